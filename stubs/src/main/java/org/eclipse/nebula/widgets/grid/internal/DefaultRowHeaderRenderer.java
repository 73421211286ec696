/*
 * Stand-in for Nebula's DefaultRowHeaderRenderer (Nebula is not served here): paints a row's
 * header text, which getHeaderText gives for each row.
 */
package org.eclipse.nebula.widgets.grid.internal;

import org.eclipse.nebula.widgets.grid.AbstractRenderer;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

public class DefaultRowHeaderRenderer extends AbstractRenderer {

	/** The item's own header text, else its row number counted from 1. */
	public String getHeaderText(GridItem item) {
		String text = item.getHeaderText();
		return text != null ? text : String.valueOf(item.getParent().indexOf(item) + 1);
	}

	@Override
	public void paint(GC gc, Object value) {
		Rectangle bounds = getBounds();
		gc.setBackground(getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		gc.fillRectangle(bounds);
		gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_WIDGET_NORMAL_SHADOW));
		gc.drawLine(bounds.x + bounds.width - 1, bounds.y, bounds.x + bounds.width - 1, bounds.y + bounds.height);
		String text = getHeaderText((GridItem) value);
		Point extent = gc.stringExtent(text);
		gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_WIDGET_FOREGROUND));
		gc.drawString(text, bounds.x + Math.max(2, bounds.width - extent.x - 4), bounds.y + (bounds.height - extent.y) / 2, true);
	}
}
