/*
 * A titled card: a blue title label above a content label, which sits in an indented composite. A
 * paint listener draws a rounded border and, optionally, a triangle notch pointing left. The left
 * margin t_width reserves room for that notch. compContent is protected so subclasses can add
 * controls below the content label.
 */
package com.drametia.basic.ui.widget;

import com.drametia.basic.ui.util.ColorUtils;
import com.drametia.basic.ui.widget.util.WidgetFactory;
import com.drametia.mole.resourcemanager.ResourceManager;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class HBorderTextComposite extends Composite {

	// 左侧三角形所需的宽度
	private int t_width = 8;
	private boolean showTriangle = true;
	public static final int BORDER_WIDTH = 3;
	/**
	 * The new value takes effect only at the next paint, because no redraw is requested here.
	 */
	public void setShowTriangle(boolean showTriangle) {
		this.showTriangle = showTriangle;
	}

	public static final Font FONT_TITLE = ResourceManager.getFont("微软雅黑", 12, SWT.NORMAL);
	public static final Color colorDialogBG = ResourceManager.getSystemColor(1);
	public static final Color COLOR_CONTENT_ITEM_BG = ResourceManager.getSystemColor(1);
	public static final Color COLOR_CONTENT_ITEM_BORDER = ResourceManager.getColor(216, 226, 238);
	
	protected Composite compContent;

	public HBorderTextComposite(Composite parent, String title, String content) {
		super(parent, SWT.NONE);
		// Margins are t_width on the left, 10 on the right and 30 at the bottom.
		GridLayoutFactory.fillDefaults().numColumns(1).extendedMargins(t_width, 10, 0, 30).applyTo(this);

		createTitleComp(title);
		compContent = WidgetFactory.createComposite(this, SWT.NONE);
		GridLayoutFactory.fillDefaults().extendedMargins(20, 0, 15, 0).spacing(10, 10).numColumns(1).applyTo(compContent);
		// The -15 vertical indent pulls the content up under the title.
		GridDataFactory.fillDefaults().grab(true, true).indent(20, -15).applyTo(compContent);

		WidgetFactory.createLabel(compContent, content, SWT.NONE).setFont(ResourceManager.getFont("微软雅黑", 10, SWT.NORMAL));
		ColorUtils.setControlBackground(this, colorDialogBG);
		addBorder();

	}

	private void createTitleComp(String title) {
		Composite compTitle = WidgetFactory.createComposite(this, SWT.NONE);

		GridLayoutFactory.swtDefaults().margins(5, 5).numColumns(1).applyTo(compTitle);

		Label lbltitle = WidgetFactory.createLabel(compTitle, title, SWT.NONE);
		lbltitle.setFont(FONT_TITLE);
		lbltitle.setForeground(ResourceManager.getColor(76, 145, 232));
		GridDataFactory.swtDefaults().indent(5, -1).applyTo(lbltitle);
	}

	private void addBorder() {
		// 增加边框
		this.addPaintListener(new PaintListener() {

			@Override
			public void paintControl(PaintEvent e) {

				// 只在空白处画一个边框(即画一个空心矩形)
				Point rect = getSize();
				// The gc's colour and line width are saved here and restored at the end, so later
				// painting with the same gc is unaffected.
				Color foreground = e.gc.getForeground();
				int lineWidth = e.gc.getLineWidth();
				e.gc.setForeground(COLOR_CONTENT_ITEM_BORDER);

				e.gc.setLineWidth(BORDER_WIDTH);
				// The rectangle starts at (23, 15) and is size.x-28 wide and size.y-20 high.
				// Example: at 300x200 it spans x 23 to 295 and y 15 to 195.
				e.gc.drawRoundRectangle(t_width + BORDER_WIDTH * 5, BORDER_WIDTH * 5, rect.x
						- 20 - t_width,
						rect.y - 20, 5, 5);
				// The white line erases a 20-pixel stretch of the left border, centred at midY =
				// 15 + (h-20)/2. Two border-coloured lines then run from (0, midY) to each end of
				// that stretch. Example: h=200 gives midY 105, with lines to (23,95) and (23,115).
				if (showTriangle) {
					e.gc.setForeground(ColorUtils.COLOR_WHITE);
					e.gc.drawLine(BORDER_WIDTH * 5 + t_width, BORDER_WIDTH * 5 + (rect.y - 20)/2 -2*5, BORDER_WIDTH * 5 + t_width, BORDER_WIDTH * 5 + (rect.y - 20)/2 + 2*5);
					
					e.gc.setForeground(COLOR_CONTENT_ITEM_BORDER);
					e.gc.drawLine(0, BORDER_WIDTH * 5 + (rect.y - 20)/2, BORDER_WIDTH * 5 + t_width, BORDER_WIDTH * 5 + (rect.y - 20)/2 -2*5);
					e.gc.drawLine(0, BORDER_WIDTH * 5 + (rect.y - 20)/2, BORDER_WIDTH * 5 + t_width, BORDER_WIDTH * 5 + (rect.y - 20)/2 + 2*5);
				}
				

				e.gc.setForeground(foreground);
				e.gc.setLineWidth(lineWidth);
			}

		});
	}

}
