/*
 * Stand-in for Nebula's GridViewerEditor (Nebula is not served here): places cell editors over
 * grid cells and keeps the viewer's focus cell one with the grid's focus cell, so that keyboard
 * activation opens the editor of the focused cell.
 */
package org.eclipse.nebula.jface.gridviewer;

import org.eclipse.jface.viewers.CellEditor.LayoutData;
import org.eclipse.jface.viewers.ColumnViewerEditor;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationStrategy;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.custom.TreeEditor;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.TreeItem;

public class GridViewerEditor extends ColumnViewerEditor {

	private final Grid grid;
	private final TreeEditor editor;

	private GridViewerEditor(GridTreeViewer viewer, ColumnViewerEditorActivationStrategy strategy, int feature) {
		super(viewer, strategy, feature);
		this.grid = viewer.getGrid();
		// SWT's TreeEditor places the cell editor here, whereas Nebula's GridViewerEditor uses its
		// GridEditor.
		this.editor = new TreeEditor(grid);
	}

	public static void create(GridTreeViewer viewer, ColumnViewerEditorActivationStrategy strategy, int feature) {
		viewer.setColumnViewerEditor(new GridViewerEditor(viewer, strategy, feature));
	}

	@Override
	protected void setEditor(Control control, Item item, int columnNumber) {
		editor.setEditor(control, (TreeItem) item, columnNumber);
	}

	@Override
	protected void setLayoutData(LayoutData layoutData) {
		editor.grabHorizontal = layoutData.grabHorizontal;
		editor.horizontalAlignment = layoutData.horizontalAlignment;
		editor.minimumWidth = layoutData.minimumWidth;
		editor.verticalAlignment = layoutData.verticalAlignment;
		if (layoutData.minimumHeight != -1) {
			editor.minimumHeight = layoutData.minimumHeight;
		}
	}

	@Override
	protected void updateFocusCell(ViewerCell focusCell, ColumnViewerEditorActivationEvent event) {
		grid.setFocusItem((GridItem) focusCell.getItem());
		grid.setFocusColumn(grid.getColumn(focusCell.getColumnIndex()));
	}

	@Override
	public ViewerCell getFocusCell() {
		GridItem item = grid.getFocusItem();
		if (item == null || grid.getFocusColumn() == null) {
			return null;
		}
		return new GridViewerRow(item).getCell(grid.indexOf(grid.getFocusColumn()));
	}
}
