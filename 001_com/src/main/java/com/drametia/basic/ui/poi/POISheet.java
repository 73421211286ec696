/*
 * Mutable sheet holder for the POI model: rows in add order, a list of column widths, the sheet
 * name, first and last row numbers and a cell count, all filled in by the code that reads the
 * workbook. getRow mirrors POIRow.getCell by returning null outside the list.
 */
package com.drametia.basic.ui.poi;

import java.util.ArrayList;
import java.util.List;

/**
 * POI Sheet 基本信息
 * 
 */
public class POISheet {
    /**
     * 行选项集合
     */
    private List<POIRow> rows = new ArrayList<POIRow>();

    /**
     * 列宽集合
     */
    private List<Integer> colWidths = new ArrayList<Integer>();

    /**
     * Sheet名称
     */
    private String sheetName;
    /**
     * 第一行
     */
    private int firstRowNum;
    /**
     * 最后一行
     */
    private int lastRowNum;
    /**
     * 行长度
     */
    private int cellCnt;

    /**
     * Unlike getRow, this does no bounds check, so a colNum outside colWidths throws
     * IndexOutOfBoundsException.
     */
    public int getColumnWidths(int colNum) {
        return colWidths.get(colNum);
    }

    public void addRow(POIRow poiRow) {
        rows.add(poiRow);
    }

    public void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }

    public String getSheetName() {
        return sheetName;
    }

    public POIRow getRow(int rowIndex) {
        if (rowIndex < 0 || rowIndex >= rows.size()) {
            return null;
        }

        return rows.get(rowIndex);

    }

    public int getFirstRowNum() {
        return firstRowNum;
    }

    public void setFirstRowNum(int firstRowNum) {
        this.firstRowNum = firstRowNum;
    }

    public int getLastRowNum() {
        return lastRowNum;
    }

    public void setLastRowNum(int lastRowNum) {
        this.lastRowNum = lastRowNum;
    }

    /**
     * Replaces the backing list, so addRow afterwards appends to the caller's list.
     */
    public void setRows(List<POIRow> rows) {
        this.rows = rows;
    }

    public List<POIRow> getRows() {
        return this.rows;
    }

    public void setColWidths(List<Integer> colWidths) {
        this.colWidths = colWidths;
    }

    public List<Integer> getColWidths() {
        return this.colWidths;
    }

    public int getCellCnt() {
        return cellCnt;
    }

    public void setCellCnt(int rowCnt) {
        this.cellCnt = rowCnt;
    }

}
