/*
 * Label provider for a check-box column: it lets the default provider fill the cell, blanks its
 * text, and turns a Boolean field value into that column's checked state on the grid row.
 */
package com.drametia.basic.ui.grid.column;

import com.drametia.basic.ui.grid.DefaultColumnLabelProvider;
import com.drametia.basic.ui.grid.dataviewer.AbstractDataViewer;

import java.util.Map;

import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.nebula.widgets.grid.GridItem;

/**
 * 多选按钮自定义 CellLabelProvider
 */
public class CheckColumnLabelProvider extends DefaultColumnLabelProvider {

    public CheckColumnLabelProvider(String fieldName, Map<Class<?>, AbstractDataViewer> dataViewers) {
        super(fieldName, dataViewers);
    }

    @Override
    public void update(ViewerCell cell) {
        super.update(cell);
        // Text is cleared so only the check box shows; non-Boolean values, including null, leave
        // the checked state unchanged.
        cell.setText("");
        Object value = getCellValue(cell.getElement());
        if(value instanceof Boolean){// Boolean类型
            ((GridItem)cell.getItem()).setChecked(cell.getColumnIndex(), (Boolean)value);
        }
    }
    @Override
    public boolean isLabelProperty(Object element, String property) {
        return property.equals(getFieldName());
    }
}
