/*
 * Static helpers for a Nebula Grid and its GridTreeViewer. They export grids to .xls files through
 * SimpleGridExcelExporter after a save dialog, find items, columns or row data by identity, class
 * or title, and read selection in row order. They also keep focus, selection and scroll position
 * across a viewer refresh or input change. rememberSelection records the focus cell, with its row
 * turned into a count of visible rows, plus the selected row's data. doGridRefresh or setGridInput
 * then saves the scroll bar, refreshes, and calls resumeSelection to map that back onto the new
 * rows. deleteRefresh picks a neighbouring row's data before refreshing, so focus lands next to
 * the removed row.
 */
package com.drametia.basic.ui.grid;

import com.drametia.basic.ui.util.DialogAssistant;
import com.drametia.basic.ui.util.DialogUtil;
import com.drametia.basic.ui.widget.util.WidgetFactory;
import com.drametia.support.platform.PlatFormUtil;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.StringUtil;
import com.drametia.support.tuple.Tuple;
import com.drametia.support.tuple.Tuples;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;
import org.eclipse.nebula.jface.gridviewer.cellrenderer.DefaultCellRenderer;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridCellRenderer;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.Shell;

public class GridUtil {

	/**
	 * Returns the first selected row in row order, the focus row when nothing is selected, or null
	 * when neither exists.
	 */
	public static GridItem getFirstSelectItem(GridTreeViewer gridTreeViewer) {
		List<GridItem> selectItems = getSelectedItemsByUIOrder(gridTreeViewer);
		if (CollectionUtil.isEmpty(selectItems)) {
			return null;
		}
		return selectItems.get(0);
	}

	public static void grid2Excel(Grid gird) {
		// The path comes back null or empty when the dialog is cancelled or an overwrite is
		// declined, and then no export runs.
		String filePath = getExportFilePath(gird.getShell());
		if (!StringUtil.isStringEmptyOrNull(filePath)) {
			grid2Excel(gird, filePath, "");
		}
	}

	public static String grid2Excel(Grid gird, boolean exportCheck) {
		String filePath = getExportFilePath(gird.getShell());
		if (!StringUtil.isStringEmptyOrNull(filePath)) {
			grid2Excel(gird, filePath, "", exportCheck);
		}
		// Returns the chosen path, which is null on cancel or a declined overwrite, so the caller
		// can tell whether a file was written.
		return filePath;
	}

	public static String grid2Excel(Grid gird, String path) {
		// Here path is only the folder the dialog starts in; an empty one falls back to the
		// workbench path.
		String filePath = getExportFilePath(gird.getShell(), path);
		if (!StringUtil.isStringEmptyOrNull(filePath)) {
			grid2Excel(gird, filePath, "");
		}
		return filePath;
	}

	/**
	 * 获取文件路径
	 * 
	 * @param shell
	 * @param path
	 * @return
	 */
	private static String getExportFilePath(Shell shell, String path) {
		String filePath = path;
		if (StringUtil.isStringEmptyOrNull(filePath)) {
			filePath = PlatFormUtil.getWorkBenchPath();
		}
		FileDialog desFileDialog = new FileDialog(shell, SWT.SAVE);
		desFileDialog.setText("选择保存的目录.");
		desFileDialog.setFilterExtensions(new String[] { "*.xls" });
		desFileDialog.setFilterNames(new String[] { "Excel文件(*.xls)" });
		desFileDialog.setFilterPath(filePath);
		// FileDialog.open returns null when the user cancels, and that null is passed straight
		// back.
		filePath = desFileDialog.open();
		if (filePath != null && !"".equals(filePath)) {
			File file = new File(filePath);
			if (file.exists()) {
				int result = DialogAssistant.openQuestion("覆盖原有文件", "取消", "文件名已存在，是否覆盖?");
				// Only an answer of 0 goes on; any other answer returns null, which every caller
				// here treats like a cancel.
				if (result != 0) {
					return null;
				}
			}

		}
		return filePath;

	}

	private static String getExportFilePath(Shell shell) {
		// An empty path makes the dialog start in the workbench path.
		return getExportFilePath(shell, "");
	}

