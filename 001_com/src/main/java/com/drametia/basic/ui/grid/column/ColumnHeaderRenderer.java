/*
 * Paints a grid column header by drawing its title centred within the renderer bounds, in the
 * system widget foreground colour.
 */
package com.drametia.basic.ui.grid.column;

import org.eclipse.nebula.widgets.grid.AbstractRenderer;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

/**
 * 列头渲染：列标题居中
 */
public class ColumnHeaderRenderer extends AbstractRenderer {

	@Override
	public void paint(GC gc, Object value) {
		Rectangle bounds = getBounds();
		String text = ((GridColumn) value).getText();
		Point extent = gc.textExtent(text);
		gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_WIDGET_FOREGROUND));
		// Math.max pins oversized text to the left and top edges: with a width of 40 and text 60
		// wide, the offset is 0 rather than -10. The transparent flag leaves the background as
		// painted.
		gc.drawText(text, bounds.x + Math.max(0, (bounds.width - extent.x) / 2),
				bounds.y + Math.max(0, (bounds.height - extent.y) / 2), true);
	}
}
