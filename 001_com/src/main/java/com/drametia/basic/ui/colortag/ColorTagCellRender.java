/*
 * Paints one color-tag row: a gradient when the row is hovered or selected, then a framed color
 * swatch, then the tag name after the swatch and the shortcut aligned to the right. paint takes
 * the ColorTag from the GridItem's data, so it only suits grids whose items hold ColorTag objects.
 * The constructor flags turn off the name and shortcut text for swatch-only columns, and
 * setC_block_width changes the swatch width.
 */
package com.drametia.basic.ui.colortag;

import com.drametia.basic.ui.util.ColorUtils;
import com.drametia.mole.resourcemanager.ResourceManager;
import com.drametia.support.tools.StringUtil;

import org.eclipse.nebula.jface.gridviewer.cellrenderer.DefaultCellRenderer;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Pattern;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

public class ColorTagCellRender extends DefaultCellRenderer {

	private int c_block_width = 50;
	private boolean drawName = true;
	private boolean drawShortcut = true;

	public void setC_block_width(int c_block_width) {
		this.c_block_width = c_block_width;
	}

	public ColorTagCellRender(boolean drawName, boolean drawShortcut) {
		this();
		this.drawName = drawName;
		this.drawShortcut = drawShortcut;
	}

	/**
	 * With these margins the swatch is the row height minus 4 and sits 6 pixels in from the left,
	 * so a 25-pixel row gives a 50x21 swatch.
	 */
	public ColorTagCellRender() {
		topMargin = 2;
		bottomMargin = 2;
		leftMargin = 6;
	}

