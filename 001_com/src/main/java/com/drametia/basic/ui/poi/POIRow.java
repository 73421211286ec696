/*
 * Mutable row holder for the POI model: POICell entries in the order they are added, plus the
 * row's first and last cell numbers and height, each set independently by whoever fills it.
 */
package com.drametia.basic.ui.poi;

import java.util.ArrayList;
import java.util.List;

/**
 * POI Row 基本信息
 * 
 */
public class POIRow {
    /**
     * 列选项集合
     */
    private List<POICell> cells = new ArrayList<POICell>();
    /**
     * 第一个列
     */
    private int firstCellNum;
    /**
     * 最后一个列
     */
    private int lastCellNum;
    /**
     * 行高
     */
    private int height;

    public void addCell(POICell poiCell) {
        cells.add(poiCell);
    }

    /**
     * The index is a position in the cells list in add order, not a spreadsheet column number.
     * Indexes out of range give null instead of throwing.
     */
    public POICell getCell(int cellIndex) {
        if (cellIndex < 0 || cellIndex >= cells.size()) {
            return null;
        }

        return cells.get(cellIndex);
    }

    public int getFirstCellNum() {
        return firstCellNum;
    }

    public void setFirstCellNum(int firstCellNum) {
        this.firstCellNum = firstCellNum;
    }

    public int getLastCellNum() {
        return lastCellNum;
    }

    public void setLastCellNum(int lastCellNum) {
        this.lastCellNum = lastCellNum;
    }

    public List<POICell> getCells() {
        return cells;
    }

    /**
     * Replaces the list itself, so later addCell calls append to the caller's list.
     */
    public void setCells(List<POICell> cells) {
        this.cells = cells;
    }

    public int getCellCnt() {
        return cells.size();
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

}
