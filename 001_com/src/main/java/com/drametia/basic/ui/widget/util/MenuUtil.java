/*
 * Removes top-level menu items by their exact text, disposing any submenu with them, and then
 * thins out separators left next to each other.
 */
package com.drametia.basic.ui.widget.util;

import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.StringUtil;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * 菜单工具<br> 
 *    
 */
public class MenuUtil {
    /**
     * 删除菜单<br> 
     *      
     */
    public static void removeMenuItems(Menu menu, List<String> removeMenuItems) {
        // 如果菜单为空或已经被销毁
        if (menu == null || menu.isDisposed()) {
            return;
        }

        // 如果删除菜单选项不存在
        if (CollectionUtil.isEmpty(removeMenuItems)) {
            return;
        }

        // 删除指定的菜单选项
        for (MenuItem menuItem : menu.getItems()) {
            if (removeMenuItems.contains(menuItem.getText())) {
                // 删除子菜单项
                Menu subMenu = menuItem.getMenu();
                // Submenu items are disposed before the submenu and before the item that owns it.
                if (subMenu != null && subMenu.getItemCount() > 0) {
                    for (MenuItem rMenuItem : subMenu.getItems()) {
                        rMenuItem.dispose();
                    }
                    subMenu.dispose();
                }
                menuItem.dispose();
            }
        }

        // 删除多余的分割线
        boolean entSep = false;
        for (MenuItem menuItem : menu.getItems()) {
            int style = (menuItem.getStyle() & SWT.SEPARATOR);
            // A separator is recognised by the SEPARATOR style bit together with empty text.
            if (StringUtil.isStringEmptyOrNull(menuItem.getText()) && style == SWT.SEPARATOR) {
                if (entSep) {
                    menuItem.dispose();
                }
                entSep = true;
            } else {
                entSep = false;
            }
        }
    }
}
