/*
 * Holds a grid's ordered column properties plus the title of the frozen column. clone deep-copies
 * the list by cloning each column, and the index lookups compare titles or field names through
 * StringUtil.sameStr. addColumnProps uses the title lookup to splice new columns in after a named
 * column.
 */
package com.drametia.basic.ui.grid.column;

import com.drametia.basic.ui.grid.config.ColumnProperty;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格列属性对象
 */
public class GridProperty implements Cloneable {

    /**
     * @return the freezenColumnTitle
     */
    public String getFreezenColumnTitle() {
        return freezenColumnTitle;
    }

    /**
     * @param freezenColumnTitle
     *            the freezenColumnTitle to set
     */
    public void setFreezenColumnTitle(String freezenColumnTitle) {
        this.freezenColumnTitle = freezenColumnTitle;
    }

    /**
     * @return the columns
     */
    public List<ColumnProperty> getColumns() {
        return columns;
    }

    /**
     * @param columns
     *            the columns to set
     */
    public void setColumns(List<ColumnProperty> columns) {
        this.columns = columns;
    }

    private List<ColumnProperty> columns = new ArrayList<ColumnProperty>();
    private String freezenColumnTitle;// 冻结列名称

    @Override
    public GridProperty clone() {
        GridProperty gProp = null;
        try {
            gProp = (GridProperty) super.clone();
            // super.clone copies only the list reference, so a fresh list of cloned columns
            // replaces it and the copy shares no column objects; the frozen title string is
            // shared.
            gProp.columns = new ArrayList<ColumnProperty>();
            for (ColumnProperty gp : this.columns) {
                gProp.columns.add(gp.clone());
            }
            return gProp;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return gProp;
    }

    /**
     * Returns 0 both for an empty list and when no title matches, so a miss looks the same as a
     * hit on the first column.
     */
    public int getColumnIndex(String title) {
        if (CollectionUtil.isEmpty(this.columns)) {
            return 0;
        }
        for (int i = 0; i < this.columns.size(); i++) {
            if (StringUtil.sameStr(title, this.columns.get(i).getTitle())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Unlike getColumnIndex, an empty list or a miss gives -1.
     */
    public int getColumnIndexByFieldName(String fieldName) {
        if (CollectionUtil.isEmpty(this.columns)) {
            return -1;
        }
        for (int i = 0; i < this.columns.size(); i++) {
            if (StringUtil.sameStr(fieldName, this.columns.get(i).getFieldName())) {
                return i;
            }
        }
        return -1;
    }

    public void addColumnProps(List<ColumnProperty> columns, String afterText) {
        // New columns go right after the column titled afterText, e.g. titles A, B, C with
        // afterText "B" put them at positions 2, 3 and on, ahead of C. An unknown title yields 0,
        // so they land after the first column; an empty list starts them at 0.
        int columnIndex = CollectionUtil.isEmpty(this.columns) ? 0 : getColumnIndex(afterText) + 1;
        // A null argument is replaced by an empty list, so nothing is added.
        if (columns == null) {
            columns = new ArrayList<ColumnProperty>();
        }
        for (ColumnProperty columnProperty : columns) {
            this.columns.add(columnIndex++, columnProperty);
        }
    }
}