	/**
	 * 带标题
	 * 
	 * @param gird
	 * @param title
	 */
	public static void grid2ExcelWithTitle(Grid gird, String title) {
		String filePath = getExportFilePath(gird.getShell());
		if (!StringUtil.isStringEmptyOrNull(filePath)) {
			grid2Excel(gird, filePath, title);
		}
	}
	
	/**
	 * sheet名称，表格名称，多个grid
	 * @param gridInfos
	 */
	public static void grid2ExcelWithTitle(Shell shell,Tuples<String, Tuple<List<String>,List<Grid>>> gridInfos) {
		// Each tuple becomes one sheet: its left value is the sheet name, and its right value
		// pairs a list of titles with a list of grids matched by index.
		if(gridInfos==null||gridInfos.isEmpty()){
			return ;
		}
		String filePath =getExportFilePath(shell);
		if(StringUtil.isStringEmptyOrNull(filePath)){
			return;
		}
		// The exporter gets no grid up front; each grid is handed over in turn through
		// iniGridColumnInfo before it is written.
		SimpleGridExcelExporter exporter=new SimpleGridExcelExporter(null);
		Iterator<Tuple<String, Tuple<List<String>, List<Grid>>>> iterator = gridInfos.iterator();
		while (iterator.hasNext()) {
			Tuple<String, Tuple<List<String>, List<Grid>>> tuple = iterator.next();
			String sheetName=tuple.left();
			Tuple<List<String>, List<Grid>> right = tuple.right();
			exporter.writeBookSheet(sheetName);
			List<String> gridTitles = right.left();
			List<Grid> grids = right.right();
			// The loop is bounded by the title count, so the grid list must be at least as long as
			// the title list or get throws.
			for(int i=0;i<gridTitles.size();i++){
				exporter.iniGridColumnInfo(grids.get(i));
				exporter.writeGridInfo(grids.get(i), gridTitles.get(i));
				exporter.createARow();
			}
		}
		// The file is saved once, after every sheet has been written, and finalExport comes after
		// the save.
		exporter.saveExcleFile(filePath);
		exporter.finalExport();
	}
	

	/**
	 * 按指定文件名和标题导出
	 * 
	 * @param grid
	 * @param fileName
	 */
	public static void grid2Excel(Grid grid, String fileName, String title) {
		// Exports a single grid to a known path with no dialog; the title is set before export
		// runs.
		SimpleGridExcelExporter exporter = new SimpleGridExcelExporter(grid);
		exporter.setTitle(title);
		exporter.export(fileName);
	}

	public static void grid2Excel(Grid grid, String fileName, String title,
			boolean exportCheck) {
		// Same as the three-argument form, but first passes the exportCheck flag to the exporter.
		SimpleGridExcelExporter exporter = new SimpleGridExcelExporter(grid);
		exporter.setExportCheck(exportCheck);
		exporter.setTitle(title);
		exporter.export(fileName);
	}

	/**
	 * Matches by reference (==) rather than equals, and returns the first row whose data is that
	 * exact object.
	 */
	public static GridItem findItem(Grid grid, Object data) {
		if (grid == null || grid.getItems() == null || data == null) {
			return null;
		}
		for (GridItem item : grid.getItems()) {
			if (data == item.getData()) {
				return item;
			}
		}
		return null;
	}

	/**
	 * 寻找指定的 Column column 标题不能重复
	 * 
	 * @param grid
	 * @param columnTitle
	 * @return
	 */
	public static GridColumn findColumn(Grid grid, String columnTitle) {
		// Exact, case-sensitive title match; the first column with that title wins, and
		// columnTitle must not be null.
		GridColumn[] columns = grid.getColumns();
		if (CollectionUtil.isEmpty(columns)) {
			return null;
		}
		for (GridColumn gc : columns) {
			if (columnTitle.equals(gc.getText())) {
				return gc;
			}
		}
		return null;
	}

	/**
	 * 获取表格的按照UI顺序获取列表的选择项。
	 * 
	 * @param viewer
	 * @return
	 */
	public static List<GridItem> getSelectedItemsByUIOrder(
			GridTreeViewer viewer) {
		// Scans rows by index, so the list follows row order rather than the order rows were
		// clicked.
		List<GridItem> items = new ArrayList<GridItem>();
		if (viewer != null) {
			Grid grid = viewer.getGrid();
			for (int i = 0; i < grid.getItemCount(); i++) {
				if (grid.isSelected(i)) {
					items.add(grid.getItem(i));
				}
			}
			GridItem focusItem = grid.getFocusItem();
			// The focus row is used only when no row is selected, so a focused but unselected row
			// still counts.
			if (CollectionUtil.isEmpty(items) && focusItem != null) {
				items.add(focusItem);
			}
			return items;
		}
		return items;
	}

