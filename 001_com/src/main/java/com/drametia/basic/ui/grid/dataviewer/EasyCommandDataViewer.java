/*
 * Applies each edit as a ReflectCommand run through the command history instead of writing the
 * field directly, labelled with the mapped column name; reads and edit values come from an inner
 * EasyDataViewer.
 */
package com.drametia.basic.ui.grid.dataviewer;

import com.drametia.basic.ui.command.ReflectCommand;
import com.drametia.basic.ui.command.Result;

import java.lang.reflect.Field;

/**
 * 每次数据修改都放到命令队列中
 *
 */
public class EasyCommandDataViewer extends AbstractDataViewer {

    private EasyDataViewer dataViewer = new EasyDataViewer();

    @Override
	public Object getFieldValue(Object obj, String fieldName) {
        return dataViewer.getFieldValue(obj, fieldName);
    }

    @Override
	public RefreshType setFieldValue(final Object obj, String fieldName, Object element) {
        //多级变量名
        int index = fieldName.lastIndexOf(".");
        // The path splits at the last dot: for "a.b.c" the owner is the value of "a.b" and the
        // field is c; with no dot index is -1, so substring(index + 1) is the whole name.
        String directField = fieldName;
        Object fieldOwner = obj;
        if (index > -1) {
            directField = fieldName.substring(0, index);
            fieldOwner = getFieldValue(obj, directField);
        }
        if (fieldOwner == null) {
            return RefreshType.NONE;
        }
        // Field lookup uses the inner viewer's cache, not this instance's.
        Field field = dataViewer.getField(fieldOwner, fieldName.substring(index + 1));
        if (field == null) {
            return RefreshType.NONE;
        }
        //值未改变，返回
        if (element.equals(getFieldEditValue(obj, fieldName))) {
            return RefreshType.NONE;
        }
        ReflectCommand command = new ReflectCommand(fieldOwner, field, element);
        // The property name is the column name mapped for the full path, and is null when no
        // mapping exists.
        command.setPropertyName(getColumnNameBy(fieldName));
        Result result = execute(command);
        // Only a successful command result asks for a table refresh.
        if (result.success()) {
            return RefreshType.TABLE;
        }
        return RefreshType.NONE;
    }

    @Override
	public Object getFieldEditValue(Object object, String fieldName) {
        return dataViewer.getFieldEditValue(object, fieldName);
    }

}
