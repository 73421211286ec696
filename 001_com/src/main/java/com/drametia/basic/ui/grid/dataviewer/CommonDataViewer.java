/*
 * Reads field values like EasyDataViewer, but turns any Date result, Timestamp included, into a
 * string through DateUtil.formatDate, so the grid receives text instead of date objects.
 */
package com.drametia.basic.ui.grid.dataviewer;

import com.drametia.support.tools.DateUtil;

import java.sql.Timestamp;
import java.util.Date;

public class CommonDataViewer extends EasyDataViewer {

    /**
     * 获取属性值
     *
     * @param element
     * @param columnName
     */
    @Override
	public Object getFieldValue(Object element, String columnName) {
        Object result = super.getFieldValue(element, columnName);
        //格式化时间
        if (result instanceof Timestamp || result instanceof Date) {
            result = DateUtil.formatDate((Date) result);
        }
        return result;
    }
}
