/*
 * Static helpers that change a caller's column property list in place, removing entries by field
 * name or inserting new ones. Nothing is copied or returned; the list passed in is the one that
 * changes.
 */
package com.drametia.basic.ui.grid.column;

import com.drametia.basic.ui.grid.config.ColumnProperty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 列属性工具类
 */

public class ColumnPropertyUtils {
   //移除某一列属性
    public static void removeColumnProp(List<ColumnProperty> lstColumnProps, String removeFieldName) {
        // The iterator's own remove is used so entries can be dropped during the scan; every entry
        // with a matching field name goes.
        Iterator<ColumnProperty> iterator = lstColumnProps.iterator();
        while(iterator.hasNext()) {
            ColumnProperty columnProperty = iterator.next();
            if(columnProperty.getFieldName().equals(removeFieldName)) {
                iterator.remove();
            }
        }
    }
    //移除列属性块
    public static void removeColumnProps(List<ColumnProperty> lstColumnProps, String[] removeFieldNames) {
        // For each requested name only the first matching entry not already collected is picked,
        // so a name listed twice picks two columns with that field name; all picks are then
        // dropped with one removeAll.
        List<ColumnProperty> lstRemoveColumnProps = new ArrayList<ColumnProperty>();
        for(String removeFieldName : removeFieldNames) {
            for(ColumnProperty columnProperty : lstColumnProps) {
                if(columnProperty.getFieldName().equals(removeFieldName)
                        && !lstRemoveColumnProps.contains(columnProperty)) {
                    lstRemoveColumnProps.add(columnProperty);
                    break;
                }
            }
        }
        lstColumnProps.removeAll(lstRemoveColumnProps);
    }
    public static void removeColumnProps(List<ColumnProperty> lstColumnProps, List<String> lstRemoveFieldNames) {
        removeColumnProps(lstColumnProps, lstRemoveFieldNames.toArray(new String[lstRemoveFieldNames.size()]));
    }

    public static void addColumnProps(List<ColumnProperty> lstColumnProps, List<ColumnProperty> lstAddColumnProps) {
        lstColumnProps.addAll(lstAddColumnProps);
    }

    public static void addColumnProps(List<ColumnProperty> lstColumnProps, int index, List<ColumnProperty> lstAddColumnProps) {
        // Inserts at index and shifts later entries right; index must lie between 0 and the list
        // size.
        lstColumnProps.addAll(index, lstAddColumnProps);
    }
}
