/*
 * Stand-in for the modified Nebula Grid (Nebula is not served here), built on an SWT Tree.
 * It keeps Nebula's flat item model (getItems, getItem(int), getItemCount and indexOf count every
 * item in pre-order, nested ones included), selection by cell with a focus cell, keyboard
 * navigation through an untyped KeyDown listener (so that posted arrow keys move too), a check box
 * per CHECK column, cell renderers that paint every cell, and row header texts painted at the left
 * of the first shown column. Column groups, the footer, the empty-cell and focus renderers and
 * frozen columns are kept as state only: a Tree cannot show them.
 */
package org.eclipse.nebula.widgets.grid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.nebula.jface.gridviewer.cellrenderer.DefaultCellRenderer;
import org.eclipse.nebula.widgets.grid.internal.DefaultRowHeaderRenderer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

public class Grid extends Tree {

	/** Space around a row header text. */
	private static final int ROW_HEADER_PADDING = 8;

	/** One cell: an item and a column's creation index. */
	private record Cell(GridItem item, int column) {
	}

	private final Set<Cell> selectedCells = new LinkedHashSet<>();
	private Cell anchor;
	/** Set while the native selection is replaced: Tree.setSelection deselects all first. */
	private boolean keepCells;
	private boolean cellSelectionEnabled;
	private GridItem focusItem;
	private GridColumn focusColumn;
	private GridItem hoverItem;
	private int itemHeight;
	private boolean rowHeaderVisible;
	/** Grows to the widest row header text painted so far, so that the headers line up. */
	private int rowHeaderWidth = 2 * ROW_HEADER_PADDING;
	private DefaultRowHeaderRenderer rowHeaderRenderer = new DefaultRowHeaderRenderer();
	private boolean footerVisible;
	private GridCellRenderer emptyCellRenderer;
	private Object focusRenderer;
	private String freezenColumnTitle;
	private Color lineColor;

	public Grid(Composite parent, int style) {
		super(parent, style | SWT.FULL_SELECTION);
		addListener(SWT.MeasureItem, e -> {
			if (itemHeight > 0) {
				e.height = itemHeight;
			}
		});
		addListener(SWT.EraseItem, this::eraseCell);
		addListener(SWT.PaintItem, this::paintCell);
		addListener(SWT.MouseDown, this::mouseDown);
		addListener(SWT.KeyDown, this::keyDown);
		addListener(SWT.Selection, this::rowsSelected);
		addListener(SWT.MouseMove, e -> setHoverItem(getItem(new Point(e.x, e.y))));
		addListener(SWT.MouseExit, e -> setHoverItem(null));
	}

	/**
	 * Empty so that this Tree subclass can be created; SWT's Tree.checkSubclass throws
	 * ERROR_INVALID_SUBCLASS for subclasses made outside SWT.
	 */
	@Override
	protected void checkSubclass() {
	}

	// ---- flat item model

	/** Every item in pre-order, nested ones included, shown or not. */
	@Override
	public GridItem[] getItems() {
		List<GridItem> all = new ArrayList<>();
		for (TreeItem root : super.getItems()) {
			collect(root, all);
		}
		return all.toArray(new GridItem[0]);
	}

	private static void collect(TreeItem item, List<GridItem> all) {
		all.add((GridItem) item);
		for (TreeItem child : item.getItems()) {
			collect(child, all);
		}
	}

	@Override
	public int getItemCount() {
		return getItems().length;
	}

	@Override
	public GridItem getItem(int index) {
		GridItem[] items = getItems();
		if (index < 0 || index >= items.length) {
			SWT.error(SWT.ERROR_INVALID_RANGE);
		}
		return items[index];
	}

	public int indexOf(GridItem item) {
		return Arrays.asList(getItems()).indexOf(item);
	}

	public GridItem[] getRootItems() {
		TreeItem[] roots = super.getItems();
		return Arrays.copyOf(roots, roots.length, GridItem[].class);
	}

	public int getRootItemCount() {
		return super.getItemCount();
	}

	public GridItem getRootItem(int index) {
		return (GridItem) super.getItem(index);
	}

