/*
 * Stand-in for db4o's embedded factory (db4o is not served here): opens a container on a file.
 */
package com.db4o;

import com.db4o.config.EmbeddedConfiguration;

public class Db4oEmbedded {

	public static EmbeddedConfiguration newConfiguration() {
		return new EmbeddedConfiguration();
	}

	public static EmbeddedObjectContainer openFile(EmbeddedConfiguration config, String databaseFileName) {
		// db4o applies every setting of the configuration; this uses only the common class loader.
		return new FileObjectContainer(databaseFileName, config.common().classLoader());
	}
}
