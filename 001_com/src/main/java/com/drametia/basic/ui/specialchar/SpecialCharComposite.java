/*
 * Shows the special characters of one SpecialCharSet in a Nebula Grid with hidden headers. The
 * characters are sorted with CharComparator and filled row by row in reading order. The grid is
 * kept in step with additions and deletions. Column width grows with the set's length, and the
 * column count is how many such columns fit in 588 pixels. The code keeps at least one empty cell
 * in the last row: loading creates one row more than the full rows need, adding appends a row when
 * it fills the last column, and deleting shifts later characters back one cell and drops an empty
 * trailing row. Selecting, traversing, double-clicking or pressing Enter passes the focused cell's
 * text to the SpecialCharDialog singleton; double-click and Enter also close that dialog.
 */
package com.drametia.basic.ui.specialchar;

import com.drametia.basic.ui.util.DPIScaleUtils;
import com.drametia.basic.ui.util.DialogAssistant;
import com.drametia.mole.resourcemanager.ResourceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;

/**
 * 特殊字符窗口.
 */
public class SpecialCharComposite extends Composite {

	// 所属特殊字符集.
	private SpecialCharSet specialCharSet;

	// Grid每列宽度.
	private int columnWidth;
	// Grid总列数.
	private int columnCount;

	// 特殊字符Grid.
	private Grid specialCharGrid;

	/**
	 * 字符比较方法.
	 */
	private class CharComparator implements Comparator<SpecialChar> {

		/**
		 * Compares the values position by position with codePointAt, up to the smaller code-point
		 * count. If one value is a prefix of the other, the shorter one comes first; e.g. "ab"
		 * sorts before "abc", and "b" sorts after "abc".
		 */
		public int compare(SpecialChar firstChar, SpecialChar secondChar) {
			String firstValue = firstChar.getValue();
			String secondValue = secondChar.getValue();

			int firstCount = firstValue.codePointCount(0, firstValue.length());
			int secondCount = secondValue.codePointCount(0, secondValue.length());

			int length = Math.min(firstCount, secondCount);

			int returnValue = 0;

			for (int i = 0; i < length; i++) {
				int firstCodePoint = firstValue.codePointAt(i);
				int secondCodePoint = secondValue.codePointAt(i);

				if (firstCodePoint < secondCodePoint) {
					returnValue = -1;
					break;
				} else if (firstCodePoint > secondCodePoint) {
					returnValue = 1;
					break;
				}
			}

			if (returnValue == 0) {
				if (firstCount < secondCount) {
					returnValue = -1;
				}

				if (firstCount > secondCount) {
					returnValue = 1;
				}
			}

			return returnValue;
		}
	}

	/**
	 * 点位置比较方法.
	 */
	private class PointComparator implements Comparator<Point> {

		/**
		 * Reading order: by row (y) first, then by column (x); e.g. (5,0) sorts before (0,1).
		 */
		public int compare(Point first, Point second) {
			if (first.y < second.y) {
				return -1;
			} else if (first.y == second.y) {
				if (first.x < second.x) {
					return -1;
				} else if (first.x == second.x) {
					return 0;
				} else {
					return 1;
				}
			} else {
				return 1;
			}

		}

	}

	/**
	 * 构造方法.
	 *
	 * @param parent
	 * @param specialCharSet
	 */
	public SpecialCharComposite(Composite parent, SpecialCharSet specialCharSet) {
		super(parent, SWT.NONE);
		this.specialCharSet = specialCharSet;

		int length = specialCharSet.getLength();

		// E.g. if decideSize(16) returns 16 and length is 1, columnWidth is 28 and columnCount is
		// 588 / 28 = 21. length must keep columnWidth at most 588, or no column fits.
		columnWidth = 12 + length * DPIScaleUtils.decideSize(16);
		columnCount = 588 / columnWidth;

		GridLayout glThis = new GridLayout();
		glThis.marginWidth = 0;
		glThis.marginHeight = 0;
		this.setLayout(glThis);


		createSpecialCharGrid(this);
	}