	/** The shown row under the point wherever in the row it lies, its expand toggle included. */
	@Override
	public GridItem getItem(Point point) {
		if (point.x < 0 || point.x >= getClientArea().width) {
			return null;
		}
		for (GridItem item : getItems()) {
			Rectangle bounds = item.getBounds();
			if (item.isVisible() && point.y >= bounds.y && point.y < bounds.y + bounds.height) {
				return item;
			}
		}
		return null;
	}

	@Override
	public GridColumn getColumn(int index) {
		return (GridColumn) super.getColumn(index);
	}

	@Override
	public GridColumn[] getColumns() {
		TreeColumn[] columns = super.getColumns();
		return Arrays.copyOf(columns, columns.length, GridColumn[].class);
	}

	/** The first column with this header text, or null. */
	public GridColumn getColumn(String title) {
		for (GridColumn column : getColumns()) {
			if (column.getText().equals(title)) {
				return column;
			}
		}
		return null;
	}

	public GridColumn getColumnByFieldName(String fieldName) {
		for (GridColumn column : getColumns()) {
			if (fieldName != null && fieldName.equals(column.getFieldName())) {
				return column;
			}
		}
		return null;
	}

	/** The column under a point of the grid, or null. */
	public GridColumn getColumn(Point point) {
		GridItem item = getItem(point);
		if (item == null) {
			item = (GridItem) getTopItem();
		}
		int column = item == null ? -1 : columnAt(item, point.x);
		return column < 0 ? null : getColumn(column);
	}

	/** The cell under a point of the grid as (column, flat row index), or null. */
	public Point getCell(Point point) {
		GridItem item = getItem(point);
		int column = item == null ? -1 : columnAt(item, point.x);
		return column < 0 ? null : new Point(column, indexOf(item));
	}

	private int columnAt(GridItem item, int x) {
		for (int i = 0; i < getColumnCount(); i++) {
			Rectangle bounds = item.getBounds(i);
			if (x >= bounds.x && x < bounds.x + bounds.width) {
				return i;
			}
		}
		return -1;
	}

	private List<GridItem> visibleItems() {
		List<GridItem> visible = new ArrayList<>();
		for (GridItem item : getItems()) {
			if (item.isVisible()) {
				visible.add(item);
			}
		}
		return visible;
	}

	/** Creation indexes of the shown columns, in display order. */
	private List<Integer> visibleColumns() {
		List<Integer> visible = new ArrayList<>();
		for (int index : getColumnOrder()) {
			if (getColumn(index).isVisible()) {
				visible.add(index);
			}
		}
		return visible;
	}

	// ---- row selection

	@Override
	public GridItem[] getSelection() {
		TreeItem[] selection = super.getSelection();
		return Arrays.copyOf(selection, selection.length, GridItem[].class);
	}

	public int getSelectionIndex() {
		GridItem[] selection = getSelection();
		return selection.length == 0 ? -1 : indexOf(selection[0]);
	}

	public boolean isSelected(int index) {
		return Arrays.asList(super.getSelection()).contains(getItem(index));
	}

	public void select(int index) {
		GridItem item = getItem(index);
		if (cellSelectionEnabled) {
			selectRowCell(item);
			syncRowSelection();
		} else {
			super.select(item);
		}
	}

	/** Selecting rows in cell mode selects their cell in the focus column (else the first shown one). */
	@Override
	public void setSelection(TreeItem[] items) {
		if (cellSelectionEnabled) {
			selectedCells.clear();
			for (TreeItem item : items) {
				selectRowCell((GridItem) item);
			}
			if (items.length > 0) {
				focusItem = (GridItem) items[0];
			}
			redraw();
		}
		setNativeSelection(items);
	}

	private void setNativeSelection(TreeItem[] items) {
		keepCells = true;
		try {
			super.setSelection(items);
		} finally {
			keepCells = false;
		}
	}

	private void selectRowCell(GridItem item) {
		List<Integer> columns = visibleColumns();
		int column = focusColumn != null && !focusColumn.isDisposed() ? indexOf(focusColumn) : columns.isEmpty() ? -1 : columns.get(0);
		if (column >= 0) {
			selectedCells.add(new Cell(item, column));
		}
	}

