package com.drametia.basic.ui.table;

import com.drametia.basic.ui.grid.TableGenerator;

import org.eclipse.jface.viewers.TableViewer;

/**
 * 下拉列表获取数据工厂
 * 
 */
public interface ITableViewerProvider {

	/**
	 * 获取下拉弹出工厂
	 */
	TableViewer getTableViewer();
	/**
	 * 获取列表项生成工具
	 */
	TableGenerator getColumnGenerator();

}
