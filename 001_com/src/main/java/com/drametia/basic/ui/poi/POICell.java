package com.drametia.basic.ui.poi;

/**
 * 行中格子封装类
 */
public class POICell {

	/**
	 * Null until set. Cells built from missing source cells keep null text and no style, while
	 * padding cells get "" as text.
	 */
	private String text;    //单元格文本数据
	private String fileldName; // 字段名称
	private POICellStyle cellStyle;//单元格样式
	
	/**
	 * 获得单元格文本数据
	 * @return 单元格文本数据
	 */
	public String getText() {
		return text;
	}
	
	/**
	 * 设置单元格文本数据
	 * @param text 单元格文本数据
	 */
	public void setText(String text) {
		this.text = text;
	}
	
	/**
	 * 获得单元格样式属性
	 * @return poicellstyle对象
	 */
	public POICellStyle getCellStyle() {
		return cellStyle;
	}
	
	/**
	 * 设置单元格样式
	 * @param cellStyle 单元格样式信息
	 */
	public void setCellStyle(POICellStyle cellStyle) {
		this.cellStyle = cellStyle;
	}

	public String getFileldName() {
		return fileldName;
	}

	public void setFileldName(String fileldName) {
		this.fileldName = fileldName;
	}
	
	
}