	public void deselect(int start, int end) {
		for (int i = start; i <= end && i < getItemCount(); i++) {
			GridItem item = getItem(i);
			selectedCells.removeIf(cell -> cell.item() == item);
			super.deselect(item);
		}
		redraw();
	}

	@Override
	public void deselectAll() {
		if (!keepCells) {
			selectedCells.clear();
		}
		super.deselectAll();
		redraw();
	}

	public void remove(int index) {
		getItem(index).dispose();
	}

	/**
	 * An index out of range throws the array's ArrayIndexOutOfBoundsException here, and the same
	 * holds for remove(int, int); Nebula's Grid raises SWT.ERROR_INVALID_RANGE instead.
	 */
	public void remove(int[] indices) {
		GridItem[] items = getItems();
		for (int index : indices) {
			items[index].dispose();
		}
	}

	public void remove(int start, int end) {
		GridItem[] items = getItems();
		for (int i = start; i <= end; i++) {
			items[i].dispose();
		}
	}

	public int[] getSelectionIndices() {
		return Arrays.stream(getSelection()).mapToInt(this::indexOf).toArray();
	}

	/** Adds or removes root items so that there are count of them. */
	@Override
	public void setItemCount(int count) {
		for (int i = getRootItemCount(); i < count; i++) {
			new GridItem(this, SWT.NONE);
		}
		for (int i = getRootItemCount() - 1; i >= count; i--) {
			getRootItem(i).dispose();
		}
	}

	// ---- cells and focus

	public boolean isCellSelectionEnabled() {
		return cellSelectionEnabled;
	}

	public void setCellSelectionEnabled(boolean cellSelectionEnabled) {
		this.cellSelectionEnabled = cellSelectionEnabled;
		selectedCells.clear();
		redraw();
	}

	/** (column, flat row index) of the focus cell, -1 where nothing has the focus; null outside cell mode. */
	public Point getFocusCell() {
		if (!cellSelectionEnabled) {
			return null;
		}
		int x = focusColumn == null || focusColumn.isDisposed() ? -1 : indexOf(focusColumn);
		int y = focusItem == null || focusItem.isDisposed() ? -1 : indexOf(focusItem);
		return new Point(x, y);
	}

	public GridItem getFocusItem() {
		return focusItem == null || focusItem.isDisposed() ? null : focusItem;
	}

	public void setFocusItem(GridItem focusItem) {
		this.focusItem = focusItem;
		redraw();
	}

	public GridColumn getFocusColumn() {
		return focusColumn == null || focusColumn.isDisposed() ? null : focusColumn;
	}

	public void setFocusColumn(GridColumn focusColumn) {
		this.focusColumn = focusColumn;
		redraw();
	}

	public void clearFocus() {
		focusItem = null;
		focusColumn = null;
		redraw();
	}

	public void selectCell(Point cell) {
		if (!cellSelectionEnabled || cell.y < 0 || cell.y >= getItemCount() || cell.x < 0 || cell.x >= getColumnCount()) {
			return;
		}
		anchor = new Cell(getItem(cell.y), cell.x);
		selectedCells.add(anchor);
		syncRowSelection();
	}

	public void setCellSelection(Point cell) {
		selectedCells.clear();
		selectCell(cell);
		syncRowSelection();
	}

	public Point[] getCellSelection() {
		List<Point> cells = new ArrayList<>();
		for (Cell cell : selectedCells) {
			if (!cell.item().isDisposed() && cell.column() < getColumnCount()) {
				cells.add(new Point(cell.column(), indexOf(cell.item())));
			}
		}
		return cells.toArray(new Point[0]);
	}

	public boolean isCellSelected(Point cell) {
		return cell.y >= 0 && cell.y < getItemCount() && selectedCells.contains(new Cell(getItem(cell.y), cell.x));
	}

	public void deselectAllCells() {
		selectedCells.clear();
		super.deselectAll();
		redraw();
	}

	/** Whether every shown column of the cell's row is selected. */
	public boolean isRowSelect(Point cell) {
		if (cell.y < 0 || cell.y >= getItemCount()) {
			return false;
		}
		GridItem item = getItem(cell.y);
		List<Integer> columns = visibleColumns();
		return !columns.isEmpty() && columns.stream().allMatch(column -> selectedCells.contains(new Cell(item, column)));
	}

