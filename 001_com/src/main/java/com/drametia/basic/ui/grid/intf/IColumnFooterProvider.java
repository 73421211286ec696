/*
 * Supplies a column's footer text and an integer alignment for it.
 */
package com.drametia.basic.ui.grid.intf;

public interface IColumnFooterProvider {
	public String getColumnFooterText();

	public int getFooterAlignment();

}
