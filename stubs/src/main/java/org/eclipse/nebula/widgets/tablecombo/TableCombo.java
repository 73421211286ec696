/*
 * Stand-in for Nebula's TableCombo (Nebula is not served here): a combo that drops down an SWT
 * Table.
 */
package org.eclipse.nebula.widgets.tablecombo;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;

public class TableCombo extends PopupCombo<Table> {

	public TableCombo(Composite parent, int style) {
		super(parent, style);
	}

	@Override
	protected Table createList(Composite parent) {
		return new Table(parent, SWT.SINGLE | SWT.FULL_SELECTION | SWT.V_SCROLL);
	}

	public Table getTable() {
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
		getTable().setSelection(index);
	}

	@Override
	public int getSelectionIndex() {
		return getTable().getSelectionIndex();
	}
}