	/** Whether more than one row is selected whole. */
	public boolean isRowMutliSelection() {
		if (!cellSelectionEnabled) {
			return false;
		}
		int rows = 0;
		for (GridItem item : getSelection()) {
			if (isRowSelect(new Point(0, indexOf(item)))) {
				rows++;
			}
		}
		return rows > 1;
	}

	/** In cell mode the selected rows are the rows that have a selected cell. */
	private void syncRowSelection() {
		Set<TreeItem> rows = new LinkedHashSet<>();
		selectedCells.removeIf(cell -> cell.item().isDisposed());
		for (Cell cell : selectedCells) {
			rows.add(cell.item());
		}
		setNativeSelection(rows.toArray(new TreeItem[0]));
		redraw();
	}

	private void selectRange(Cell from, Cell to) {
		List<GridItem> rows = visibleItems();
		List<Integer> columns = visibleColumns();
		int r1 = rows.indexOf(from.item()), r2 = rows.indexOf(to.item());
		int c1 = columns.indexOf(from.column()), c2 = columns.indexOf(to.column());
		if (r1 < 0 || r2 < 0 || c1 < 0 || c2 < 0) {
			return;
		}
		selectedCells.clear();
		for (int r = Math.min(r1, r2); r <= Math.max(r1, r2); r++) {
			for (int c = Math.min(c1, c2); c <= Math.max(c1, c2); c++) {
				selectedCells.add(new Cell(rows.get(r), columns.get(c)));
			}
		}
	}

	// ---- mouse and keyboard

	private void mouseDown(Event e) {
		GridItem item = getItem(new Point(e.x, e.y));
		if (item == null) {
			return;
		}
		int column = columnAt(item, e.x);
		// A click on the expand toggle only expands or collapses, as Nebula's cell renderer ends it there.
		if (column < 0 && !visibleColumns().isEmpty() && getColumn(visibleColumns().get(0)).getCellRenderer() instanceof DefaultCellRenderer toggle
				&& toggle.overToggle(item, new Point(e.x, e.y))) {
			return;
		}
		boolean inRowHeader = column >= 0 && rowHeaderVisible && !visibleColumns().isEmpty() && column == visibleColumns().get(0)
				&& e.x < item.getBounds(column).x + rowHeaderWidth;
		if (column >= 0 && !inRowHeader && e.button == 1 && getColumn(column).isCheck()
				&& getColumn(column).getCellRenderer() instanceof DefaultCellRenderer renderer
				&& renderer.getCheckBoxBounds(cellBounds(item, column)).contains(e.x, e.y)) {
			item.setChecked(column, !item.getChecked(column));
			item.fireCheckEvent(column);
		}
		if (column >= 0) {
			focusColumn = getColumn(column);
		}
		focusItem = item;
		if (!cellSelectionEnabled || column < 0 || (e.button != 1 && selectedCells.contains(new Cell(item, column)))) {
			redraw();
			return;
		}
		Cell cell = new Cell(item, column);
		if (inRowHeader) {
			Cell last = new Cell(item, visibleColumns().get(visibleColumns().size() - 1));
			if ((e.stateMask & SWT.SHIFT) != 0 && anchor != null) {
				selectRange(new Cell(anchor.item(), cell.column()), last);
			} else {
				if ((e.stateMask & SWT.MOD1) == 0) {
					selectedCells.clear();
				}
				visibleColumns().forEach(c -> selectedCells.add(new Cell(item, c)));
				anchor = cell;
			}
		} else if ((e.stateMask & SWT.MOD1) != 0) {
			if (!selectedCells.remove(cell)) {
				selectedCells.add(cell);
			}
			anchor = cell;
		} else {
			selectCell(cell, (e.stateMask & SWT.SHIFT) != 0);
		}
		syncRowSelection();
	}

	/** Extends the selection from the anchor to the cell, or selects the cell alone and makes it the anchor. */
	private void selectCell(Cell cell, boolean extend) {
		if (extend && anchor != null) {
			selectRange(anchor, cell);
		} else {
			selectedCells.clear();
			selectedCells.add(cell);
			anchor = cell;
		}
	}

