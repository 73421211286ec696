/*
 * Cell renderer that keeps the default grid cell drawing but pads every cell by four pixels on
 * each side, set once in the constructor.
 */
package com.drametia.basic.ui.grid.cellrender;

import org.eclipse.nebula.jface.gridviewer.cellrenderer.DefaultCellRenderer;
import org.eclipse.swt.graphics.GC;

/**
 * 自定义单元格样式
 */
public class CustomizeCellRenderer extends DefaultCellRenderer {

    public CustomizeCellRenderer(){
        this.topMargin = 4;
        this.bottomMargin = 4;
        this.leftMargin = 4;
        this.rightMargin = 4;
    }

    @Override
    public void paint(GC gc, Object value) {
        super.paint(gc, value);
    }
}
