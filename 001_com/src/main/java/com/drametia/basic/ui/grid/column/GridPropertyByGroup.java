/*
 * Wraps a GridProperty and, once at construction, splits its columns into display groups kept in
 * first-appearance order. Each ungrouped column gets its own nameless group, while columns sharing
 * a group name join the group made for the first of them, even when not adjacent. Frozen title and
 * column accessors pass through to the wrapped property; the groups are not rebuilt if its columns
 * change later.
 */
package com.drametia.basic.ui.grid.column;

import com.drametia.basic.ui.grid.config.ColumnProperty;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表格分组属性
 */
public class GridPropertyByGroup {

    private GridProperty property;
    private List<ColumnPropertyByGroup> groupPropertys;

    public GridPropertyByGroup(GridProperty property) {
        this.property = property;
        genGroupPropertys();
    }


    private void genGroupPropertys() {
        // The list is created before the empty check, so a null or empty column list still leaves
        // an empty, non-null group list.
        groupPropertys = new ArrayList<ColumnPropertyByGroup>();
        List<ColumnProperty> columns = property.getColumns();
        if (CollectionUtil.isEmpty(columns)) {
            return;
        }
        // The map finds a named group already made, while the list keeps order; e.g. columns
        // a(g1), b(none), c(g1) give groups [g1: a, c] then [b].
        Map<String, ColumnPropertyByGroup> map = new HashMap<String, ColumnPropertyByGroup>();
        for (ColumnProperty columnProperty : columns) {
            String groupName = columnProperty.getGroup();
            if (StringUtil.isStringEmptyOrNull(groupName)) {
                ColumnPropertyByGroup groupProperty = new ColumnPropertyByGroup();
                groupProperty.addItem(columnProperty);
                this.groupPropertys.add(groupProperty);
                continue;
            }
            ColumnPropertyByGroup columnGroupProperty = map.get(groupName);
            if (columnGroupProperty == null) {
                ColumnPropertyByGroup groupProperty = new ColumnPropertyByGroup();
                groupProperty.addItem(columnProperty);
                groupProperty.setGroupName(groupName);
                this.groupPropertys.add(groupProperty);
                map.put(groupName, groupProperty);
                continue;
            }
            columnGroupProperty.addItem(columnProperty);
        }

    }

    public List<ColumnPropertyByGroup> getGroupPropertys() {
        return groupPropertys;
    }

    public void setGroupPropertys(List<ColumnPropertyByGroup> groupPropertys) {
        this.groupPropertys = groupPropertys;
    }

    public String getFreezenColumnTitle() {
        return property.getFreezenColumnTitle();
    }

    public void setFreezenColumnTitle(String freezenColumnTitle) {
        property.setFreezenColumnTitle(freezenColumnTitle);
    }

    public List<ColumnProperty> getColumns() {
        return property.getColumns();
    }


    public GridProperty getProperty() {
        return property;
    }

}
