/*
 * Stand-in for db4o's classic configuration (db4o is not served here): the configured classes
 * give the class loader that stored objects are read back with; indexes are not kept.
 */
package com.db4o.config;

public class Configuration {

	private ClassLoader classLoader;

	public ObjectClass objectClass(Object clazz) {
		// db4o's objectClass also takes a class name or an example object; here only a Class
		// argument sets the loader, and the last one wins.
		if (clazz instanceof Class) classLoader = ((Class<?>) clazz).getClassLoader();
		return new ObjectClass();
	}

	public ClassLoader classLoader() {
		return classLoader;
	}
}
