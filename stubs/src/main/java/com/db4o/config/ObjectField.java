/*
 * Stand-in for db4o's per-field settings (db4o is not served here): a field index is a speed-up
 * only, so it is not kept.
 */
package com.db4o.config;

public class ObjectField {

	public void indexed(boolean flag) {
	}
}