	/**
	 * Same scan as getSelectedItemsByUIOrder, but returns row indexes; the focus row's index is
	 * the fallback.
	 */
	public static List<Integer> getSelectedIndexByUIOrder(
			GridTreeViewer viewer) {
		List<Integer> items = new ArrayList<Integer>();
		if (viewer != null) {
			Grid grid = viewer.getGrid();
			for (int i = 0; i < grid.getItemCount(); i++) {
				if (grid.isSelected(i)) {
					items.add(i);
				}
			}
			GridItem focusItem = grid.getFocusItem();
			if (CollectionUtil.isEmpty(items) && focusItem != null) {
				items.add(grid.indexOf(focusItem));
			}
			return items;
		}
		return items;
	}

	/**
	 * 第一个可见列
	 * 
	 * @param grid
	 * @return
	 */
	public static int getFirstVisbleColumn(Grid grid) {
		// Returns the index, in getColumn order, of the first visible column; a null grid or no
		// visible column gives -1.
		if (grid != null) {
			for (int i = 0; i < grid.getColumnCount(); i++) {
				GridColumn col = grid.getColumn(i);
				if (col.isVisible()) {
					return i;
				}
			}
			return -1;
		}
		return -1;
	}

	/**
	 * 最后一个可见列
	 * 
	 * @param grid
	 * @return
	 */
	public static int getLastVisbleColumn(Grid grid) {
		// Scans from the last column down; -1 when the grid is null or no column is visible.
		if (grid != null) {
			int i = grid.getColumnCount() - 1;
			for (; i >= 0; i--) {
				GridColumn col = grid.getColumn(i);
				if (col.isVisible()) {
					return i;
				}
			}
			return -1;
		}
		return -1;
	}

	/**
	 * grid 的第一个可视 x,y 坐标
	 * 
	 * @param grid
	 * @return
	 */
	public static Point getFirstVisbleCell(Grid grid) {
		int x = getFirstVisbleColumn(grid);
		// x is a column index and y a row index; null when there is no visible column or no row.
		int y = grid.getItemCount() > 0 ? 0 : -1;
		if (x >= 0 && y >= 0) {
			return new Point(x, y);
		}
		return null;
	}

	/**
	 * 最后一个可视的 x,y 坐标
	 * 
	 * @param grid
	 * @return
	 */
	public static Point getLasetVisbleCell(Grid grid) {
		int x = getLastVisbleColumn(grid);
		// Pairs the last visible column with the last row, hidden rows included; null when either
		// is missing.
		int y = grid.getItemCount() > 0 ? grid.getItemCount() - 1 : -1;
		if (x >= 0 && y >= 0) {
			return new Point(x, y);
		}
		return null;
	}

	/**
	 * 当前Grid 选择的焦点所在屏幕的位置，相对位置，相对于所在桌面。 精量显示在选择位置的下方，右边。
	 * 如果超屏动态挪出来
	 * 
	 * @param srcRect
	 * @return
	 */
	public static Point getFocusCellPoint(Grid grid, Rectangle srcRect) {
		GridItem gridItem = grid.getFocusItem();
		if (gridItem == null) {
			// With no focus row, the caller gets a centred location for a 500 by 400 area instead.
			return DialogUtil.getCenterInitialLocation(new Point(500, 400));
		}
		Point selectPoint = grid.getFocusCell();
		// The focus cell's x is a column index, so this gives the bounds of the focus row in that
		// column.
		Rectangle rectSelect = gridItem.getBounds(selectPoint.x);// 得到选择行位置.
		// 转换为屏幕空间。对应widget左上角
		Point pt = grid.toDisplay(rectSelect.x, rectSelect.y);
		// 得到屏幕
		Rectangle rectDisplay = Display.getCurrent().getBounds();
		int x = 0;
		int y = 0;
		Point ptGrid = grid.toDisplay(rectSelect.x, rectSelect.y);
		x = ptGrid.x;
		// The default spot is just below the focus cell, aligned with its left edge, in display
		// coordinates.
		y = ptGrid.y + rectSelect.height;
		// x坐标超屏幕
		if (pt.x + srcRect.width > rectDisplay.width) {
			// Example: display width 1920, cell at x 1800, popup width 300; 1800 + 300 exceeds
			// 1920, so x becomes 1620.
			x = rectDisplay.width - srcRect.width;
		}
		// Y坐标超
		if (pt.y + rectSelect.height + srcRect.height > rectDisplay.height) {
			// Checked against the row's bottom edge; when the popup would pass the screen bottom,
			// it is pinned to the bottom edge.
			y = rectDisplay.height - srcRect.height;
		}
		return new Point(x, y);
	}

