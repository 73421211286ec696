/*
 * Stand-in for the modified Nebula's GridItem (Nebula is not served here): a TreeItem of the Grid
 * stand-in with a check box per column, a row header text, and the level and visibility queries of
 * Nebula's flat item model.
 */
package org.eclipse.nebula.widgets.grid;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TreeItem;

public class GridItem extends TreeItem {

	private String headerText;
	private final Set<Integer> checkedColumns = new HashSet<>();

	public GridItem(Grid parent, int style) {
		super(parent, style);
	}

	public GridItem(Grid parent, int style, int index) {
		super(parent, style, index);
	}

	public GridItem(GridItem parent, int style) {
		super(parent, style);
	}

	public GridItem(GridItem parent, int style, int index) {
		super(parent, style, index);
	}

	@Override
	protected void checkSubclass() {
	}

	@Override
	public Grid getParent() {
		return (Grid) super.getParent();
	}

	@Override
	public GridItem getParentItem() {
		return (GridItem) super.getParentItem();
	}

	@Override
	public GridItem getItem(int index) {
		return (GridItem) super.getItem(index);
	}

	/** The check state of the first column. */
	@Override
	public boolean getChecked() {
		return getChecked(0);
	}

	@Override
	public void setChecked(boolean checked) {
		setChecked(0, checked);
	}

	public boolean getChecked(int column) {
		return checkedColumns.contains(column);
	}

	public void setChecked(int column, boolean checked) {
		if (checked ? checkedColumns.add(column) : checkedColumns.remove(column)) {
			getParent().redraw();
		}
	}

	/** Tells the grid's selection listeners that the check box of the column was toggled. */
	public void fireCheckEvent(int column) {
		Event event = new Event();
		event.item = this;
		event.detail = SWT.CHECK;
		event.index = column;
		getParent().notifyListeners(SWT.Selection, event);
	}

	public String getHeaderText() {
		return headerText;
	}

	/** Depth in the tree, 0 for a root item. */
	public int getLevel() {
		int level = 0;
		for (GridItem parent = getParentItem(); parent != null; parent = parent.getParentItem()) {
			level++;
		}
		return level;
	}

	/** Shown: every ancestor is expanded. */
	public boolean isVisible() {
		for (GridItem parent = getParentItem(); parent != null; parent = parent.getParentItem()) {
			if (!parent.getExpanded()) {
				return false;
			}
		}
		return true;
	}

	public boolean isExpanded() {
		return getExpanded();
	}

	public boolean hasChildren() {
		return getItemCount() > 0;
	}

	/** Cells never span columns here. */
	public int getColumnSpan(int column) {
		return 0;
	}

	/** Rows are laid out by the Tree as they change, so there is nothing to mark. */
	public void setDirty(boolean dirty) {
	}
}