	/**
	 * 创建Grid窗口.
	 *
	 * @param parent
	 */
	private void createSpecialCharGrid(Composite parent) {
		specialCharGrid = new Grid(parent, SWT.BORDER | SWT.V_SCROLL);

		specialCharGrid.setRowHeaderVisible(false);
		specialCharGrid.setHeaderVisible(false);
		specialCharGrid.setLinesVisible(true);
		specialCharGrid.setCellSelectionEnabled(true);
		specialCharGrid.setItemHeight(28);
		specialCharGrid.setFont(ResourceManager.getFont("宋体", 12, SWT.NORMAL));
		specialCharGrid.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		createGridColumns(specialCharGrid);
		createGridItems(specialCharGrid);
		addListener2Grid(specialCharGrid);
	}

	/**
	 * 创建Grid列.
	 *
	 * @param grid
	 */
	private void createGridColumns(Grid grid) {
		for (int i = 0; i < columnCount; i++) {
			GridColumn gridColumn = new GridColumn(grid, SWT.CENTER);
			gridColumn.setWidth(columnWidth);
		}
	}

	/**
	 * 显示特殊字符.
	 *
	 * @param grid
	 */
	private void createGridItems(Grid grid) {
		List<SpecialChar> lstSpecialChars = SpecialCharServiceImpl.querySpecialChars(specialCharSet.getName());

		int itemCount = 0;

		if (lstSpecialChars == null || lstSpecialChars.isEmpty()) {
			// An empty set still gets one row, so addSpecialChar has a row to write into.
			itemCount = 1;
		} else {
			// One row more than the full rows need: with 21 columns, 10 characters give 1 row and
			// 42 give 3, the third one empty, so the last row is never full.
			itemCount = lstSpecialChars.size() / columnCount + 1;

			Collections.sort(lstSpecialChars, new CharComparator());
		}

		for (int i = 0; i < itemCount; i++) {
			new GridItem(grid, SWT.NONE);
		}

		setSpecialChar2Grid(lstSpecialChars, grid);
	}


	private void setSpecialChar2Grid(List<SpecialChar> lstSpecialChars, Grid grid) {
		if (lstSpecialChars == null || lstSpecialChars.isEmpty()) {
			return;
		}

		GridItem[] gridItems = grid.getItems();

		int sum = 0;
		int remainCount = 0;
		int maxIndex = 0;
		int index = 0;

		for (int i = 0; i < gridItems.length; i++) {
			GridItem gridItem = gridItems[i];

			sum = i * columnCount;
			remainCount = lstSpecialChars.size() - sum;
			// Row i takes list entries from i*columnCount onward, up to the row width or the
			// remaining entries; an empty trailing row gets zero.
			maxIndex = remainCount >= columnCount ? columnCount : remainCount;

			for (int j = 0; j < maxIndex; j++) {
				index = sum + j;

				SpecialChar specialChar = lstSpecialChars.get(index);
				gridItem.setText(j, specialChar.getValue());
			}
		}
	}

