/*
 * Supplies what column switching needs: the grid tree viewer, its column properties and the names
 * of the columns to switch.
 */
package com.drametia.basic.ui.grid.intf;

import com.drametia.basic.ui.grid.config.ColumnProperty;

import java.util.List;

import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;

/**
 * 定义列切换接口，用于列表切换时数据处理
 * 
 */

public interface ISwitch {
	public GridTreeViewer getGridTreeViewer();

	public List<ColumnProperty> getColumnList();

	public String[] getSwitchColumnList();

}