	private static GridItem getSelectGridItem(Grid grid) {
		// The first entry of getSelection, or the focus row when nothing is selected.
		GridItem[] selectItems = grid.getSelection();
		if (CollectionUtil.isEmpty(selectItems)) {
			return grid.getFocusItem();
		}
		return selectItems[0];
	}

	/**
	 * 
	 * 返回焦点选择索引坐标，行列，根据data。
	 * 
	 * @param grid
	 * @return x header 为-1,y 为序号。从0开始。
	 */
	public static Tuple<Point, Object> rememberSelection(Grid grid) {
		Point prePoint = grid.getFocusCell();
		// Row 0 needs no change; for later rows, y is turned from a real row index into a count of
		// visible rows.
		if (prePoint != null && prePoint.y > 0) {
			int realIndex = prePoint.y; // 实际索引
			// 枚举到当前焦点位置.因为在设置位置时候如果把要设置的行隐藏将不会返回。
			for (int i = 0; i <= prePoint.y; i++) {
				GridItem item = grid.getItem(i);
				if (!item.isVisible()) {// 非显示，那么原有索引减少1；可以认为是一个正向映射
					// Example: focus row 4 with rows 1 and 3 hidden; y drops by 2 to 2. The focus
					// row itself is counted too, so if it is hidden it also lowers y.
					realIndex--;
				}
			}
			prePoint.y = realIndex;
		}
		GridItem selectItem = getSelectGridItem(grid);
		Object focusData = null;
		if (selectItem != null) {
			focusData = selectItem.getData();
		}
		// Without selected data, null is returned even when a focus cell exists, so the caller
		// restores nothing.
		if (focusData != null) {
			return new Tuple<Point, Object>(prePoint, focusData);
		}
		return null;
	}

	/**
	 * 设置焦点Item位置。如果找到焦点items，那么焦点焦点，选择设置为该items ，如果找不到那么焦点结合原始焦点。焦点赋值为附近的可用对象。
	 * 
	 * @param grid
	 * @param focusData
	 * @param prePoint
	 *            x header 为-1,y 为序号。从0开始。items中的真实行号
	 */
	public static void resumeSelection(Grid grid, Object focusData,
			Point prePoint) {
		int gItemCnt = grid.getItemCount();
		if (gItemCnt == 0) {
			return;
		}
		// Clearing selection and focus first leaves only the restored row or cell selected.
		grid.deselectAll();
		grid.clearFocus();
		GridItem findItem = focusData == null ? null : findItem(grid, focusData);
		// 是否在List中可见项虚拟索引,从0开始
		if (findItem == null && prePoint != null && prePoint.y >= 0) {
			int locatIndex = prePoint.y;
			if (locatIndex < 0) {
				locatIndex = 0;
			} else if (locatIndex < gItemCnt) {
				// 翻译索引映射当前的Items 看一看
				int visibleCnt = -1;
				// Maps the visible-row count back to a real index. Example: y 2 with rows 1 and 3
				// hidden; visible rows are 0, 2 and 4, so the result is 4. If fewer visible rows
				// exist, the value is left as it was.
				for (int i = 0; i < gItemCnt; i++) {
					GridItem item = grid.getItem(i);
					if (item.isVisible()) {
						visibleCnt++;
					}
					// 相等那么记录索引，定位并且中断
					if (visibleCnt == locatIndex) {
						locatIndex = i;
						break;
					}
				}
			} else {// 不含在数目中。
				// A position past the end falls to the last row.
				locatIndex = gItemCnt - 1;
			}
			findItem = grid.getItem(locatIndex);
			// A hidden target falls back to row 0; if that row is hidden too, the visibility check
			// below skips setting focus.
			if (!findItem.isVisible()) {
				findItem = grid.getItem(0);
			}
		}
		GridColumn focusColumn = null;
		// A column index past the end is clamped to the last column.
		if (grid.getColumnCount() > 0 && prePoint != null && prePoint.x >= 0) {
			focusColumn = prePoint.x >= grid.getColumnCount() ? grid
					.getColumn(grid.getColumnCount() - 1) : prePoint.x < 0 ? null
					: grid.getColumn(prePoint.x);
		}
		if (findItem != null && findItem.isVisible()) {
			grid.setFocusItem(findItem);
			// In row selection mode the row is selected and the method stops; the column only
			// matters when cell selection is on.
			if (!grid.isCellSelectionEnabled()) {// 如果选择设置为单元格
				grid.select(grid.indexOf(findItem));
				return;
			}
		}
		// In cell selection mode the focus column moves only when visible, then the cell at the
		// focus row and focus column is selected.
		if (grid.isCellSelectionEnabled()) {
			if (focusColumn != null && focusColumn.isVisible()) {
				grid.setFocusColumn(focusColumn);
			}

			Point focusCell = grid.getFocusCell();
			if (focusCell != null && focusCell.x >= 0 && focusCell.y >= 0) {
				grid.selectCell(focusCell);
			}
		}
	}

