/*
 * Plain bean holding a character set's name and length; until set, they are null and zero.
 */
package com.drametia.basic.ui.specialchar;

/**
 * A named character set; length is the most characters one entry of the set may hold.
 */
public class SpecialCharSet {

	// 字符集名称.
	private String name;
	// 字符长度.
	private int length;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getLength() {
		return length;
	}
	public void setLength(int length) {
		this.length = length;
	}
}
