/*
 * Stand-in for the modified Nebula GridViewerColumn (Nebula is not served here): a viewer column
 * that owns a GridColumn and tells its label provider and editing support.
 */
package org.eclipse.nebula.jface.gridviewer;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.nebula.widgets.grid.GridColumn;

public class GridViewerColumn extends ViewerColumn {

	private final GridColumn column;
	private CellLabelProvider labelProvider;
	private EditingSupport editingSupport;

	public GridViewerColumn(GridTreeViewer viewer, int style, int index) {
		this(viewer, index < 0 ? new GridColumn(viewer.getGrid(), style) : new GridColumn(viewer.getGrid(), style, index));
	}

	private GridViewerColumn(GridTreeViewer viewer, GridColumn column) {
		super(viewer, column);
		this.column = column;
	}

	public GridColumn getColumn() {
		return column;
	}

	@Override
	public void setLabelProvider(CellLabelProvider labelProvider) {
		this.labelProvider = labelProvider;
		super.setLabelProvider(labelProvider);
	}

	public CellLabelProvider getLabelProvider() {
		return labelProvider;
	}

	@Override
	public void setEditingSupport(EditingSupport editingSupport) {
		this.editingSupport = editingSupport;
		super.setEditingSupport(editingSupport);
	}

	public EditingSupport getEditingSupportex() {
		return editingSupport;
	}
}
