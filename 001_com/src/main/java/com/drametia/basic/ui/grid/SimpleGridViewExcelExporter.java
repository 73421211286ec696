/*
 * Exports the grid behind a Nebula GridTreeViewer into a single-sheet legacy Excel workbook with
 * Apache POI and writes it to a file. export runs a fixed sequence: a fresh sheet, a scan of the
 * visible columns that also gathers their header texts, an optional merged title row, a header
 * row, one row per grid item, the file write, then teardown of the workbook. When the viewer is in
 * lazy-show mode, each item is refreshed through the viewer before its cells are read, and the
 * gathered header texts are passed as property names. Every item is written, with no filter step.
 */
package com.drametia.basic.ui.grid;

import com.drametia.basic.ui.util.DialogAssistant;
import com.drametia.basic.ui.util.ShellUtils;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.StringUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.nebula.widgets.opal.notifier.NotificationType;
import org.eclipse.nebula.widgets.opal.notifier.Notifier;
import org.eclipse.swt.SWT;

public class SimpleGridViewExcelExporter {
	/** grid 列宽到 excel 列宽的换算系数 */
	private static final int GRID_COL_TO_EXCEL_COL = 46;
	private Grid grid;
	private HSSFWorkbook wb;
	private HSSFSheet sheet;
	private List<GridColumn> visibleCols = new ArrayList<GridColumn>();
	/**
	 * Parallel to visibleCols: sheet position p shows grid column visibleColIndexs[p]. With grid
	 * columns 0 and 2 visible, the array starts {0, 2} and visibleColCount is 2.
	 */
	private int[] visibleColIndexs; // grid 列的启用index
	private int visibleColCount; // for excle layout
	/**
	 * Index of the next sheet row; rowIndex - 1 always names the row createARow returned last.
	 */
	private int rowIndex; // for excel operate
	private String gridTitle;
	/**
	 * Maps an alignment name, or "header", to a workbook style index so equal columns share one
	 * style.
	 */
	private Map<String, Short> cellStyleCaches;
	/**
	 * Supplies the grid and, in lazy-show mode, the per-item refresh.
	 */
	private GridTreeViewer gridViewer;
	/**
	 * Distinct non-blank header texts of visible columns, used as property names for update.
	 * Entries are only added, never removed, so names from earlier scans are kept.
	 */
	private List<String> updateFields = new ArrayList<String>();

	/**
	 * @param gridViewer GridTreeViewer
	 */
	public SimpleGridViewExcelExporter(GridTreeViewer gridViewer) {
		// A null viewer is accepted here and leaves grid null; writeGridInfo and iniGridColumnInfo
		// need a real viewer.
		this.gridViewer = gridViewer;
		if (gridViewer != null)
			this.grid = gridViewer.getGrid();
		cellStyleCaches = new HashMap<String, Short>();
		wb = new HSSFWorkbook();
	}

	public String getTitle() {
		return gridTitle;
	}

	public void setTitle(String title) {
		gridTitle = title;
	}

	public HSSFRow createARow() {
		return sheet.createRow(rowIndex++);
	}

	/**
	 * isNumber is true only after isNumString has accepted the text, because parseDouble throws
	 * otherwise.
	 */
	private HSSFCell createCell(HSSFRow row, int col, String val, boolean isNumber) {
		HSSFCell cell = row.createCell(col);
		if (isNumber)
			cell.setCellValue(Double.parseDouble(val));
		else
			cell.setCellValue(val);
		return cell;
	}

	protected String getStyleName(GridColumn col) {
		return String.valueOf(col.getAlignment());
	}

	@SuppressWarnings("static-access")
	private short gridAlignToCellAlign(int gridColAlign) {
		// Alignments other than SWT.LEFT, RIGHT or CENTER map to left.
		switch (gridColAlign) {
		case SWT.LEFT:
			return HSSFCellStyle.ALIGN_LEFT;
		case SWT.RIGHT:
			return HSSFCellStyle.ALIGN_RIGHT;
		case SWT.CENTER:
			return HSSFCellStyle.ALIGN_CENTER;
		}
		return HSSFCellStyle.ALIGN_LEFT;
	}

