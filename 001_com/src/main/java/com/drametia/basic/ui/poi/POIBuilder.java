/*
 * Loads an .xls workbook with HSSF and copies it into the POIBook/POISheet/POIRow/POICell model
 * used for display in SWT. The constructor reads the file and passes the workbook to
 * buildWorkBook, which runs buildPOISheet for each sheet. buildPOISheet copies each kept row
 * through fillRow and fillCell, pads rows to the widest row, and records merged regions as spans
 * on the style of each region's top-left cell. Merged regions are read first and then removed from
 * the in-memory source sheet before any rows are copied. Rows after titleRow are kept only when
 * isEndRow finds a bordered cell in them.
 */
package com.drametia.basic.ui.poi;

import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.IOUtil;
import com.drametia.support.tuple.Tuple;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.util.CellRangeAddress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;

/**
 * 基于HSSF（Horrible SpreadSheet Format）的Excel读取类
 */
public class POIBuilder {

	/**
	 * poibook封装对象的获取。此对象使用构造函数初始化后，必须使用该方法获取对象
	 * 
	 * @return poibook对象
	 */
	public POIBook getBook() {
		// Null when the file did not exist or reading it threw, since the constructor then returns
		// without assigning book.
		return book;
	}

	private POIBook book;   
	
	/**
	 * 题头行的最大行号，其后的行才参与终端行判断
	 */
	private int titleRow = 8;

	/**
	 * sheet转换器构造函数。
	 * @param filePath 转换文件路径
	 */
	public POIBuilder(String filePath) {
		InputStream fileInputStream = null;

		// A missing file just returns, so no exception reaches the caller and getBook yields null.
		if (!new File(filePath).exists()) {
			return;
		}

		try {
			fileInputStream = new FileInputStream(filePath);
			HSSFWorkbook excel = new HSSFWorkbook(fileInputStream);
			book = buildWorkBook(excel);
		} catch (FileNotFoundException e) {
			System.out.println("政策文件丢失");
			return;
		} catch (IOException e) {
			System.out.println("政策文件IO异常");
			return;
		} catch (Exception e) {
			System.out.println("POI异常");
			return;
		} finally {
			// Runs on every path, including the early returns inside the catch blocks.
			IOUtil.close(fileInputStream);
		}
	}

	/**
	 * 构建POIBook对象
	 * @param excel POI对象
	 * @return poibook对象
	 */
	public POIBook buildWorkBook(HSSFWorkbook excel) {
		POIBook book = new POIBook();
		book.setNumOfTheSheets(excel.getNumberOfSheets());
		for (int numSheets = 0; numSheets < excel.getNumberOfSheets(); numSheets++) {
			if (null != excel.getSheetAt(numSheets)) {
				HSSFSheet hSheet = excel.getSheetAt(numSheets);
				POISheet sheet = new POISheet();
				sheet.setSheetName(hSheet.getSheetName());

				// buildPOISheet looks the HSSF sheet up again by its name rather than reusing
				// hSheet.
				buildPOISheet(excel, hSheet.getSheetName(), sheet);

				book.addSheet(sheet);
				// addSheet has already recorded this name in the tag list, so this call finds it
				// and adds nothing.
				book.addSheetTag(hSheet.getSheetName());
			}
		}

		return book;
	}

	/**
	 * 功能描述：通过POIhsheet构建出所需要的sheet对象
	 * @param excel POI对象
	 * @param name sheet 名称
	 * @param sheet sheet对象
	 */
	private void buildPOISheet(HSSFWorkbook excel, String name, POISheet sheet) {
		
		HSSFSheet sourceSheet = excel.getSheet(name);
		if (sourceSheet == null) {
			return;
		}

		// 设置sheet名称
		sheet.setSheetName(sourceSheet.getSheetName());

		// 获得首末行序号
		sheet.setFirstRowNum(sourceSheet.getFirstRowNum());
		sheet.setLastRowNum(sourceSheet.getLastRowNum());

		int colNum = 0;
		// 获取合并区域
		List<Tuple<Point, Point>> mergeRegions = getMergeRegion(sourceSheet);
		
		int mergeCount = sourceSheet.getNumMergedRegions();
		// Removes the last region each pass and re-reads the count until none remain.
		while(mergeCount > 0){
			// swt表格本身不支持合并单元格。需在此取消合并单元格。否则导致后续得获取出现问题
			sourceSheet.removeMergedRegion(mergeCount - 1);
			mergeCount = sourceSheet.getNumMergedRegions();
		}
		
		// Maps model row index to source row number. If source rows 0, 1 and 3 are kept, model row
		// 2 corresponds to source row 3.
		List<Integer> sourceRowNums = new ArrayList<Integer>();
		for (int rowNumOfSheet = 0; rowNumOfSheet <= sourceSheet.getLastRowNum(); rowNumOfSheet++) {
			// Rows that do not exist in the file are skipped, so the model has no placeholder row
			// for them.
			if (null != sourceSheet.getRow(rowNumOfSheet)) {
				HSSFRow hRow = sourceSheet.getRow(rowNumOfSheet);
				if(isEndRow(hRow)){
					continue;
				}
				// 获取单元格数量 行
				if (hRow.getLastCellNum() > colNum) {
					colNum = hRow.getLastCellNum();
				}

				POIRow row = new POIRow();
				sheet.addRow(row);
				sourceRowNums.add(rowNumOfSheet);
				
				fillRow(hRow, row);
			}
		}

		// 设置列宽
		for (int index = 0; index < colNum; index++) {
			// POI reports widths in 1/256 of a character, so this stores ten units per character:
			// 2560 gives 100.
			sheet.getColWidths().add(sourceSheet.getColumnWidth(index) * 10 / 256);
		}

		// 设置列数
		sheet.setCellCnt(colNum);

		// 填充被合并掉的单元格的空数据
		fillSheetItem(sheet);

		// 将源行号换算为sheet中的行序号，起始行未保留的合并区域不再设置
		for (Iterator<Tuple<Point, Point>> it = mergeRegions.iterator(); it.hasNext();) {
			Point left = it.next().left();
			// Converts the region's top row to a model row index; indexOf gives -1 when that
			// source row was skipped, and the region is dropped.
			left.y = sourceRowNums.indexOf(left.y);
			if (left.y < 0) {
				it.remove();
			}
		}

		// 设置合并单元格属性
		setCellStyle(mergeRegions, sheet);
	}

