/*
 * Plain reflective viewer: the edit value is the same as the displayed field value, and
 * setFieldValue writes the field directly on the object reached by the path's prefix, with no
 * command history.
 */
package com.drametia.basic.ui.grid.dataviewer;

import java.lang.reflect.Field;

/**
 * 数据加载器的简单实现
 */
public class EasyDataViewer extends AbstractDataViewer {

    public EasyDataViewer() {
    }

    /**
     * 获取当前字段的编辑值
     */
    @Override
    public Object getFieldEditValue(Object object, String fieldName) {
        return getFieldValue(object, fieldName);
    }

    /**
     * 通过反射直接设定字段值
     */
	@Override
	public RefreshType setFieldValue(Object object, String propertyName, Object element) {
		// 多级变量名
		int index = propertyName.lastIndexOf(".");
		// Same last-dot split as the command viewer: "a.b.c" writes field c on the value of "a.b",
		// and a name with no dot writes on the object itself.
		String directField = index == -1 ? propertyName : propertyName.substring(0, index);
		Object src = index == -1 ? object : getFieldValue(object, directField);
		if (src == null) {
			return RefreshType.NONE;
		}
		Field field = getField(src, propertyName.substring(index + 1));
		if (field == null) {
			// A missing field still returns TABLE, while a null owner returns NONE.
			return RefreshType.TABLE;
		}
		try {
			// Exceptions from the write are ignored, and TABLE is still returned.
			field.set(src, element);
		} catch (IllegalArgumentException e) {

		} catch (IllegalAccessException e) {
		}
		// 重新加载表格数据
		return RefreshType.TABLE;
	}

}