	/**
	 * 设定选择项
	 */
	public static void refreshGrid(GridTreeViewer gridTreeViewer,
			Object selectData) {
		// Null data falls back to a plain refresh that restores the old selection.
		if (selectData == null) {
			refreshGrid(gridTreeViewer);
			return;
		}
		Grid grid = gridTreeViewer.getGrid();
		Tuple<Point, Object> rememberSelection = rememberSelection(grid);
		if (rememberSelection == null) {
			// With no remembered state there is no position to fall back on, so only the given
			// data is looked up.
			rememberSelection = new Tuple<>(null, selectData);
		} else {
			// The remembered position is kept but the data is replaced, so the new data is tried
			// first and the old position is the fallback.
			rememberSelection.setRight(selectData);
		}
		doGridRefresh(gridTreeViewer, grid, rememberSelection);
	}

	public static void refreshGrid(GridTreeViewer gridTreeViewer,
			Object selectData, boolean expand) {
		// Expansion comes after the refresh, so it acts on the rows the refresh built.
		refreshGrid(gridTreeViewer, selectData);
		if (expand) {
			gridTreeViewer.setExpandedState(selectData, true);
		}

	}

	public static void refreshGrid(GridTreeViewer gridTreeViewer) {
		/**
		 * 选择状态reset
		 */
		Grid grid = gridTreeViewer.getGrid();
		Tuple<Point, Object> rememberSelection = rememberSelection(grid);
		doGridRefresh(gridTreeViewer, grid, rememberSelection);
	}

	private static void doGridRefresh(GridTreeViewer gridTreeViewer,
			Grid grid, Tuple<Point, Object> rememberSelection) {
		/**
		 * 保留top-Index
		 */
		int selection = -1;
		ScrollBar verticalBar = grid.getVerticalBar();
		if (verticalBar != null) {
			// The scroll position is saved before the refresh, which can rebuild rows and move the
			// scroll bar.
			selection = verticalBar.getSelection();
		}
		grid.deselectAll();
		gridTreeViewer.refresh();
		// 设置
		if (rememberSelection != null) {
			if (rememberSelection.right() != null) {
				// The viewer selection is set by data first, then resumeSelection fixes the grid's
				// focus and selection.
				gridTreeViewer.setSelection(new StructuredSelection(
						rememberSelection.right()));
			}
			resumeSelection(grid, rememberSelection.right(),
					rememberSelection.left());
		}
		if (selection >= 0) {
			ScrollBar newVBar = grid.getVerticalBar();
			// The old position is restored only when the new maximum still reaches it.
			if (newVBar != null && newVBar.getMaximum() >= selection) {
				newVBar.setSelection(selection);
			}
		}

	}

