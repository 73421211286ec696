package com.drametia.basic.ui.util;

/**
 * @Title：IDialog
 */
public interface IDialog{


	/**
	 * 插入事件回调
	 * @param selection
	 */
    void insertSelection(Object selection);
	
}
