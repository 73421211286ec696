package com.drametia.basic.ui.poi;

import java.util.ArrayList;
import java.util.List;

/**
 * book封装类
 */
public class POIBook {
	/**
	 * sheets and sheetTags are parallel lists. getSheet(String) uses a name's index in sheetTags
	 * to index sheets, so both must keep the same order.
	 */
	private List<POISheet> sheets = new ArrayList<POISheet>();
	private List<String>   sheetTags = new ArrayList<String>();
	private int          numOfTheSheets;
	
	/**
	 * poibook构造器
	 */
	public POIBook(){
		setSheetsName(new ArrayList<String>());
	}
	
	/**
	 * 通过sheet名称获得sheet对象
	 * @param tagName 标签名称
	 * @return
	 */
	public POISheet getSheet(String tagName){
		if(!this.sheetTags.contains(tagName)){
			return null;
		}
		
		int index = this.sheetTags.indexOf(tagName);
		return sheets.get(index);
	}
	
	/**
	 * 通过sheet索引获得sheet对象
	 * @param sheetIndex 标签索引
	 * @return
	 */
	public POISheet getSheet(int sheetIndex){
		// An index out of range gives null instead of an exception.
		if(sheetIndex<0 || sheetIndex>= sheets.size()){
			return null;
		}
		
		return sheets.get(sheetIndex);
	}
	
	/**
	 * 给工作簿添加一张表单
	 * @param sheet 待添加的表单
	 */
	public void addSheet(POISheet sheet){
		// Skips only when both the sheet and its name are already present.
		if(this.sheets.contains(sheet) && this.sheetTags.contains(sheet.getSheetName())){
			return;
		}
		
		this.sheets.add(sheet);
		addSheetTag(sheet.getSheetName());
	}
	
	/**
	 * 删除工作簿中的表单
	 * @param sheet 待删除的表单
	 */
	public void removeSheet(POISheet sheet){
		if(this.sheets.contains(sheet) && this.sheetTags.contains(sheet.getSheetName())){
			this.sheets.remove(sheet);
			this.sheetTags.remove(sheet.getSheetName());
		}
	}
	
	/**
	 * 新增sheet标签
	 * @param tagName 标签名称
	 */
	public void addSheetTag(String tagName){
		if(this.sheetTags.contains(tagName)){
			return;
		}
		this.sheetTags.add(tagName);
	}
	
	/**
	 * 设置工作簿中的表单
	 * @param sheets 工作簿表单
	 */
	public void setSheets(List<POISheet> sheets) {
		this.sheets = sheets;
	}

	/**
	 * 获得工作簿中的表单
	 * @return
	 */
	public List<POISheet> getSheets() {
		return sheets;
	}

	/**
	 * 设置工作表的名称列表
	 * @param sheetsName 工作表名称列表
	 */
	public void setSheetsName(List<String> sheetsName) {
		// Keeps the caller's list itself, as setSheets also does. Replacing one list without the
		// other breaks the pairing.
		this.sheetTags = sheetsName;
	}

	/**
	 * 获得工作表的名称列表
	 * @return
	 */
	public List<String> getSheetsName() {
		return sheetTags;
	}

	/**
	 * 设置工作表的数量
	 * @param numOfTheSheets 工作表的数量
	 */
	public void setNumOfTheSheets(int numOfTheSheets) {
		// Stored apart from the lists; addSheet and removeSheet do not update it.
		this.numOfTheSheets = numOfTheSheets;
	}

	/**
	 * 获得工作表的数量
	 * @return
	 */
	public int getNumOfTheSheets() {
		return numOfTheSheets;
	}
}
