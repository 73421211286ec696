/*
 * Decides whether the focused cell of a Nebula Grid may take a special character, and inserts that
 * character into grid row fields or into SWT text widgets. The two public canInsert overloads
 * first filter by column configuration or by column and row label, then both fall through to the
 * private canInsert. That method finds the column's EditingSupport through the JFace viewer-column
 * data key and calls its canEdit by reflection. Grid insertion reads a field's edit value through
 * an AbstractDataViewer, appends the character and writes it back, while text-widget insertion
 * splices the character in at the caret.
 */
package com.drametia.basic.ui.specialchar;

import com.drametia.basic.ui.grid.config.ColumnProperty;
import com.drametia.basic.ui.grid.dataviewer.AbstractDataViewer;

import java.lang.reflect.Method;
import java.util.List;

import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.nebula.jface.gridviewer.GridViewerColumn;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Text;

public class SpecialCharUtils {

    /**
     * Data key under which the column's viewer column is stored on the GridColumn;
     * getEditingSupport reads it back with this key.
     */
    private static String COLUMN_VIEWER_KEY = "org.eclipse.jface.columnViewer";

    /**
     * 判断表格当前单元格是否能插入特殊字符
     *
     * @param grid
     * @param lstColumnProps 列配置
     * @return true-可以插入
     */
    public static boolean canInsert(Grid grid, List<ColumnProperty> lstColumnProps) {
        // A disposed grid is refused before any further access to it.
        if (grid.isDisposed()) {
            return false;
        }
        // The code reads x as the column index and y as the row index; -1 in either one is treated
        // as no focused cell.
        Point point = grid.getFocusCell();

        // 没有选中某一个单元格，禁用
        if (point.y == -1 || point.x == -1) {
            return false;
        }

        // 检查是否String类型
        ColumnProperty columnProperty = lstColumnProps.get(point.x);
        Class<?> fieldType = columnProperty.getType();
        // Types are compared by class name, so only java.lang.String passes; a column with no type
        // is refused.
        if (fieldType == null || !fieldType.getName().equals(String.class.getName())) {
            return false;
        }

        // 检查列是否是可编辑的
        if (columnProperty.isEditable()) {
            // Even an editable column is still checked per row against its EditingSupport.
            return canInsert(grid, point);
        } else {
            return false;
        }

    }

    /**
     * 判断表格当前单元格是否能插入特殊字符
     *
     * @param grid
     * @return true-可以插入
     */
    public static boolean canInsert(Grid grid) {
        Point point = grid.getFocusCell();
        // 只支持第二列进行特殊字符插入
        if (point.x != 1 || point.y == -1) {
            return false;
        }
        GridItem gridItem = grid.getItem(point.y);
        // Column 0 holds the row's label; rows whose label matches one of these names, or starts
        // with the 建筑面积 prefix, are refused before editing support is consulted.
        String surveyItemName = gridItem.getText(0);
        if (surveyItemName.equals("碎砾石")
                || surveyItemName.equals("编制类型")
                || surveyItemName.equals("编制日期")
                || surveyItemName.startsWith("建筑面积")
                || surveyItemName.equals("复核日期")
                || surveyItemName.equals("核对日期")
                || surveyItemName.equals("合同价")
                || surveyItemName.equals("编制类型")
                || surveyItemName.equals("计价方式")
                || surveyItemName.equals("费用定额")
                || surveyItemName.equals("材料库")) {
            return false;
        }
        return canInsert(grid, point);
    }

