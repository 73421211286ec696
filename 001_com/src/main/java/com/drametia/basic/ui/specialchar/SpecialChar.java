/*
 * Holds one special character value and the name of its character set as plain get/set properties.
 */
package com.drametia.basic.ui.specialchar;

public class SpecialChar {

	// 字符.
	private String value;
	// 字符集名称.
	private String charSetName;

	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getCharSetName() {
		return charSetName;
	}
	public void setCharSetName(String charSetName) {
		this.charSetName = charSetName;
	}
}