	private HSSFCellStyle getColHeaderCellStyle() {
		String styleName = "header";
		// The header style is built once, cached by index, and fetched from the workbook on later
		// calls.
		Short styleIndex = cellStyleCaches.get(styleName);
		if (styleIndex == null) {
			HSSFCellStyle cellstyle = wb.createCellStyle();
			cellstyle.setAlignment(gridAlignToCellAlign(SWT.CENTER));// 文字水平居中
			cellstyle.setWrapText(true); // 自动换行
			cellstyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);// 文字垂直居中
			cellstyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);// 边框样式
			cellstyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
			cellstyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
			cellstyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
			cellStyleCaches.put(styleName, cellstyle.getIndex());
			return cellstyle;
		} else
			return wb.getCellStyleAt(styleIndex);
	}

	private HSSFCellStyle getCellStyle(GridColumn col) {
		String styleName = getStyleName(col);
		Short styleIndex = cellStyleCaches.get(styleName);
		if (styleIndex == null) {
			HSSFCellStyle cellstyle = wb.createCellStyle();
			cellstyle.setAlignment(gridAlignToCellAlign(col.getAlignment()));
			cellstyle.setWrapText(true); // 自动换行
			cellstyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
			cellstyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
			cellstyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
			cellstyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
			cellstyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
			cellStyleCaches.put(styleName, cellstyle.getIndex());
			return cellstyle;
		} else
			return wb.getCellStyleAt(styleIndex);
	}

	/**
	 * 新建sheet
	 * 
	 * @param sheetTitle String
	 */
	public void writeBookSheet(String sheetTitle) {
		// An empty or null title lets POI name the sheet.
		if (StringUtil.isStringEmptyOrNull(sheetTitle)) {
			sheet = wb.createSheet();
		} else {
			sheet = wb.createSheet(sheetTitle);
		}
		// Resetting the counter makes the next row the sheet's first.
		rowIndex = 0;
	}

	public void iniGridColumnInfo(GridTreeViewer gridViewer) {
		visibleCols.clear();
		// Sized to all columns; only the first visibleColCount entries are used.
		visibleColIndexs = new int[gridViewer.getGrid().getColumnCount()];
		Arrays.fill(visibleColIndexs, 0);
		cellStyleCaches.clear();
		visibleColCount = 0;
		GridColumn[] columns = gridViewer.getGrid().getColumns();
		for (int i = 0; i < columns.length; i++) {
			GridColumn col = columns[i];
			if (col.isVisible()) {
				visibleCols.add(col);
				visibleColIndexs[visibleColCount] = i;
				visibleColCount++;
				// The column is counted before its header is checked, so a blank header still gets
				// a sheet column but adds no property name.
				String fieldName = col.getText();
				if(fieldName == null || fieldName.trim().isEmpty()){
					continue;
				}
				if(!updateFields.contains(fieldName)){
					updateFields.add(fieldName);
				}
			}
		}
	}

	/**
	 * 写入跨所有可见列合并的标题行
	 */
	private void writeTitle(String title) {
		if (StringUtil.isStringEmptyOrNull(title))
			return;
		HSSFRow titleRow = createARow();
		// -1 keeps the default row height; the 11 * 2 font below is 22 points.
		titleRow.setHeight((short) -1);
		HSSFCellStyle cellstyle = wb.createCellStyle();
		cellstyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
		cellstyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
		HSSFFont font = wb.createFont();// HSSFFont 字体设置
		font.setFontName("宋体");
		font.setFontHeightInPoints((short) (11 * 2));
		font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
		cellstyle.setFont(font);
		cellstyle.setBorderLeft(HSSFCellStyle.BORDER_NONE);// 边框
		cellstyle.setBorderRight(HSSFCellStyle.BORDER_NONE);
		cellstyle.setBorderTop(HSSFCellStyle.BORDER_NONE);
		cellstyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
		// Styled empty cells across all visible columns carry the bottom border; the title text
		// goes into cell 0 after the merge.
		for (int i = 0; i < visibleColCount; i++) {
			HSSFCell createCell = createCell(titleRow, i, "", false);
			createCell.setCellStyle(cellstyle);
		}
		// With 3 visible columns the merged title covers row rowIndex - 1, columns 0 to 2.
		sheet.addMergedRegion(new CellRangeAddress(rowIndex - 1, rowIndex - 1, 0, visibleColCount - 1));
		titleRow.getCell(0).setCellValue(title);
	}

	public void finalExport() {
		// Drops the workbook and column data, so each exporter serves one export.
		wb = null;
		sheet = null;
		visibleCols = null;
		visibleColIndexs = null;
		cellStyleCaches.clear();
	}

	private void exportHeaders() {
		HSSFRow header = createARow();// 添加标题行
		for (int i = 0; i < visibleCols.size(); i++) {
			GridColumn col = visibleCols.get(i);
			HSSFCell cell = createCell(header, i, col.getText(), false);
			cell.setCellStyle(getColHeaderCellStyle());
			// Width factor 46: a 100-pixel grid column becomes 4600.
			sheet.setColumnWidth(i, col.getWidth() * GRID_COL_TO_EXCEL_COL);// 设置列宽
		}
	}

	/**
	 * Null or non-numeric text returns false, because any exception is swallowed.
	 */
	private boolean isNumString(String val) {
		try {
			Double.parseDouble(val);
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	private void exportRows() {
		GridItem[] gridItems = grid.getItems();
		if (CollectionUtil.isEmpty(gridItems))
			return;
		for (GridItem gridItem : gridItems) {
			// 延迟显示时先刷新该行，保证导出的文本已填充
			if (gridViewer.isLazyShow()) {
				// The item is marked dirty before update so the viewer fills its text again before
				// the cells are read. With no collected names, update gets null rather than an
				// empty array.
				gridItem.setDirty(true);
				gridViewer.update(gridItem.getData(), updateFields.size() == 0 ? null : updateFields.toArray(new String[0]));
			}

			// Every item gets a row, including items without a data object.
			HSSFRow row = createARow();
			for (int colPos = 0; colPos < visibleColCount; colPos++) {
				String cellVal = null;
				GridColumn col = visibleCols.get(colPos);
				boolean isNum = false;
				// Check columns write one of two fixed words for the checked state.
				if (col.isCheck()) {
					cellVal = gridItem.getChecked(visibleColIndexs[colPos]) ? "是" : "否";
				} else {
					cellVal = gridItem.getText(visibleColIndexs[colPos]);
					// Only right-aligned columns whose text parses become numeric; "7" in a
					// centred column stays text.
					isNum = col.getAlignment() == SWT.RIGHT && isNumString(cellVal);
				}
				// Tree columns get two spaces per ancestor; numeric cells are not prefixed.
				if (col.isTree() && !isNum) {
					cellVal = getIndentBlank(gridItem) + cellVal;
				}
				HSSFCell cell = createCell(row, colPos, cellVal, isNum);
				cell.setCellStyle(getCellStyle(col));

				// 合并单元格（横向列合并）
				int colMerge = gridItem.getColumnSpan(visibleColIndexs[colPos]);
				if (colMerge > 1) {
					// A span of n grid columns merges up to the first later visible position whose
					// grid index reaches colPos + n, or to visibleColCount if none does.
					int gridMergeEndColIdx = colPos + colMerge;
					int excelMergeEndColIdx = visibleColCount;
					for (int j = colPos + 1; j < visibleColCount; j++) {
						if (visibleColIndexs[j] >= gridMergeEndColIdx) {
							excelMergeEndColIdx = j;
							break;
						}
					}
					sheet.addMergedRegion(new CellRangeAddress(rowIndex - 1, rowIndex - 1, colPos, excelMergeEndColIdx));
				}
			}
		}
	}

	/**
	 * The order matters: sheet and counter first, then the column scan, then the rows; the sheet
	 * is created without a name.
	 */
	public void export(String fileName) {
		writeBookSheet("");
		iniGridColumnInfo(gridViewer);
		writeGridInfo(gridViewer, gridTitle);
		saveExcleFile(fileName);
		finalExport();
	}

	public void saveExcleFile(String fileName) {
		FileOutputStream fileOut;
		try {
			// Open and write failures are shown in a dialog instead of being thrown; the success
			// notice follows only a completed write and close.
			fileOut = new FileOutputStream(fileName);
			wb.write(fileOut);
			fileOut.close();
			Notifier.notify(ShellUtils.getActiveShell(), NotificationType.SUCCESS, "导出成功", "成功导出到" + fileName);
		} catch (FileNotFoundException e1) {
			DialogAssistant.openInfomation(e1.getMessage());
		} catch (IOException e) {
			DialogAssistant.openInfomation(e.getMessage());
		}
	}

	/**
	 * 导出grid表格数据
	 * 
	 * @param gridViewer GridTreeViewer
	 * @param title String
	 */
	public void writeGridInfo(GridTreeViewer gridViewer, String title) {
		this.gridViewer = gridViewer;
		// The grid is re-read from the viewer, but the column mapping comes from the last
		// iniGridColumnInfo call.
		this.grid = gridViewer.getGrid();
		gridTitle = title;
		writeTitle(title);
		exportHeaders();
		exportRows();
	}

	/**
	 * Two spaces per ancestor: a grandchild gets four, a root none.
	 */
	private String getIndentBlank(GridItem item) {
		GridItem parentItem = item.getParentItem();
		if (parentItem != null) {
			return "  " + getIndentBlank(parentItem);
		} else {
			return "";
		}
	}
}