    /**
     * Any exception, a missing EditingSupport or a missing canEdit method gives false, so callers
     * always get a plain boolean.
     */
    private static boolean canInsert(Grid grid, Point point) {
        try {
            EditingSupport editingSupport = getEditingSupport(grid, point);
            if (editingSupport == null) {
                return false;
            }
            // 通过EditingSupport的canEdit方法判断该单元格是否能编辑，如果不能编辑则没必要插入特殊字符
            Method canEditMethod = getCanEditMethod();
            if (canEditMethod == null) {
                return false;
            }
            GridItem gridItem = grid.getItem(point.y);
            Object element = gridItem.getData();
            // canEdit is called with the focused row's data object, and its boolean result is
            // returned.
            return (Boolean) canEditMethod.invoke(editingSupport, element);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static EditingSupport getEditingSupport(Grid grid, Point point) {
        try {
            GridColumn gridColumn = grid.getColumn(point.x);
            // A failed cast or a missing column is caught below and yields null.
            GridViewerColumn gridViewerColumn = (GridViewerColumn) gridColumn.getData(COLUMN_VIEWER_KEY);
            if (gridViewerColumn == null) {
                return null;
            }
            return gridViewerColumn.getEditingSupportex();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Method getCanEditMethod() {
        // Looking only at EditingSupport's own declared methods finds the base canEdit;
        // Method.invoke still dispatches to the column's override.
        Method[] methods = EditingSupport.class.getDeclaredMethods();
        if (methods == null || methods.length <= 0) {
            return null;
        }
        for (Method method : methods) {
            if (method.getName().equals("canEdit")) {
                method.setAccessible(true);
                return method;
            }
        }
        return null;
    }

    /**
     * 插入特殊字符
     *
     * @param grid
     * @param fieldName 字段名
     * @param specialChar 特殊字符
     */
    public static void insertSpecialChar(Grid grid, String fieldName, AbstractDataViewer listingDataViewer, AbstractDataViewer quotaDataViewer, String specialChar) {
        // Requires a focused row; this method does not check the point itself, as canInsert does.
        Point point = grid.getFocusCell();
        GridItem gridItem = grid.getItem(point.y);
        Object element = gridItem.getData();
        // Row data is dispatched by simple class name, so a class with a matching name in any
        // package is treated the same way; rows of any other type are left unchanged.
        if (element.getClass().getSimpleName().equals("GridItemCreator")) {
            return;
        }
        if (element.getClass().getSimpleName().equals("Listing")) {
            // The character is appended at the end of the value, not at a caret: "ab" with "②"
            // becomes "ab②", and a null value becomes just "②".
            Object text = listingDataViewer.getFieldEditValue(element, fieldName);
            if (text == null) {
                text = specialChar;
            } else {
                text = text + specialChar;
            }
            listingDataViewer.setFieldValue(element, fieldName, text);
        } else if (element.getClass().getSimpleName().equals("Quota")) {
            Object text = quotaDataViewer.getFieldEditValue(element, fieldName);
            if (text == null) {
                text = specialChar;
            } else {
                text = text + specialChar;
            }
            quotaDataViewer.setFieldValue(element, fieldName, text);
        }
    }

    /**
     * 插入特殊字符
     *
     * @param grid
     * @param fieldName 字段名
     * @param specialChar 特殊字符
     */
    public static void insertSpecialChar(Grid grid, String fieldName, AbstractDataViewer dataViewer, String specialChar) {
        Point point = grid.getFocusCell();
        GridItem gridItem = grid.getItem(point.y);
        Object element = gridItem.getData();
        if (element.getClass().getSimpleName().equals("GridItemCreator")) {
            return;
        }
        // Same append rule as above, using the single viewer for every row type except
        // GridItemCreator.
        Object text = dataViewer.getFieldEditValue(element, fieldName);
        if (text == null) {
            text = specialChar;
        } else {
            text = text + specialChar;
        }
        dataViewer.setFieldValue(element, fieldName, text);
    }

    /**
     * 插入特殊字符
     *
     * @param styledText
     * @param specialChar 特殊字符
     */
    public static void insertSpecialChar(StyledText styledText, String specialChar) {
        // Disabled or read-only widgets are left unchanged.
        if (styledText.getEditable() && styledText.isEnabled()) {
            // 获取光标位置
            int insertPosition = styledText.getCaretOffset();
            // 把当前光标所在的位置分为两块
            String beforeText = styledText.getText().substring(0, insertPosition);
            String afterText = styledText.getText().substring(insertPosition);
            // 合并到一起
            styledText.setText(beforeText + specialChar + afterText);
        }
    }

    /**
     * 插入特殊字符
     *
     * @param text
     * @param specialChar 特殊字符
     */
    public static void insertSpecialChar(Text text, String specialChar) {
        if (text.isEnabled() && text.getEditable()) {
            // The text is split at the caret position in the same way as for StyledText, so "abc"
            // with the caret at 3 becomes "abc" followed by the character.
            int insertPosition = text.getCaretPosition();
            // 把当前光标所在的位置分为两块
            String beforeText = text.getText().substring(0, insertPosition);
            String afterText = text.getText().substring(insertPosition);
            // 合并到一起
            text.setText(beforeText + specialChar + afterText);
        }
    }
}
