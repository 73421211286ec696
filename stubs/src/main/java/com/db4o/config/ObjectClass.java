/*
 * Stand-in for db4o's per-class settings (db4o is not served here).
 */
package com.db4o.config;

public class ObjectClass {

	public ObjectField objectField(String fieldName) {
		return new ObjectField();
	}
}
