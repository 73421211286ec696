/*
 * Combo box cell editor that may shrink to any column width and, after the superclass handles each
 * key release, passes the key to the theme's grid UI provider along with its parent composite. The
 * no-argument constructor leaves the parent null.
 */
package com.drametia.basic.ui.grid.celleditor;

import com.drametia.basic.ui.theme.ThemeManager;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Composite;

public class ComboBoxCellEditorEx extends ComboBoxCellReEditor {

	private Composite parent;

    public ComboBoxCellEditorEx() {

	}

	public ComboBoxCellEditorEx(Composite parent, String[] items) {
        super(parent, items);
		this.parent = parent;
	}

	public ComboBoxCellEditorEx(Composite parent, String[] items, int style) {
		super(parent, items, style);
		this.parent = parent;
	}

    /**
     * A minimum width of 0 lets the editor take the column's width even when the column is
     * narrower than the combo's natural size.
     */
    @Override
	public CellEditor.LayoutData getLayoutData() {
		CellEditor.LayoutData layoutData = super.getLayoutData();
		layoutData.minimumWidth= 0;
		return layoutData;
	}

	@Override
	protected void keyReleaseOccured(KeyEvent keyEvent) {
		super.keyReleaseOccured(keyEvent);
		ThemeManager.getGridUIProvider().doCellKeyPress(parent, this, keyEvent);
	}
	
	
}
