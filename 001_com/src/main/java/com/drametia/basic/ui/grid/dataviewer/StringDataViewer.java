/*
 * Lets a plain String row show itself in the column named "value"; other columns and rows of other
 * types use the reflective field lookup.
 */
package com.drametia.basic.ui.grid.dataviewer;

/**
 * 显示字符
 *
 */
public class StringDataViewer extends EasyDataViewer {
    /**
     * 获取属性值
     */
    @Override
	public Object getFieldValue(Object element, String columnName) {
        if ("value".equals(columnName) && element instanceof String) {
            return (String) element;
        }
        return super.getFieldValue(element, columnName);
    }
}
