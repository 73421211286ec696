/*
 * Stand-in for db4o's reflector (db4o is not served here): gives the class loader that stored
 * classes are read back with.
 */
package com.db4o.reflect;

public interface Reflector {

	/**
	 * db4o's Reflector has no such method.
	 */
	ClassLoader classLoader();
}
