/*
 * Stand-in for db4o's embedded configuration (db4o is not served here).
 */
package com.db4o.config;

public class EmbeddedConfiguration {

	private final FileConfiguration file = new FileConfiguration();
	private final CommonConfiguration common = new CommonConfiguration();

	public FileConfiguration file() {
		return file;
	}

	public CommonConfiguration common() {
		return common;
	}
}
