/*
 * Stand-in for the modified Nebula's DefaultCellRenderer (Nebula is not served here): paints a
 * cell's check box, image and text inside its margins, aligned as its column says.
 */
package org.eclipse.nebula.jface.gridviewer.cellrenderer;

import org.eclipse.nebula.widgets.grid.GridCellRenderer;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

public class DefaultCellRenderer extends GridCellRenderer {

	/** Width and height of a check box. */
	public static final int CHECK_SIZE = 13;

	/** Width of the native expand/collapse toggle left of a tree column's cell. */
	private static final int TOGGLE_WIDTH = 20;

	private static final int SPACING = 3;

	protected int leftMargin = 4;
	protected int rightMargin = 4;
	protected int topMargin = 0;
	protected int bottomMargin = 0;

	@Override
	public void paint(GC gc, Object value) {
		GridItem item = (GridItem) value;
		GridColumn column = item.getParent().getColumn(getColumn());
		Rectangle bounds = getBounds();
		int x = bounds.x + leftMargin;
		if (column.isCheck()) {
			x = drawCheckBox(gc, item, x) + SPACING;
		}
		Image image = item.getImage(getColumn());
		if (image != null) {
			Rectangle imageBounds = image.getBounds();
			gc.drawImage(image, x, bounds.y + (bounds.height - imageBounds.height) / 2);
			x += imageBounds.width + SPACING;
		}
		String text = item.getText(getColumn());
		if (text.isEmpty()) {
			return;
		}
		gc.setFont(item.getFont(getColumn()));
		gc.setForeground(isCellSelected() ? getDisplay().getSystemColor(SWT.COLOR_LIST_SELECTION_TEXT) : item.getForeground(getColumn()));
		Point extent = gc.textExtent(text);
		int right = bounds.x + bounds.width - rightMargin;
		if (column.getAlignment() == SWT.RIGHT) {
			x = Math.max(x, right - extent.x);
		} else if (column.getAlignment() == SWT.CENTER) {
			x = Math.max(x, x + (right - x - extent.x) / 2);
		}
		int top = bounds.y + topMargin;
		int y = top + Math.max(0, (bounds.height - topMargin - bottomMargin - extent.y) / 2);
		Rectangle clipping = gc.getClipping();
		gc.setClipping(bounds.intersection(clipping));
		gc.drawText(text, x, y, true);
		gc.setClipping(clipping);
	}

	/**
	 * Draws the item's check box of this renderer's column at x.
	 * @return the x right after the box
	 */
	protected int drawCheckBox(GC gc, GridItem item, int x) {
		Rectangle bounds = getBounds();
		int y = bounds.y + (bounds.height - CHECK_SIZE) / 2;
		gc.setBackground(getDisplay().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
		gc.fillRectangle(x, y, CHECK_SIZE, CHECK_SIZE);
		gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_WIDGET_DARK_SHADOW));
		gc.drawRectangle(x, y, CHECK_SIZE - 1, CHECK_SIZE - 1);
		if (item.getChecked(getColumn())) {
			gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_LIST_FOREGROUND));
			gc.setLineWidth(2);
			gc.drawPolyline(new int[] { x + 3, y + 6, x + 5, y + 9, x + 10, y + 3 });
			gc.setLineWidth(1);
		}
		return x + CHECK_SIZE;
	}

	/** Where the check box of the item's cell in this renderer's column lies. */
	public Rectangle getCheckBoxBounds(Rectangle cellBounds) {
		return new Rectangle(cellBounds.x + leftMargin, cellBounds.y + (cellBounds.height - CHECK_SIZE) / 2, CHECK_SIZE, CHECK_SIZE);
	}

	/** Whether the point lies on the expand/collapse toggle in front of the item's cell. */
	public boolean overToggle(GridItem item, Point point) {
		Rectangle cell = item.getBounds(getColumn());
		return item.getItemCount() > 0 && point.y >= cell.y && point.y < cell.y + cell.height
				&& point.x < cell.x && point.x >= cell.x - TOGGLE_WIDTH;
	}
}