	public static void setGridInput(GridTreeViewer gridTreeViewer, Object input) {
		Grid grid = gridTreeViewer.getGrid();
		// The state is read before deselectAll, because rememberSelection reads the current
		// selection.
		Tuple<Point, Object> rememberSelection = rememberSelection(grid);
		grid.deselectAll();
		int selection = -1;
		// 保留原有的scrolbar
		ScrollBar verticalBar = grid.getVerticalBar();
		if (verticalBar != null) {
			selection = verticalBar.getSelection();
		}
		// setInput replaces the whole row set; afterwards the old selection is found by data or by
		// visible position.
		gridTreeViewer.setInput(input);
		if (rememberSelection != null) {
			resumeSelection(grid, rememberSelection.right(),
					rememberSelection.left());
		}
		if (selection >= 0) {
			// gridTree 理论上调用 refresh.底层会从新生产scrollerBar.需要从新捞住..
			ScrollBar newVBar = grid.getVerticalBar();
			newVBar.setSelection(selection);
		}

	}

	/**
	 * 选择grid中的 item column 相当于 setFocusItem setFocusColumn
	 * getFocusCell(); select(ge)
	 * 
	 * @param gridTreeViewer
	 * @param itemIndex
	 * @param columnIndex
	 */
	public static void selectGridItem(GridTreeViewer gridTreeViewer,
			int itemIndex, int columnIndex) {
		Grid grid = gridTreeViewer.getGrid();
		// An index past the end is clamped to the last row; an empty grid returns without
		// selecting anything.
		if (itemIndex >= grid.getItemCount()) {
			itemIndex = grid.getItemCount() - 1;
			if (itemIndex < 0) {
				return;
			}
		}
		GridItem item = grid.getItem(itemIndex);
		// A row that carries no data is not selected.
		if (item.getData() == null) {
			return;
		}
		GridColumn[] columns = grid.getColumns();
		if (CollectionUtil.isEmpty(columns)) {
			return;
		}
		if (columnIndex >= grid.getColumnCount()) {
			// A column index past the end resets to column 0; a hidden column leaves the focus
			// column unchanged.
			columnIndex = 0;
		}
		GridColumn column = grid.getColumn(columnIndex);
		if (column != null && column.isVisible()) {
			grid.setFocusColumn(column);
		}
		grid.setFocusItem(item);
		// The focus cell comes from the focus row and focus column just set.
		Point focusCell = grid.getFocusCell();
		if (focusCell != null) {
			grid.selectCell(focusCell);
		}

	}

	/**
	 * Rows are read in getItems order; only checked rows whose data is an instance of dataCls are
	 * kept, and null data never passes isInstance.
	 */
	public static <E> List<E> getCheckItems(Grid grid, Class<E> dataCls) {
		List<E> result = new ArrayList<E>();
		GridItem[] items = grid.getItems();
		if (CollectionUtil.isEmpty(items)) {
			return result;
		}
		for (GridItem gridItem : items) {
			if (gridItem.getChecked()) {
				Object grdData = gridItem.getData();
				if (dataCls.isInstance(grdData)) {
					result.add((E) grdData);
				}
			}
		}
		return result;
	}

	/**
	 * 针对选择项中获得data，符合 条件的，那么返回的是一直选择传 TODO： 如果是树呢. 层级结构.
	 * 
	 * @param grid
	 * @param dataCls
	 * @return
	 */
	public static <E> List<E> getSelectItems(Grid grid, Class<E> dataCls) {
		// Unlike getSelectedItemsByUIOrder, this uses getSelection directly and has no focus-row
		// fallback.
		List<E> result = new ArrayList<E>();
		GridItem[] items = grid.getSelection();
		if (CollectionUtil.isEmpty(items)) {
			return result;
		}
		for (GridItem gridItem : items) {
			Object grdData = gridItem.getData();
			if (dataCls.isInstance(grdData)) {
				result.add((E) grdData);
			}
		}
		return result;
	}

	/**
	 * 通过数据获取对应的 grid 某一行
	 * 
	 * @param grid
	 * @param data
	 * @return
	 */
	public static GridItem getItemByData(Grid grid, Object data) {
		// Same reference (==) match as findItem.
		if (grid == null || data == null) {
			return null;
		}
		GridItem[] items = grid.getItems();
		if (CollectionUtil.isEmpty(items)) {
			return null;
		}
		for (GridItem gridItem : items) {
			if (gridItem.getData() == data) {
				return gridItem;
			}
		}
		return null;
	}

