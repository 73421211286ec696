/*
 * After the normal cell painting, draws a focus rectangle around only the text of a selected cell
 * instead of the whole cell.
 */
package com.drametia.basic.ui.grid.tree;

import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

import com.drametia.basic.ui.grid.cellrender.CustomizeCellRenderer;

/**
 * 选中单元格时只在文字周围绘制焦点框（表格不使用焦点渲染器）
 */
public class TextFocusCelllRender extends CustomizeCellRenderer {

	@Override
	public void paint(GC gc, Object value) {
		super.paint(gc, value);
		if (!isCellSelected()) {
			return;
		}
		GridItem item = (GridItem) value;
		Rectangle bounds = getBounds();
		int x = bounds.x + leftMargin;
		Image image = item.getImage(getColumn());
		if (image != null) {
			// Text starts after the image plus a 3-pixel gap: with bounds.x 10, leftMargin 4 and a
			// 16-pixel image, x becomes 10+4+16+3=33.
			x += image.getBounds().width + 3;
		}
		Point text = gc.textExtent(item.getText(getColumn()));
		// The rectangle reaches 2 pixels beyond the text on each side, and its width is capped so
		// it never passes the cell's right edge.
		gc.drawFocus(x - 2, bounds.y + topMargin, Math.min(text.x + 4, bounds.x + bounds.width - x + 2),
				bounds.height - topMargin - bottomMargin);
	}
}
