/*
 * Row header renderer that gives tree rows outline-style numbers and writes each computed text
 * back into the item's headerText through ClassUtil.setValue. A child's number builds on the text
 * already stored in its parent, so the parent's header must be computed before its children's.
 */
package com.drametia.basic.ui.grid.cellrender;

import com.drametia.support.tools.ClassUtil;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.nebula.widgets.grid.internal.DefaultRowHeaderRenderer;

/**
 * 表格等级属性render
 */
public class LevelRowHeaderRender extends DefaultRowHeaderRenderer {
    /**
     * 获取表格等级属性文本，并写回行的headerText
     */
    public String getHeaderText(GridItem item){
        GridItem pItem=item.getParentItem();
        String headerText;
        if (pItem==null){
            // 一级菜单
            Grid grid=item.getParent();
            GridItem[] subItems= grid.getItems();
            List<GridItem> topItems= Arrays.stream(subItems).
                    filter(i->i.getLevel()==0)
                    .collect(Collectors.toList());
            // Position is 1-based among rows with level 0 only, so nested rows between them do not
            // shift the count; the third top-level row gets "3".
            headerText=String.valueOf(topItems.indexOf(item)+1);
            ClassUtil.setValue(item,"headerText",headerText);
            return headerText;
        }else{
            // The parent's stored text plus the 1-based child index, e.g. parent "2" and second
            // child gives "2.2".
            int subIndex=pItem.indexOf(item)+1;
            headerText=pItem.getHeaderText()+"."+subIndex;
            ClassUtil.setValue(item,"headerText",headerText);
            return headerText;
        }

    }
}