	/** The native selection follows a click; in cell mode it is set back to the rows of the selected cells. */
	private void rowsSelected(Event e) {
		if (e.detail == SWT.CHECK) {
			return;
		}
		if (cellSelectionEnabled) {
			Set<TreeItem> rows = new LinkedHashSet<>();
			selectedCells.forEach(cell -> rows.add(cell.item()));
			if (!rows.equals(new LinkedHashSet<>(Arrays.asList(super.getSelection())))) {
				setNativeSelection(rows.toArray(new TreeItem[0]));
			}
		} else if (e.item instanceof GridItem item) {
			focusItem = item;
		}
	}

	private void keyDown(Event e) {
		// Nebula's Grid has no type-ahead search: a typed character must not open the Tree's
		// search popup, which takes the focus and leaves the Tree unable to take it back.
		if (e.character > ' ' && e.character != SWT.DEL) {
			e.doit = false;
		}
		List<GridItem> rows = visibleItems();
		List<Integer> columns = visibleColumns();
		if (rows.isEmpty()) {
			return;
		}
		int row = getFocusItem() == null ? -1 : rows.indexOf(focusItem);
		if (row < 0 && !cellSelectionEnabled && getSelection().length > 0) {
			row = rows.indexOf(getSelection()[0]);
		}
		int column = getFocusColumn() == null ? -1 : columns.indexOf(indexOf(focusColumn));
		int page = Math.max(1, getClientArea().height / Math.max(1, getItemHeight()) - 1);
		boolean ctrl = (e.stateMask & SWT.MOD1) != 0;
		switch (e.keyCode) {
		case SWT.ARROW_UP -> row = Math.max(0, row - 1);
		case SWT.ARROW_DOWN -> row = Math.min(rows.size() - 1, row + 1);
		case SWT.PAGE_UP -> row = Math.max(0, row - page);
		case SWT.PAGE_DOWN -> row = Math.min(rows.size() - 1, row + page);
		case SWT.HOME, SWT.END -> {
			if (ctrl) {
				return;
			}
			if (cellSelectionEnabled) {
				column = e.keyCode == SWT.HOME ? 0 : columns.size() - 1;
			} else {
				row = e.keyCode == SWT.HOME ? 0 : rows.size() - 1;
			}
		}
		case SWT.ARROW_LEFT, SWT.ARROW_RIGHT -> {
			if (!cellSelectionEnabled) {
				return;
			}
			column = e.keyCode == SWT.ARROW_LEFT ? Math.max(0, column - 1) : Math.min(columns.size() - 1, column + 1);
		}
		default -> {
			return;
		}
		}
		e.doit = false;
		GridItem item = rows.get(Math.max(0, row));
		GridColumn target = columns.isEmpty() ? null : getColumn(columns.get(Math.max(0, column)));
		moveFocus(item, target, (e.stateMask & SWT.SHIFT) != 0);
	}

	private void moveFocus(GridItem item, GridColumn column, boolean extend) {
		focusItem = item;
		focusColumn = column;
		if (cellSelectionEnabled && column != null) {
			selectCell(new Cell(item, indexOf(column)), extend);
			syncRowSelection();
		} else {
			setNativeSelection(new TreeItem[] { item });
		}
		showItem(item);
		if (column != null) {
			showColumn(column);
		}
		Event selection = new Event();
		selection.item = item;
		notifyListeners(SWT.Selection, selection);
	}

	private void setHoverItem(GridItem item) {
		if (item != hoverItem) {
			hoverItem = item;
			redraw();
		}
	}

	// ---- painting

	/** A cell's bounds less the row header painted in the first shown column. */
	private Rectangle cellBounds(GridItem item, int column) {
		Rectangle bounds = item.getBounds(column);
		List<Integer> columns = visibleColumns();
		if (rowHeaderVisible && !columns.isEmpty() && columns.get(0) == column) {
			bounds.x += rowHeaderWidth;
			bounds.width = Math.max(0, bounds.width - rowHeaderWidth);
		}
		return bounds;
	}

