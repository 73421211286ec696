/*
 * Text cell renderer whose constructor sets the top, bottom and left margins to fixed pixel
 * values.
 */
package com.drametia.basic.ui.colortag;

import org.eclipse.nebula.jface.gridviewer.cellrenderer.DefaultCellRenderer;

/**
 * 颜色标签表格中颜色块以外各列的渲染：文字，边距与颜色块一致
 */
public class ColorTagNormalCellRender extends DefaultCellRenderer {

	public ColorTagNormalCellRender() {
		topMargin = 2;
		bottomMargin = 2;
		leftMargin = 6;
	}
}
