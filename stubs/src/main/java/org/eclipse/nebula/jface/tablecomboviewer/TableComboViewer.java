/*
 * Stand-in for Nebula's TableComboViewer (Nebula is not served here): a table viewer over the
 * drop-down table of a TableCombo. Its selection is published when the combo sends SWT.Selection.
 */
package org.eclipse.nebula.jface.tablecomboviewer;

import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.nebula.widgets.tablecombo.TableCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

public class TableComboViewer extends TableViewer {

	private final TableCombo tableCombo;

	public TableComboViewer(Composite parent, int style) {
		this(new TableCombo(parent, style));
	}

	private TableComboViewer(TableCombo tableCombo) {
		super(tableCombo.getTable());
		this.tableCombo = tableCombo;
		tableCombo.addListener(SWT.Selection, e -> fireSelectionChanged(new SelectionChangedEvent(this, getSelection())));
	}

	public TableCombo getTableCombo() {
		return tableCombo;
	}

	/**
	 * Empty here, so the table's own selection sends nothing; JFace's
	 * StructuredViewer.handleSelect would fire selectionChanged from it.
	 */
	@Override
	protected void handleSelect(SelectionEvent event) {
	}
}
