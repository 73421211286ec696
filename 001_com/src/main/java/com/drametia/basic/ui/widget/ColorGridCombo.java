/*
 * Grid-backed combo whose drop-down has a single column painted by the given renderer, with a
 * fixed row height.
 */
package com.drametia.basic.ui.widget;

import org.eclipse.nebula.jface.gridviewer.cellrenderer.DefaultCellRenderer;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.nebula.widgets.tablecombo.GridCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * 下拉表格为单列的下拉框，列由指定的渲染器绘制（如颜色块）
 */
public class ColorGridCombo extends GridCombo {

	public ColorGridCombo(Composite parent, DefaultCellRenderer renderer, int itemHeight, int style) {
		super(parent, style);
		Grid grid = getTable();
		GridColumn column = new GridColumn(grid, SWT.LEFT);
		column.setCellRenderer(renderer);
		grid.setItemHeight(itemHeight);
		// On every grid resize the column width is set to the client area width, so the one column
		// spans the visible drop-down.
		grid.addListener(SWT.Resize, e -> column.setWidth(grid.getClientArea().width));
	}
}
