/*
 * Stand-in for db4o's common settings (db4o is not served here): the reflector whose class
 * loader reads stored objects back.
 */
package com.db4o.config;

import com.db4o.reflect.Reflector;

public class CommonConfiguration {

	private Reflector reflector;

	public void reflectWith(Reflector reflector) {
		this.reflector = reflector;
	}

	public ClassLoader classLoader() {
		return reflector == null ? null : reflector.classLoader();
	}
}