	/**
	 * 特殊字符Grid事件处理.
	 *
	 * @param specialCharGrid
	 */
	private void addListener2Grid(Grid specialCharGrid) {
		// 设置特殊字符.
		specialCharGrid.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Selection and traversal only update the dialog's chosen character; double-click
				// and Enter also close the dialog.
				setSelectionChar();
			}
		});

		// 设置特殊字符.
		specialCharGrid.addTraverseListener(new TraverseListener() {
			@Override
			public void keyTraversed(TraverseEvent e) {
				setSelectionChar();
			}
		});

		specialCharGrid.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDoubleClick(MouseEvent e) {
				setSelectionChar();

				// 关闭窗口.
				SpecialCharDialog.getInstance().okPressed();
			}
		});

		specialCharGrid.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.character == SWT.CR) {
					setSelectionChar();

					// 关闭窗口.
					SpecialCharDialog.getInstance().okPressed();
				}
			}
		});
	}

	/**
	 * 设置选中字符.
	 */
	public void setSelectionChar() {
		// x is the column and y the row of the focused cell.
		Point point = specialCharGrid.getFocusCell();

		// 没有焦点格子.
		if (point.x == -1 || point.y == -1) {
			return;
		}

		GridItem gridItem = specialCharGrid.getItem(point.y);
		// Focus on an empty cell passes an empty string to the dialog.
		String selectionChar = gridItem.getText(point.x);

		SpecialCharDialog.getInstance().setSelectionChar(selectionChar);
	}

	/**
	 * 添加特殊字符.
	 *
	 * @param specialChar
	 */
	public void addSpecialChar(SpecialChar specialChar) {
		int itemCount = specialCharGrid.getItemCount();
		int lastlyIndex = itemCount == 0 ? 0 : itemCount - 1;

		// Relies on the last row having an empty cell; getFirstEmptyCellIndex returns -1 for a
		// full row.
		GridItem lastlyItem = specialCharGrid.getItem(lastlyIndex);

		int columnIndex = getFirstEmptyCellIndex(lastlyItem);

		lastlyItem.setText(columnIndex, specialChar.getValue());

		// 已添加满一行，添了新的一行.
		if (columnIndex == columnCount - 1) {
			// The new empty row keeps a free cell at the end for the next addition.
			new GridItem(specialCharGrid, SWT.NONE);
		}

		// 定位到被添加的字符.
		focusCell(lastlyIndex, columnIndex);
	}

	/**
	 * 删除字符(可多选).
	 */
	public void deleteSpecialChar() {
		PlatformUI.getWorkbench().getDisplay().getActiveShell();
		// null means no selected cell holds a character.
		List<Point> lstPoints = getSelectionCellAsUIOrder();

		if (lstPoints == null) {
			DialogAssistant.openInfomation("请选择要删除的字符！");
			return;
		}

		if (!DialogAssistant.openConfirm("确定要删除所选字符？")) {
			return;
		}

		// Goes from the last selected cell back to the first. Each deletion shifts only the cells
		// after it, so the earlier points still name the characters the user selected.
		for (int i = lstPoints.size() - 1; i >= 0; i--) {
			Point point = lstPoints.get(i);

			GridItem gridItem = specialCharGrid.getItem(point.y);
			String charValue = gridItem.getText(point.x);

			// The stored character is removed before the grid shifts, while the cell still holds
			// its value.
			SpecialCharServiceImpl.deleteSpecialChar(charValue, specialCharSet.getName());

			moveSpecialCharsForward(point);
		}

		specialCharGrid.deselectAllCells();
		// Clears the dialog's chosen character, since the selected cells no longer hold it.
		SpecialCharDialog.getInstance().setSelectionChar("");
	}

	/**
	 * 删除特殊字符后更新Grid.
	 *
	 * @param point
	 */
	private void moveSpecialCharsForward(Point point) {
		int itemCount = specialCharGrid.getItemCount();

		// Deleted cell in the last row: only that row changes. maxIndex is its first empty cell;
		// e.g. with 4 columns and the row "a b c", deleting b (x=1) gives maxIndex 3, so c moves
		// to cell 1 and cell 2 is cleared.
		if (point.y == itemCount - 1) {
			GridItem gridItem = specialCharGrid.getItem(point.y);
			int maxIndex = getFirstEmptyCellIndex(gridItem);

			if (maxIndex == point.x + 1) { // 最后一个特殊字符.

				gridItem.setText(point.x, "");
			} else if (maxIndex >= point.x + 2) { // 非最后一个特殊字符.

				moveSpecialCharsForward(gridItem, point.x + 1, maxIndex);
			}

			return;
		}

		// Otherwise every row from the deleted one to the end shifts. Each later row's first cell
		// moves up into the previous row's last cell, then its remaining cells move left. E.g.
		// with 3 columns, "a b c | d": deleting b turns row 0 into "a c", then d fills row 0's
		// last cell and row 1 is left empty.
		for (int i = point.y; i < itemCount; i++) {
			GridItem gridItem = specialCharGrid.getItem(i);

			// Later rows shift from column 1 because column 0 has just been copied up; full rows
			// shift up to columnCount, and the last row up to its first empty cell.
			int minIndex = i == point.y ? point.x + 1 : 1;
			int maxIndex = i == itemCount - 1 ? getFirstEmptyCellIndex(gridItem) : columnCount;

			if (i == point.y) {
				moveSpecialCharsForward(gridItem, minIndex, maxIndex);
			} else if (i >= point.y + 1 && i < itemCount - 1) {
				setSpecialChar2LastCell(gridItem, i);
				moveSpecialCharsForward(gridItem, minIndex, maxIndex);
			} else if (i == itemCount - 1) {
				// maxIndex 0 means the last row was already empty. The previous row's last cell
				// has just been cleared, so removing this row still leaves a free cell at the end.
				if (maxIndex == 0) { // 已删完最后一行, 删除此行.
					specialCharGrid.remove(i);
				} else if (maxIndex == 1) { // 最后一行仅剩一个字符, 移到上一行.
					setSpecialChar2LastCell(gridItem, i);
					gridItem.setText(0, "");
				} else if (maxIndex >= 2) {
					setSpecialChar2LastCell(gridItem, i);
					moveSpecialCharsForward(gridItem, minIndex, maxIndex);
				}
			}
		}
	}

	/**
	 * 填充最后一个格子.
	 *
	 * @param gridItem
	 * @param index
	 */
	private void setSpecialChar2LastCell(GridItem gridItem, int index) {
		// Copies column 0 of row index into the last column of row index - 1, so index must be at
		// least 1.
		GridItem lastItem = specialCharGrid.getItem(index - 1);
		lastItem.setText(columnCount - 1, gridItem.getText(0));
	}

	/**
	 * Grid向前覆盖.
	 *
	 * @param gridItem
	 * @param minIndex
	 * @param maxIndex
	 */
	private void moveSpecialCharsForward(GridItem gridItem, int minIndex, int maxIndex) {
		// Copies cells minIndex..maxIndex-1 one place left and clears cell maxIndex-1; e.g.
		// minIndex 2 and maxIndex 5 copy 2→1, 3→2 and 4→3, then empty 4. When minIndex equals
		// maxIndex only cell maxIndex-1 is cleared.
		for (int i = minIndex; i < maxIndex; i++) {
			gridItem.setText(i - 1, gridItem.getText(i));
		}

		gridItem.setText(maxIndex - 1, "");
	}

	/**
	 * 获得当前选择的Grid格子，按照用户显示的顺序返回.
	 *
	 * @return
	 */
	private List<Point> getSelectionCellAsUIOrder() {
		// Cell points are (column, row). Empty cells are dropped so only real characters get
		// deleted, and the rest are sorted into reading order. Returns null rather than an empty
		// list when no cell with text remains.
		Point[] points = specialCharGrid.getCellSelection();

		if (points == null || points.length == 0) {
			return null;
		}

		List<Point> lstPoints = new ArrayList<Point>();

		for (Point point : points) {
			GridItem gridItem = specialCharGrid.getItem(point.y);

			if (!gridItem.getText(point.x).equals("")) {
				lstPoints.add(point);
			}
		}

		if (lstPoints.isEmpty()) {
			return null;
		}

		Collections.sort(lstPoints, new PointComparator());

		return lstPoints;
	}

	/**
	 * 获取第一个空闲格子的索引.
	 *
	 * @param gridItem
	 * @return
	 */
	private int getFirstEmptyCellIndex(GridItem gridItem) {
		int index = -1;

		// Scans columns left to right; -1 means every cell of the row holds text.
		for (int i = 0; i < columnCount; i++) {
			if (gridItem.getText(i).equals("")) {
				index = i;
				break;
			}
		}

		return index;
	}

	/**
	 * 定位Grid格子.
	 *
	 * @param rowNo
	 * @param columnNo
	 */
	private void focusCell(int rowNo, int columnNo) {
		// Sets the focus item and focus column together with the selection, so getFocusCell, and
		// through it setSelectionChar, reports this cell.
		specialCharGrid.setFocusItem(specialCharGrid.getItem(rowNo));
		specialCharGrid.setFocusColumn(specialCharGrid.getColumn(columnNo));
		specialCharGrid.setCellSelection(new Point(columnNo, rowNo));
	}

}
