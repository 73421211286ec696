/*
 * Looks up CTabItems in SWT tab folders, either from a control placed inside a tab or by an item's
 * text. Text lookups compare with StringUtil.sameStr and return the first matching item, and the
 * index lookup builds on the text lookup.
 */
package com.drametia.basic.ui.widget.util;

import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.StringUtil;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Composite;

/**
 * CTabFolder处理工具类<br> 
 *
 */
public class CTabFolderUtil {
    /**
     * 取得controller对应的tabItem<br> 
     *      
     */
    public static CTabItem findCtabItem(Composite cmpContainer) {
        // 如果指定的控件为空
        if (cmpContainer == null) {
            return null;
        }

        // Climbs the parent chain until the parent is a CTabFolder; a chain that ends without one
        // reaches null and returns null.
        Composite parent = cmpContainer.getParent();
        if (!(parent instanceof CTabFolder)) {
            return findCtabItem(parent);
        }

        CTabFolder tabFolder = (CTabFolder) parent;
        CTabItem[] tabItems = tabFolder.getItems();
        if (CollectionUtil.isEmpty(tabItems)) {
            return null;
        }

        for (CTabItem cTabItem : tabItems) {
            // The match is against the ancestor directly under the folder, not the control first
            // passed in, because the recursion replaced cmpContainer with its parent.
            if (cTabItem.getControl() == cmpContainer) {
                return cTabItem;
            }
        }
        return null;
    }

    /**
     * 根据TabItemName取得CTabItem<br> 
     *      
     */
    public static CTabItem findCTabItem(CTabFolder tabFolder, String tabName) {
        // 取得CTabFolder的子元素
        CTabItem[] items = tabFolder.getItems();

        // 如果CTabFolder没有子元素
        if (CollectionUtil.isEmpty(items)) {
            return null;
        }

        for (CTabItem cTabItem : items) {
            if (StringUtil.sameStr(cTabItem.getText(), tabName)) {
                return cTabItem;
            }
        }
        
        return null;
    }

    /**
     * 根据TabItemName取得CTabItem在CTabFolderIndex<br> 
     *      
     */
    public static int findCTabItemIndex(CTabFolder tabFolder, String tabName) {
        CTabItem findCTabItem = findCTabItem(tabFolder, tabName);
        // Returns -1 when no item has that text.
        return findCTabItem == null ? -1 : tabFolder.indexOf(findCTabItem);
    }

    /**
     * 通过输入查询TabItem<br> 
     *      
     */
    public static CTabItem findTabItem(CTabFolder parent, String text) {
        CTabItem[] items = parent.getItems();
        // 如果没有子元素
        if (CollectionUtil.isEmpty(items)) {
            return null;
        }

        // Same search as findCTabItem, except that the two strings reach sameStr in the opposite
        // order.
        for (int i = 0; i < items.length; i++) {
            if (StringUtil.sameStr(text, items[i].getText())) {
                return items[i];
            }
        }

        return null;
    }
}
