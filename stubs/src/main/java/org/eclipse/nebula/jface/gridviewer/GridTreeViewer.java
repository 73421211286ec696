/*
 * Stand-in for the modified Nebula GridTreeViewer (Nebula is not served here): JFace's TreeViewer
 * over the Grid stand-in. It creates GridItems, reads the grid's top level through the root
 * accessors (the Grid's own item accessors are flat) and keeps the cell editors that editing
 * supports create, disposing them with the grid.
 */
package org.eclipse.nebula.jface.gridviewer;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerRow;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Widget;

public class GridTreeViewer extends TreeViewer {

	private final List<CellEditor> cellEditors = new ArrayList<>();

	public GridTreeViewer(Composite parent, int style) {
		this(new Grid(parent, style));
	}

	protected GridTreeViewer(Grid grid) {
		super(grid);
		grid.addListener(SWT.Dispose, e -> cellEditors.forEach(CellEditor::dispose));
	}

	public Grid getGrid() {
		return (Grid) getTree();
	}

	public void addNewCellEditor(CellEditor editor) {
		cellEditors.add(editor);
	}

	/** Items are always made as the content asks for them; there is no lazy mode. */
	public boolean isLazyShow() {
		return false;
	}

	@Override
	protected Item newItem(Widget parent, int style, int index) {
		if (parent instanceof GridItem item) {
			return index >= 0 ? new GridItem(item, style, index) : new GridItem(item, style);
		}
		return index >= 0 ? new GridItem((Grid) parent, style, index) : new GridItem((Grid) parent, style);
	}

	@Override
	protected Item[] getChildren(Widget widget) {
		return widget instanceof Grid grid ? grid.getRootItems() : super.getChildren(widget);
	}

	@Override
	protected Item getChild(Widget widget, int index) {
		return widget instanceof Grid grid ? grid.getRootItem(index) : super.getChild(widget, index);
	}

	@Override
	protected int getItemCount(Control widget) {
		return ((Grid) widget).getRootItemCount();
	}

	@Override
	protected ViewerRow getViewerRowFromItem(Widget item) {
		return new GridViewerRow((GridItem) item);
	}
}
