package com.drametia.basic.ui.grid.celleditor;

/**
*弹出对话框查询器*
*/
public interface IPopDialogFetcher {

	/***获取查询结果的显示文本*/
	public String getValue(); 

}
