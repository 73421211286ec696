/*
 * Stand-in for the modified Nebula's GridColumn (Nebula is not served here): a TreeColumn of the
 * Grid stand-in with the bound field, a cell renderer, a check box style, hiding that keeps the
 * width, and sorting through a sort event on header clicks. Word wrap, the header renderer and the
 * column group are kept as state only.
 */
package org.eclipse.nebula.widgets.grid;

import org.eclipse.nebula.jface.gridviewer.cellrenderer.DefaultCellRenderer;
import org.eclipse.nebula.widgets.grid.intf.IGridColumnSortEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.TreeColumn;

public class GridColumn extends TreeColumn {

	private final boolean check;
	private String fieldName;
	private Class<?> fieldType;
	private boolean tree;
	private boolean wordWrap;
	private boolean visible = true;
	private int hiddenWidth;
	private int sort = SWT.NONE;
	private IGridColumnSortEvent sortEvent;
	private GridColumnGroup group;
	private AbstractRenderer headerRenderer;
	private GridCellRenderer cellRenderer = new DefaultCellRenderer();

	public GridColumn(Grid parent, int style) {
		super(parent, style);
		this.check = (style & SWT.CHECK) != 0;
		addListener(SWT.Selection, e -> headerClicked());
	}

	public GridColumn(Grid parent, int style, int index) {
		super(parent, style, index);
		this.check = (style & SWT.CHECK) != 0;
		addListener(SWT.Selection, e -> headerClicked());
	}

	@Override
	protected void checkSubclass() {
	}

	@Override
	public Grid getParent() {
		return (Grid) super.getParent();
	}

	/** A header click moves the sort on from none to up, down and none again. */
	private void headerClicked() {
		if (sortEvent == null) {
			return;
		}
		int next = sort == SWT.UP ? SWT.DOWN : sort == SWT.DOWN ? SWT.NONE : SWT.UP;
		setSort(next);
		sortEvent.sort(next);
	}

	public void setSort(int style) {
		this.sort = style;
		Grid grid = getParent();
		if (style == SWT.NONE) {
			if (grid.getSortColumn() == this) {
				grid.setSortColumn(null);
				grid.setSortDirection(SWT.NONE);
			}
		} else {
			grid.setSortColumn(this);
			grid.setSortDirection(style);
		}
	}

	public void setSortEvent(IGridColumnSortEvent sortEvent) {
		this.sortEvent = sortEvent;
	}

	public boolean isVisible() {
		return visible;
	}

	/** A hidden column has no width on screen but keeps the width it had. */
	public void setVisible(boolean visible) {
		if (this.visible == visible) {
			return;
		}
		if (!visible) {
			hiddenWidth = super.getWidth();
			super.setWidth(0);
		} else {
			super.setWidth(hiddenWidth);
		}
		setResizable(visible);
		this.visible = visible;
	}

	@Override
	public int getWidth() {
		return visible ? super.getWidth() : hiddenWidth;
	}

	@Override
	public void setWidth(int width) {
		if (visible) {
			super.setWidth(width);
		} else {
			hiddenWidth = width;
		}
	}

	public boolean isCheck() {
		return check;
	}

	/**
	 * Gives the same value as isCheck in this stub, unlike Nebula, where checkability is a
	 * separate flag that is true by default and settable.
	 */
	public boolean getCheckable() {
		return check;
	}

	public GridCellRenderer getCellRenderer() {
		return cellRenderer;
	}

	public void setCellRenderer(GridCellRenderer cellRenderer) {
		this.cellRenderer = cellRenderer;
		getParent().redraw();
	}

	public void setHeaderRenderer(AbstractRenderer headerRenderer) {
		this.headerRenderer = headerRenderer;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public Class<?> getFieldType() {
		return fieldType;
	}

	public void setFieldType(Class<?> fieldType) {
		this.fieldType = fieldType;
	}

	public boolean isTree() {
		return tree;
	}

	public void setTree(boolean tree) {
		this.tree = tree;
	}

	public void setWordWrap(boolean wordWrap) {
		this.wordWrap = wordWrap;
	}

	/** Nothing here fixes a column's visibility, so the user may always show or hide it. */
	public boolean isNotModifyVisible() {
		return false;
	}

	public GridColumnGroup getColumnGroup() {
		return group;
	}

	public void setGroup(GridColumnGroup group) {
		this.group = group;
	}
}
