/*
 * Stand-in for the modified Nebula's GridCombo (Nebula is not served here): a combo that drops
 * down a Grid.
 */
package org.eclipse.nebula.widgets.tablecombo;

import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class GridCombo extends PopupCombo<Grid> {

	public GridCombo(Composite parent, int style) {
		super(parent, style);
	}

	@Override
	protected Grid createList(Composite parent) {
		return new Grid(parent, SWT.SINGLE | SWT.V_SCROLL);
	}

	public Grid getTable() {
		return getList();
	}

	@Override
	protected int getItemCount() {
		return getTable().getItemCount();
	}

	@Override
	protected String getItemText(int index) {
		return getTable().getItem(index).getText();
	}

	@Override
	protected int getItemHeight() {
		return getTable().getItemHeight();
	}

	@Override
	protected void selectItem(int index) {
		getTable().setSelection(getTable().getItem(index));
	}

	@Override
	public int getSelectionIndex() {
		return getTable().getSelectionIndex();
	}
}
