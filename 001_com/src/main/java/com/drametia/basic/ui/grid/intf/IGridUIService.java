/*
 * Contract for the look and behaviour of a grid: fonts and row height, per-element colours, style
 * lookups, schema paths, scroll counts, screen placement of a control, expand and key hooks, and
 * whether tooltips show. The default methods return null or do nothing. An implementation
 * overrides only the lookups it supports, and callers must treat null as meaning no custom value.
 */
package com.drametia.basic.ui.grid.intf;

import com.drametia.basic.ui.grid.column.ColumnStyleProperty;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;

public interface IGridUIService {
	public final static RGB UN_EDIT_BACKGROUND_COLOR = new RGB(254, 253, 226);// 不可编辑单元格背景颜色
	/**
	 * Style name string that goes with cells that cannot be edited.
	 */
	public final static String UNEDITABLE_STYLE = "UNEDITABLE_CELL";

	public Font getGridFont();

	public Font getGridSelectFont();

	public String getGridFontName();

	public String getGridFontHeight();

	public int getGridItemHeight();

	default public Color getBackground(Object element) {
		return null;
	}

	default public Color getForground(Object element) {
		return null;
	}
	
	default public String getCustomStyleName(Object element, String styleName){
		return null;
	}
	
	default public ColumnStyleProperty getClassStyle(String className, String styleName){
		return null;
	}
	
	default public ColumnStyleProperty getStyleByName(String styleName){
		return null;
	}

	public String getDefaultGridSchemaPath();

	public String getUserGridSchemaPath();

	public int getScrollCount(Event event);

	/**
	 * 屏幕上的所在控件的宽位置
	 * 
	 * @param control
	 * @return
	 */
	public Rectangle getWindowRect(Control control);

	default public void doSetGridItemExpand(Object data,boolean expand) {
	}

	default public void doCellKeyPress(Composite parent, CellEditor editor, KeyEvent e) {
	}

	/**
	 * GridToolTip's showTip returns at once when this is false, so it turns the multi-row tooltip
	 * off.
	 */
	public boolean showToolTip();
}
