/*
 * Stand-in for the modified Nebula's GridComboViewer (Nebula is not served here): a grid viewer
 * over the drop-down grid of a GridCombo, with the given row height and hint text. Its selection is
 * published when the combo sends SWT.Selection.
 */
package org.eclipse.nebula.jface.tablecomboviewer;

import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;
import org.eclipse.nebula.widgets.tablecombo.GridCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

public class GridComboViewer extends GridTreeViewer {

	private final GridCombo gridCombo;

	public GridComboViewer(Composite parent, int itemHeight, String tipText, int style) {
		this(new GridCombo(parent, style), itemHeight, tipText);
	}

	private GridComboViewer(GridCombo gridCombo, int itemHeight, String tipText) {
		super(gridCombo.getTable());
		this.gridCombo = gridCombo;
		gridCombo.getTable().setItemHeight(itemHeight);
		gridCombo.getTextControl().setMessage(tipText);
		gridCombo.addListener(SWT.Selection, e -> fireSelectionChanged(new SelectionChangedEvent(this, getSelection())));
	}

	public GridCombo getGridCombo() {
		return gridCombo;
	}

	@Override
	protected void handleSelect(SelectionEvent event) {
	}
}