	private void eraseCell(Event e) {
		if (getColumnCount() == 0) {
			return;
		}
		e.detail &= ~SWT.FOREGROUND;
		if (cellSelectionEnabled) {
			// GTK has drawn the row's selection already: paint over it cell by cell
			GridItem item = (GridItem) e.item;
			boolean selected = selectedCells.contains(new Cell(item, e.index));
			e.gc.setBackground(selected ? getDisplay().getSystemColor(SWT.COLOR_LIST_SELECTION) : item.getBackground(e.index));
			e.gc.fillRectangle(e.x, e.y, e.width, e.height);
			e.detail &= ~(SWT.SELECTED | SWT.HOT | SWT.BACKGROUND);
		}
	}

	private void paintCell(Event e) {
		if (getColumnCount() == 0) {
			return;
		}
		GridItem item = (GridItem) e.item;
		int column = e.index;
		List<Integer> columns = visibleColumns();
		if (rowHeaderVisible && !columns.isEmpty() && columns.get(0) == column) {
			int width = e.gc.textExtent(rowHeaderRenderer.getHeaderText(item)).x + ROW_HEADER_PADDING;
			if (width > rowHeaderWidth) {
				rowHeaderWidth = width;
				redraw();
			}
			Rectangle cell = item.getBounds(column);
			rowHeaderRenderer.setBounds(new Rectangle(cell.x, cell.y, rowHeaderWidth, cell.height));
			rowHeaderRenderer.setDisplay(getDisplay());
			rowHeaderRenderer.paint(e.gc, item);
		}
		boolean rowSelected = cellSelectionEnabled ? selectedCells.stream().anyMatch(cell -> cell.item() == item)
				: (e.detail & SWT.SELECTED) != 0;
		GridCellRenderer renderer = getColumn(column).getCellRenderer();
		Rectangle bounds = cellBounds(item, column);
		renderer.setBounds(bounds);
		renderer.setColumn(column);
		renderer.setDisplay(getDisplay());
		renderer.setSelected(rowSelected);
		renderer.setCellSelected(cellSelectionEnabled ? selectedCells.contains(new Cell(item, column)) : rowSelected);
		renderer.setHover(item == hoverItem);
		GC gc = e.gc;
		renderer.paint(gc, item);
		if (cellSelectionEnabled && item == focusItem && getColumn(column) == focusColumn) {
			gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_LIST_FOREGROUND));
			gc.drawRectangle(bounds.x, bounds.y, bounds.width - 1, bounds.height - 1);
		}
	}

	// ---- looks

	public void setItemHeight(int itemHeight) {
		// Any height is stored, and the MeasureItem listener then ignores one below 1, leaving the
		// Tree's own row height; Nebula's Grid rejects a height below 1 with
		// SWT.ERROR_INVALID_ARGUMENT.
		this.itemHeight = itemHeight;
		redraw();
	}

	public void setRowHeaderVisible(boolean rowHeaderVisible) {
		this.rowHeaderVisible = rowHeaderVisible;
		redraw();
	}

	public void setRowHeaderRenderer(DefaultRowHeaderRenderer rowHeaderRenderer) {
		this.rowHeaderRenderer = rowHeaderRenderer;
		redraw();
	}

	public void setFooterVisible(boolean footerVisible) {
		this.footerVisible = footerVisible;
	}

	public void setEmptyCellRenderer(GridCellRenderer emptyCellRenderer) {
		this.emptyCellRenderer = emptyCellRenderer;
	}

	public void setFocusRenderer(Object focusRenderer) {
		this.focusRenderer = focusRenderer;
	}

	public String getFreezenColumnTitle() {
		return freezenColumnTitle;
	}

	public void setFreezenColumn(String title) {
		this.freezenColumnTitle = title;
	}

	/** Headers are laid out by the Tree as columns change. */
	public void recalculateHeader() {
		redraw();
	}

	public Color getLineColor() {
		return lineColor != null ? lineColor : getDisplay().getSystemColor(SWT.COLOR_WIDGET_LIGHT_SHADOW);
	}

	public void setLineColor(Color lineColor) {
		this.lineColor = lineColor;
	}

	public boolean isHorizonLinesVisible() {
		return getLinesVisible();
	}

	public boolean isVerticalLinesVisible() {
		return getLinesVisible();
	}
}
