/*
 * Plain bean for one recently used character: its order number, the character string and the name
 * of the set it came from. No ordering is kept here; callers compare sequence values themselves.
 */
package com.drametia.basic.ui.specialchar;

/**
 * One recently used character; the highest sequence is the most recent.
 */
public class SpecialCharLatest {

	// 顺序.
	private int sequence;
	// 字符.
	private String value;
	// 字符集名称.
	private String charSetName;

	public int getSequence() {
		return sequence;
	}
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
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