	@Override
	public void paint(GC gc, Object value) {
		Rectangle rctArea = getBounds();
		int x = rctArea.x + leftMargin;
		int y = rctArea.y + topMargin;
		int width = c_block_width;
		int heigth = rctArea.height - topMargin - bottomMargin;
		GridItem item = (GridItem) value;
		ColorTag tag = (ColorTag) item.getData();
		int[] colors = ColorUtils.toColorArray(tag.getRGB());

		drawSelectionBackGround(gc);
		gc.setBackground(getDisplay().getSystemColor(SWT.COLOR_BLACK));
		// The black fill shows as a 1-pixel border because the fill below is inset by one pixel on
		// each side.
		gc.fillRoundRectangle(x, y, width, heigth, 3, 3);
		// The default tag is drawn white with a red diagonal from bottom-left to top-right in
		// place of a color.
		if (tag.isDefaultColor()) {
			gc.setBackground(ColorUtils.COLOR_WHITE);
			gc.fillRoundRectangle(x + 1, y + 1, width - 2, heigth - 2, 3, 3);
			gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_RED));
			gc.drawLine(x + 1, y + heigth - 2, x + width - 1, y + 1);
		} else {
			gc.setBackground(
					ResourceManager.getColor(colors[0], colors[1], colors[2]));
			gc.fillRoundRectangle(x + 1, y + 1, width - 2, heigth - 2, 3, 3);
		}
		
		if(drawName) {
			String text = tag.getName();
			// Centers the text vertically: a 25-pixel row and a 13-pixel text height give
			// (25-13)/2 = 6, and the offset never drops below 1.
			int tempTextMargin = (rctArea.height - gc.stringExtent(text).y) / 2;
			tempTextMargin = Math.max(1, tempTextMargin);
			gc.setFont(ResourceManager.getFont("宋体", 9, SWT.NORMAL));
			gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_BLACK));
			gc.drawString(text, x + c_block_width + leftMargin,
					rctArea.y + tempTextMargin, true);
		}
		if(drawShortcut) {
			String shortcut = tag.getShortcut();
			if (StringUtil.isStringEmptyOrNull(shortcut)) {
				// With an empty shortcut, paint returns here, so the grid lines below are not
				// drawn for that row.
				return;
			}
			int tempTextMargin = (rctArea.height - gc.stringExtent(shortcut).y) / 2;
			Point scExtent = gc.stringExtent(shortcut);
			// The shortcut's right end sits leftMargin pixels in from the cell's right edge.
			gc.drawString(shortcut,
					rctArea.x + rctArea.width - leftMargin - scExtent.x,
					rctArea.y + tempTextMargin, true);
		}
		Grid parentGrid = item.getParent();
		// Lines are drawn only when the grid shows them: along the cell's bottom edge and its
		// right edge, darker for a selected cell.
		if (parentGrid.getLinesVisible()) {
			if (isCellSelected()) {
				gc.setForeground(getDisplay()
						.getSystemColor(SWT.COLOR_WIDGET_DARK_SHADOW));
			} else {
				gc.setForeground(item.getParent().getLineColor());
			}
			if (parentGrid.isHorizonLinesVisible()) {
				gc.drawLine(getBounds().x, getBounds().y + getBounds().height,
						getBounds().x + getBounds().width - 1,
						getBounds().y + getBounds().height);
			}
			if (parentGrid.isVerticalLinesVisible()) {
				gc.drawLine(getBounds().x + getBounds().width - 1,
						getBounds().y,
						getBounds().x + getBounds().width - 1,
						getBounds().y + getBounds().height);
			}
		}
	}

	/**
	 * Does nothing unless the row is selected or hovered. Each Color and Pattern made here holds a
	 * native resource, so each one is disposed before returning.
	 */
	private void drawSelectionBackGround(GC gc) {
		if (!isSelected() && !isHover()) {
			return;
		}
		Rectangle rctBnd = getBounds();
		int x = rctBnd.x;
		int y = rctBnd.y;
		int width = rctBnd.width;
		int height = rctBnd.height;
		Color darkBorder = new Color(gc.getDevice(), 179, 196, 216);
		Color lightBorder = new Color(gc.getDevice(), 252, 253, 254);

		if (isSelected()) {
			darkBorder.dispose();
			darkBorder = new Color(gc.getDevice(), 181, 197, 217);
		}
		if (isSelected() || isHover()) {

			gc.setAntialias(SWT.ON);
			gc.setForeground(darkBorder);
			gc.drawRoundRectangle(x, y, width - 1, height - 1, 4, 4);
			// Only a hovered row gets the light inner border; a selected row has just the dark
			// outline.
			if (!isSelected()) {
				gc.setForeground(lightBorder);
				gc.drawRoundRectangle(x + 1, y + 1,
						(width - 3) + (isSelected() ? 1 : 0),
						(height - 3) + (isSelected() ? 1 : 0), 4, 4);
			}
			if (isSelected() || isHover()) {
				Color c1 = null;
				Color c2 = null;
				Color c3 = null;
				Color c4 = null;
				c1 = new Color(gc.getDevice(), 248, 251, 254);
				c2 = new Color(gc.getDevice(), 237, 242, 250);
				c3 = new Color(gc.getDevice(), 215, 228, 244);
				c4 = new Color(gc.getDevice(), 193, 210, 232);
				int middle = y + height / 2;
				// A hovered row insets the fill by 2 pixels to keep the light border visible, and
				// a selected row by 1; for example, a 100-pixel hovered row gets pattLeft x+2 and
				// pattWidth 96.
				int pattLeft = x + 1 + (!isSelected() ? 1 : 0);
				int pattTop = y + 1 + (!isSelected() ? 1 : 0);
				int pattWidth = width - (2 + (!isSelected() ? 2 : 0));
				int pattHeight = height;
				Pattern patternTop = new Pattern(gc.getDevice(), 0.0F, pattTop,
						0.0F, middle,
						c1, c2);
				Pattern patternBtm = new Pattern(gc.getDevice(), 0.0F, middle,
						0.0F,
						pattHeight, c3, c4);

				gc.setBackgroundPattern(patternTop);
				gc.fillRoundRectangle(pattLeft, pattTop, pattWidth, height / 2,
						4, 4);

				gc.setBackgroundPattern(patternBtm);
				gc.fillRoundRectangle(pattLeft, middle, pattWidth,
						pattHeight - height / 2, 4, 4);

				// This 5-pixel strip at the middle covers the rounded top corners of the bottom
				// half where the two halves meet.
				gc.fillRectangle(pattLeft, middle, pattWidth, 5);
				gc.setBackgroundPattern(null);
				patternTop.dispose();
				patternBtm.dispose();
				c1.dispose();
				c2.dispose();
				c3.dispose();
				c4.dispose();
			}
		}
		darkBorder.dispose();
		lightBorder.dispose();
	}
}