	private void fillSheetItem(POISheet sheet) {
		if(CollectionUtil.isEmpty(sheet.getRows())){
			return;
		}
		
		int cellCnt = sheet.getCellCnt();
		for (POIRow row : sheet.getRows()) {
			int curCnt = row.getCellCnt();
			// cnt is zero or negative for rows that are already at least as wide, and addEmptyCell
			// then adds nothing.
			int cnt = cellCnt - curCnt;
			addEmptyCell(row, cnt);
		}
	}

	private void addEmptyCell(POIRow row, int cnt) {
		if(cnt <= 0){
			return;
		}
		
		for (int i = 0; i < cnt; i++) {
			POICell cell = new POICell();
			row.addCell(cell);
			cell.setText("");
		}
	}

	private void setCellStyle(List<Tuple<Point, Point>> region, POISheet sheet) {
		if (CollectionUtil.isEmpty(region)) {
			return;
		}
		
		for(Tuple<Point,Point> r : region){
			Point left  = r.left();
			Point right = r.right();
			
			// left.y is now the model row index from the remapping above, and left.x is the
			// column.
			POIRow  row        = sheet.getRow(left.y);
			POICell cell       = row.getCell(left.x);
			POICellStyle cellStyle = cell.getCellStyle();
			if(cellStyle == null){
				cellStyle = new POICellStyle();
				cell.setCellStyle(cellStyle);
			}
			
			// Spans are last minus first. Rows 2 to 5 and columns 1 to 2 give rowSpan 3 and
			// colSpan 1, and a 2x2 region gives 1 and 1.
			cellStyle.setRowSpan(right.y);
			cellStyle.setColSpan(right.x);
		}
	}

	private boolean fillRow(HSSFRow sourceRow, POIRow row) {
		row.setFirstCellNum(sourceRow.getFirstCellNum());
		row.setLastCellNum(sourceRow.getLastCellNum());
		// POI row heights are in twentieths of a point, so 300 becomes 15.
		row.setHeight(sourceRow.getHeight() / 20); // 行高

		boolean isEmpty = false;
		// 获取行单元格的属性
		for (int cellNumOfSheet = 0; cellNumOfSheet < sourceRow
				.getLastCellNum(); cellNumOfSheet++) {
			// Missing cells come back null. fillCell then leaves the POICell without text or
			// style, but the cell is still added so column positions stay aligned.
			HSSFCell hcell = sourceRow.getCell(cellNumOfSheet);

			POICell cell = new POICell();
			// 获得单元格的数据展示信息
			isEmpty =  fillCell(hcell, cell);
			row.addCell(cell);
		}
		// Reflects only the last cell processed: it is true when that cell was missing.
		return isEmpty;
	}

	/**
	 * 判断是否时终端行。只要单元格有边框，则认为不是终端行
	 * @param sourceRow
	 * @return
	 */
	private boolean isEndRow(HSSFRow sourceRow) {
		int rowNum = sourceRow.getRowNum();
		// getRowNum is zero-based, so rows 0 to 8 pass here.
		if(rowNum <= titleRow){
			// 题头行不认为是终端行
			return false;
		}
		
		// A row past titleRow is dropped unless a bordered cell is found. A row without cells
		// runs no iterations and counts as an end row.
		for(int i=0;i<sourceRow.getLastCellNum();i++){
			HSSFCell cell = sourceRow.getCell(i);
			if(cell != null){
				HSSFCellStyle style = cell.getCellStyle();
				if(style.getBorderTop() > 0 || style.getBorderLeft() > 0 || style.getBorderBottom() > 0 || style.getBorderRight() > 0){
					// 存在表格线。则认为不是终端行
					return false;
				}
			}
		}
		return true;
	}

