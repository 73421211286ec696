/*
 * Stand-in for db4o's file settings (db4o is not served here): the file is never locked.
 */
package com.db4o.config;

public class FileConfiguration {

	/**
	 * db4o locks the database file unless this gets false; here the flag is ignored.
	 */
	public void lockDatabaseFile(boolean flag) {
	}
}
