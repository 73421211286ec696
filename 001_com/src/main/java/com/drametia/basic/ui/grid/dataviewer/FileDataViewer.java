/*
 * Shows a File row as its name in every column, whichever column is asked for; any other object
 * uses the reflective path lookup.
 */
package com.drametia.basic.ui.grid.dataviewer;

import java.io.File;

/**
 * 文件数据加载表格的实现
 *
 */
public class FileDataViewer extends EasyDataViewer {

    /**
     * 获取属性值,文件只获取文件名
     */
    @Override
	public Object getFieldValue(Object element, String columnName) {
        if (element instanceof File) {
            File file = (File) element;
            return file.getName();
        }
        return super.getFieldValue(element, columnName);
    }
}