	private boolean fillCell(HSSFCell sourceCell, POICell cell) {
		if (null == sourceCell) {
			// A missing cell reports true and leaves the target cell untouched.
			return true;
		}
		// 获取cell的数据类型和值
		POICellStyle.CellType curType = POICellStyle.CellType.getCellType(sourceCell);
		String cellValue = POICellStyle.CellType.getCellValue(sourceCell, curType);
		cell.setText(cellValue);

		// 设置cell的属性
		POICellStyle style = new POICellStyle();

		// 设置单元格类型
		style.setCellType(curType);

		// 获得样式信息
		HSSFCellStyle hCellStyle = sourceCell.getCellStyle();

		// 获得文字位置信息
		short ali = hCellStyle.getAlignment();
		// Any other alignment value leaves the font alignment unset.
		switch (ali) {
			case HSSFCellStyle.ALIGN_LEFT: {
				style.setFontAlign(POICellStyle.CellAlign.valueOf("LEFT"));
				break;
			}
			case HSSFCellStyle.ALIGN_RIGHT: {
				style.setFontAlign(POICellStyle.CellAlign.valueOf("RIGHT"));
				break;
			}
			case HSSFCellStyle.ALIGN_CENTER: {
				style.setFontAlign(POICellStyle.CellAlign.valueOf("CENTER"));
				break;
			}
		}
		// 获得背景颜色属性

		HSSFColor fillBackgroundColor = hCellStyle.getFillForegroundColorColor();
		// The fill foreground colour is the visible solid fill; the automatic colour leaves the
		// background unset.
		if (fillBackgroundColor.getIndex() != HSSFColor.AUTOMATIC.index) {
			// 获得rgb值
			short[] rgb = fillBackgroundColor.getTriplet();
			style.setBackgrdRGB(new RGB(rgb[0], rgb[1], rgb[2]));
		}

		// 获得字体信息
		HSSFFont tempFont = hCellStyle.getFont(sourceCell.getSheet().getWorkbook());
		// 获得字体颜色
		short color = tempFont.getColor();
		if (sourceCell != null) {
			HSSFPalette customPalette = sourceCell.getSheet().getWorkbook().getCustomPalette();
			// Only indexes up to the automatic index are resolved through the workbook palette to
			// RGB; higher indexes leave the foreground unset.
			if (color <= HSSFColor.AUTOMATIC.index) {
				short[] fontTriplet = customPalette.getColor(color).getTriplet();
				style.setForegrdRGB(new RGB(fontTriplet[0], fontTriplet[1], fontTriplet[2]));
			}
		}

		String fontName = tempFont.getFontName();
		short boldweight = tempFont.getBoldweight();
		int fontSyle = SWT.NORMAL;
		if (boldweight == HSSFFont.BOLDWEIGHT_BOLD) {
			fontSyle = SWT.BOLD;
		}

		// Font height is in twentieths of a point, so 220 becomes an 11-point SWT font.
		FontData fontData = new FontData(fontName, tempFont.getFontHeight()
				/ 20, fontSyle);
		style.setFontData(fontData);
		// Stores the row height as read, in twentieths of a point, whereas fillRow divides the
		// row's own height by 20.
		style.setHeight(sourceCell.getRow().getHeight());
		// 单元格属性添加到cell中
		cell.setCellStyle(style);
		
		return false;
	}

	/**
	 * 获得合并单元格信息，key是起始单元格的位置（left：x、right：y），value是跨度（left：col、right：raw）
	 */
	public List<Tuple<Point,Point>> getMergeRegion(HSSFSheet hSheet) {
		int mergeCount = hSheet.getNumMergedRegions();
		if (mergeCount < 0) {
			return null;
		}
		
		List<Tuple<Point,Point>> result = new ArrayList<Tuple<Point, Point>>();
		for (int i = 0; i < mergeCount; i++) {
			CellRangeAddress rangeAddress = hSheet.getMergedRegion(i);
			result.add(getMegerCell(rangeAddress));
		}
		return result;
	}

	private Tuple<Point, Point> getMegerCell(CellRangeAddress rangeAddress) {
		int firstRow = rangeAddress.getFirstRow();
		int lastRow  = rangeAddress.getLastRow();
		int firstCol = rangeAddress.getFirstColumn();
		int lastCol  = rangeAddress.getLastColumn();

		// For rows 2 to 5 and columns 1 to 2 this returns key (1, 2) and value (1, 3): x holds the
		// column difference and y holds the row difference.
		int rowSpan = lastCol - firstCol;
		int colSpan = lastRow - firstRow;
		
		// key存储左上角。value存储跨度
		return new Tuple<Point, Point>(new Point(firstCol,  firstRow),new Point(rowSpan, colSpan));
	}
	
	// test
	public static void main(String[] args) {
		POIBuilder p = new POIBuilder("D:\\test\\test.xls");
		System.out.println(p);
	}
}
