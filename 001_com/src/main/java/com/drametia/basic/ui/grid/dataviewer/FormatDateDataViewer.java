/*
 * Reads field values and renders Date and Timestamp results as yyyy-MM-dd strings. A simple name
 * is first looked up only among the object's own declared fields. When that throws, for example
 * for an inherited field, it falls back to the inherited path lookup and formats dates the same
 * way. Dotted paths go straight to the inherited lookup and are returned unformatted.
 */
package com.drametia.basic.ui.grid.dataviewer;

import java.lang.reflect.Field;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化的实现，针对日期类型的数据
 */
public class FormatDateDataViewer extends EasyDataViewer {

    @Override
	public Object getFieldValue(Object obj, String fieldName) {
        // A blank or whitespace-only name yields an empty string without touching the object.
        if (fieldName.trim().equals("")) {
            return "";
        }
        Object result = null;
        Class<?> s = obj.getClass();
        try {

            if (fieldName.indexOf(".") >= 0) {
                result = super.getFieldValue(obj, fieldName);
                return result;
            }

            Field f = s.getDeclaredField(fieldName);
            if (f == null) {
                return result;
            }
            f.setAccessible(true);
            result = f.get(obj);
            if (result instanceof Timestamp || result instanceof Date) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                result = dateFormat.format((Date) result);
            }
            return result;

        } catch (Exception e) {
            result = super.getFieldValue(obj, fieldName);
            if (result instanceof Timestamp || result instanceof Date) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                result = dateFormat.format((Date) result);
            }
            return result;
        }

    }
}
