/*
 * Stand-in for the modified Nebula GridViewerRow (Nebula is not served here): a viewer row over a
 * GridItem whose neighbours are the rows shown above and below it.
 */
package org.eclipse.nebula.jface.gridviewer;

import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.ViewerRow;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Widget;

public class GridViewerRow extends ViewerRow {

	private GridItem item;

	public GridViewerRow(GridItem item) {
		this.item = item;
	}

	public void setItem(GridItem item) {
		this.item = item;
	}

	@Override
	public Rectangle getBounds(int columnIndex) {
		return item.getBounds(columnIndex);
	}

	@Override
	public Rectangle getBounds() {
		return item.getBounds();
	}

	@Override
	public Widget getItem() {
		return item;
	}

	@Override
	public int getColumnCount() {
		return item.getParent().getColumnCount();
	}

	@Override
	public Image getImage(int columnIndex) {
		return item.getImage(columnIndex);
	}

	@Override
	public void setImage(int columnIndex, Image image) {
		item.setImage(columnIndex, image);
	}

	@Override
	public String getText(int columnIndex) {
		return item.getText(columnIndex);
	}

	@Override
	public void setText(int columnIndex, String text) {
		item.setText(columnIndex, text == null ? "" : text);
	}

	@Override
	public Color getBackground(int columnIndex) {
		return item.getBackground(columnIndex);
	}

	@Override
	public void setBackground(int columnIndex, Color color) {
		item.setBackground(columnIndex, color);
	}

	@Override
	public Color getForeground(int columnIndex) {
		return item.getForeground(columnIndex);
	}

	@Override
	public void setForeground(int columnIndex, Color color) {
		item.setForeground(columnIndex, color);
	}

	@Override
	public Font getFont(int columnIndex) {
		return item.getFont(columnIndex);
	}

	@Override
	public void setFont(int columnIndex, Font font) {
		item.setFont(columnIndex, font);
	}

	@Override
	public Control getControl() {
		return item.getParent();
	}

	@Override
	public ViewerRow getNeighbor(int direction, boolean sameLevel) {
		List<GridItem> items = Arrays.asList(item.getParent().getItems());
		// Any direction other than ABOVE walks down the grid in this stub, while the rows of
		// Nebula and JFace reject such a value with an IllegalArgumentException.
		int step = direction == ABOVE ? -1 : 1;
		for (int i = items.indexOf(item) + step; i >= 0 && i < items.size(); i += step) {
			GridItem neighbor = items.get(i);
			if (neighbor.isVisible() && (!sameLevel || neighbor.getLevel() == item.getLevel())) {
				return new GridViewerRow(neighbor);
			}
		}
		return null;
	}

	@Override
	public TreePath getTreePath() {
		List<Object> segments = new java.util.LinkedList<>();
		for (GridItem current = item; current != null; current = current.getParentItem()) {
			segments.add(0, current.getData());
		}
		return new TreePath(segments.toArray());
	}

	@Override
	public Object clone() {
		return new GridViewerRow(item);
	}

	@Override
	public Object getElement() {
		return item.getData();
	}

	@Override
	protected int getVisualIndex(int creationIndex) {
		int[] order = item.getParent().getColumnOrder();
		for (int i = 0; i < order.length; i++) {
			if (order[i] == creationIndex) {
				return i;
			}
		}
		return super.getVisualIndex(creationIndex);
	}

	@Override
	protected int getCreationIndex(int visualIndex) {
		int[] order = item.getParent().getColumnOrder();
		return visualIndex >= 0 && visualIndex < order.length ? order[visualIndex] : super.getCreationIndex(visualIndex);
	}

	@Override
	protected boolean isColumnVisible(int columnIndex) {
		return item.getParent().getColumn(columnIndex).isVisible();
	}
}
