/*
 * Mutable record of one sort: column index and title, direction string, field name and field type.
 * no and text have setters only, so nothing in this class reads them back.
 */
package com.drametia.basic.ui.grid.sorter;

/**
 * 排序信息：排序列及排序方式
 */
public class SorterInfo {

	/** 列序号 */
	private int no;
	/** 列标题 */
	private String text;
	/** SWT.UP或SWT.DOWN的字符串形式 */
	private String sortType;
	/** 排序字段，为null时不排序 */
	private String fieldName;
	/**
	 * Type of the sort field; null until set.
	 */
	private Class<?> filedType;

	public void setNo(int no) {
		this.no = no;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getSortType() {
		return sortType;
	}

	public void setSortType(String sortType) {
		this.sortType = sortType;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public Class<?> getFiledType() {
		return filedType;
	}

	public void setFiledType(Class<?> filedType) {
		this.filedType = filedType;
	}
}