	/**
	 * 是否Grid 的Items 多选择状态, 如果 选择项为0 或1那么返回 false;
	 * 
	 * @param grid
	 * @return
	 */
	public static boolean isGridMutlySelect(Grid grid) {
		// True only when two or more rows are selected.
		if (grid == null) {
			return false;
		}
		GridItem[] selection = grid.getSelection();
		if (!CollectionUtil.isEmpty(selection) && selection.length > 1) {
			return true;
		}
		return false;
	}

	/**
	 * 该 GirdItem 在 Grid 中是否为选择状态. 选择集合中的一个
	 * 
	 * @return
	 */
	public static boolean isSelectGridItem(Grid grid, GridItem gi) {
		// Checks membership by reference in the current selection.
		if (grid == null) {
			return false;
		}
		GridItem[] selection = grid.getSelection();
		for (GridItem gridItem : selection) {
			if (gridItem == gi) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the column object itself, unlike getFirstVisbleColumn, which returns an index.
	 */
	public static GridColumn getFirstVisibleColumn(Grid grid) {
		GridColumn[] columns = grid.getColumns();
		if (CollectionUtil.isEmpty(columns)) {
			return null;
		}
		for (GridColumn gridColumn : columns) {
			if (gridColumn.isVisible()) {
				return gridColumn;
			}
		}
		return null;
	}

	/**
	 * grid 第一个指定类型节点. 理论上是可见的.
	 * 
	 * @param <T>
	 * @param grid
	 * @param findCls
	 * @return
	 */
	public static <T> GridItem getFirstItem(Grid grid, Class<T> findCls) {
		// Returns the first row in getItems order whose data is of the given class; row visibility
		// is not checked.
		GridItem[] items = grid.getItems();
		if (CollectionUtil.isEmpty(items)) {
			return null;
		}
		for (GridItem gridItem : items) {
			Object data = gridItem.getData();
			if (findCls.isInstance(data)) {
				return gridItem;
			}
		}
		return null;
	}

	/**
	 * 1.保持原有选择单元格
	 * 
	 * @param gridTreeviewer
	 */
	public static void gridRefresh(GridTreeViewer gridTreeviewer) {
		// Restores the focus by row and column position, not by data, after the refresh.
		Grid grid = gridTreeviewer.getGrid();
		if (grid.getItemCount() == 0) {
			return;
		}

		Point focusCell = grid.getFocusCell();
		grid.deselectAll();
		gridTreeviewer.refresh();

		// A focus row beyond the new last row is clamped to it. Example: 10 rows and an old focus
		// row 12 give row 9.
		if (focusCell.y + 1 >= grid.getItemCount()) {
			focusCell = new Point(focusCell.x, grid.getItemCount() - 1);
		}

		retargetFocus(grid, focusCell.y, focusCell);
	}

	public static void retargetFocus(Grid grid, int newRowIndex, Point focusPoint) {

		int count = grid.getItemCount();
		if (count < 1) {
			return;
		}
		int x;
		int y;
		// y
		if (newRowIndex >= 0 && newRowIndex < count) {
			y = newRowIndex;
		} else {
			y = 0;
		}
		if (focusPoint != null) {
			x = focusPoint.x;
		} else {
			x = 0;
		}
		// The cell is selected before the column check, so an out-of-range column still selects
		// the cell but leaves the focus unchanged.
		grid.selectCell(new Point(x, y));
		if (x < 0 || x > grid.getColumnCount() - 1) {
			return;
		}
		grid.setFocusColumn(grid.getColumn(x));
		if (y >= 0 && y < grid.getItemCount()) {
			grid.setFocusItem(grid.getItem(y));
		}
	}

	/**
	 * 鼠标左键选择。如果当前选择的列，有子节点。那么触发 expand collapse 操作。
	 * 
	 * @param gridTreeViewer
	 * @param e
	 */
	public static void doGridAutoColAndExpand(GridTreeViewer gridTreeViewer,
			MouseEvent e) {
		int button = e.button;
		// Only button 1, the left mouse button, is handled.
		if (button != 1) {
			return;
		}
		Grid grid = gridTreeViewer.getGrid();
		Point point = new Point(e.x, e.y);
		Point cell = grid.getCell(point);
		if (cell == null) {
			return;
		}
		// 当前选择项列表
		GridItem[] seleItems = grid.getSelection();
		if (CollectionUtil.isEmpty(seleItems)) {
			return;
		}

		// The first selected row is the one tested for the toggle and for children.
		GridItem seleGridItem = seleItems[0];
		GridColumn column = grid.getColumn(point);
		GridCellRenderer cellRenderer = column.getCellRenderer();
		if (!(cellRenderer instanceof DefaultCellRenderer)) {
			return;
		}
		DefaultCellRenderer defaultCellRenderer = (DefaultCellRenderer) cellRenderer;
		if (defaultCellRenderer.overToggle(seleGridItem, point)) {
			return;// 如果是在Toggle 上 expande || collapse
		}

		// 没有儿子.不触发expand |cllapse
		if (!seleGridItem.hasChildren()) {
			return;
		}
		// 以下的操作应该是 expand/collapse 操作
		Object seleData = seleGridItem.getData();
		GridItem gridItem = grid.getSelection()[0];
		int level = gridItem.getLevel();
		boolean expanded = gridItem.isExpanded();
		if (expanded) {
			// A level of -1 is JFace's all-levels value, so every level under this row is
			// collapsed.
			gridTreeViewer.collapseToLevel(seleData, 0 - 1);
		} else {
			// 具有孩子.
			int newLevel = level;
			// A top-level row, at level 0, expands one level; deeper rows are expanded to their
			// own level number. Example: level 0 gives 1, level 2 gives 2.
			if (level < 1) {
				newLevel++;
			}
			gridTreeViewer.expandToLevel(seleData, newLevel);
			// 触发 expand 事件
			Event event = new Event();
			event.item = gridItem;
			grid.notifyListeners(SWT.Expand, event);
		}
		// 回收焦点
		grid.setFocus();
	}

	public static void removeGridEditorNPopMenu(Grid... grids) {
		// Makes each grid read-only, then removes its context menu.
		WidgetFactory.mkGrid2ReadOnly(grids);
		for (Grid grid : grids) {
			grid.setMenu(null);
		}
	}

	public static void deleteRefresh(GridTreeViewer gridTreeviewer) {
		Grid grid = gridTreeviewer.getGrid();
		if (grid.getItemCount() == 0) {
			return;
		}
		// The next focus target is chosen from the rows as they are before the refresh.
		GridItem selectItem = getSelectGridItem(grid);
		if (selectItem == null) {
			// With no selected or focus row, the grid only clears its selection and refreshes.
			gridTreeviewer.getGrid().deselectAll();
			gridTreeviewer.refresh();
			return;
		}
		GridItem pGItem = selectItem.getParentItem();
		Object nextFocusData = null;
		if (pGItem == null) {
			int level = selectItem.getLevel();
			int indexOf = grid.indexOf(selectItem);
			// Scans forward from the selected row's index for a visible row at the same level.
			for (int index = indexOf++; index < grid.getItemCount();) {
				GridItem item = grid.getItem(index++);
				// 查找同级可见节点
				if (item.isVisible() && level == item.getLevel()) {
					nextFocusData = item.getData();
					break;
				}
			}
			// 选择向上
			if (nextFocusData == null) {
				// The backward scan runs only when the forward scan found nothing.
				for (int index = indexOf--; index >= 0;) {
					GridItem item = grid.getItem(index--);
					// 查找同级可见节点
					if (item.isVisible() && level == item.getLevel()) {
						nextFocusData = item.getData();
						break;
					}
				}
			}

		} else {
			// 只有一个子节点时焦点设置为 parent
			if (pGItem.getItemCount() == 1) {
				nextFocusData = pGItem.getData();
			} else {
				int indexOf = pGItem.indexOf(selectItem);
				// The last child moves focus to the previous sibling, any other child to the next
				// one. Example: with 3 children, index 2 gives 1 and index 0 gives 1.
				if (indexOf == pGItem.getItemCount() - 1) {
					indexOf--;
				} else {
					indexOf++;
				}
				nextFocusData = pGItem.getItem(indexOf).getData();
			}
		}
		// When no neighbour was found, the data is null and this becomes a plain refresh.
		refreshGrid(gridTreeviewer, nextFocusData);
	}

}
