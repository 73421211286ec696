/*
 * Holder for one column group: its name, empty for ungrouped columns, and its columns. The list is
 * created on the first addItem, so getColumns returns null until a column is added or a list is
 * set.
 */
package com.drametia.basic.ui.grid.column;

import com.drametia.basic.ui.grid.config.ColumnProperty;

import java.util.ArrayList;
import java.util.List;

public class ColumnPropertyByGroup {
    private String groupName = "";
    private List<ColumnProperty> columns;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<ColumnProperty> getColumns() {
        return columns;
    }

    public void setColumns(List<ColumnProperty> columns) {
        this.columns = columns;
    }

    public void addItem(ColumnProperty property) {
        if(columns==null){
            this.columns=new ArrayList<ColumnProperty>();
        }
        this.columns.add(property);
    }

}
