/*
 * Stand-in for db4o's classic factory (db4o is not served here): opens a container on a file.
 */
package com.db4o;

import com.db4o.config.Configuration;

public class Db4o {

	public static Configuration newConfiguration() {
		return new Configuration();
	}

	public static ObjectContainer openFile(Configuration config, String databaseFileName) {
		// db4o applies every setting of the configuration; this uses only its class loader.
		return new FileObjectContainer(databaseFileName, config.classLoader());
	}
}
