/*
 * Stand-in for db4o's JDK reflector (db4o is not served here): keeps the class loader of the
 * stored classes.
 */
package com.db4o.reflect.jdk;

import com.db4o.reflect.Reflector;

public class JdkReflector implements Reflector {

	private final ClassLoader classLoader;

	public JdkReflector(ClassLoader classLoader) {
		this.classLoader = classLoader;
	}

	public ClassLoader classLoader() {
		return classLoader;
	}
}
