/*
 * Canvas that paints an image centred near the top and, when text is set, the text centred below
 * it. Mouse enter and exit flip isEnter and repaint, so the active image shows while the pointer
 * is over the widget and the default image otherwise. computeSize measures the active image and
 * the text extent. The foreground defaults to white on a blue background.
 */
package com.drametia.basic.ui.widget;

import org.eclipse.nebula.widgets.opal.commons.SWTGraphicUtil;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * 画布标签，支持显示图片和文本，鼠标进入时切换图片
 */
public class LabelCanvas extends Canvas {
	/**
	 * drawImage picks one of the two images by isEnter without a null check, so both must be set
	 * before the first paint.
	 */
	private Image activeImage = null;
	private Image defaultImage = null;
	private String text;
	private boolean isEnter = false;

	public LabelCanvas(Composite parent, Image defaultImage, Image activeImage,
			String text) {
		super(parent, SWT.NONE);
		initDefaultColors();
		this.defaultImage = defaultImage;
		this.activeImage = activeImage;
		this.text = text;
		this.addListener(SWT.Paint, e -> {
			GC gc = e.gc;
			gc.setFont(this.getFont());
			gc.setAdvanced(true);
			gc.setTextAntialias(SWT.ON);
			gc.setAntialias(SWT.ON);
			// Drawing starts at y 0; drawImage returns the y just below the image, where the text
			// goes.
			int y = drawImage(gc, 0);
			// 需要显示文字的时候，才显示
			if (this.text != null) {
				y = drawText(gc, y);
			}
		});
		this.addListener(SWT.MouseEnter, e -> {
			this.isEnter = true;
			this.redraw();
		});
		this.addListener(SWT.MouseExit, e -> {
			this.isEnter = false;
			this.redraw();
		});
		this.setCursor(getDisplay().getSystemCursor(SWT.CURSOR_HAND));
	}

	private int drawImage(GC gc, int y) {
		Image img = this.isEnter ? this.activeImage : this.defaultImage;
		Rectangle rect = this.getClientArea();
		Rectangle imgSize = img.getBounds();
		// Centring example: a client width of 100 and an image width of 32 give x 34; y leaves a 2
		// px top gap.
		gc.drawImage(img,(rect.width - imgSize.width ) / 2, y + 2);
		return y + 2 + imgSize.height;
	}

	private int drawText(GC gc, int y) {
		Point textSize = gc.stringExtent(text);
		Color color = getForeground();
		gc.setForeground(color);
		// The final true draws the text transparently over the canvas background.
		gc.drawText(text,(getClientArea().width - textSize.x) / 2, y + 2, true);
		return y + 2;
	}

	private void initDefaultColors() {
		setForeground(getDisplay().getSystemColor(SWT.COLOR_WHITE));
		setBackground(SWTGraphicUtil.getColorSafely(36, 156, 236));
	}
	
	@Override
	public Point computeSize (int wHint, int hHint, boolean changed) {
		checkWidget ();
		int width = 0;
		int height = 0;
    	// Only activeImage is measured: a 32×32 image gives 36×36 before text.
    	if(activeImage != null){
    		Rectangle imageSize = activeImage.getBounds();
    		width += 4 + imageSize.width;
    		height = Math.max (height, imageSize.height + 4);
    	}
    	// A temporary GC measures the text and is disposed here; the width becomes the wider of
    	// image and text, and the text height is added. Continuing the example, 50×15 text gives
    	// 54×51.
    	if (text != null) {
    		GC gc = new GC(this);
    		Point textSize = gc.stringExtent(text);
    		int textWidth = 4 + textSize.x;
    		width = Math.max(width, textWidth);
    		height += textSize.y;
    		gc.dispose();
    	}
    	// Hints act only as minimums; SWT.DEFAULT (-1) never raises the result.
    	width = Math.max(width, wHint);
    	height = Math.max(height, hHint);
    	return new Point (width, height);
	}
	
	public String getText () {
		checkWidget();
		return text;
	}
	/**
	 * No redraw is requested; the new text appears on the next paint.
	 */
	public void setText(String text) {
		checkWidget();
		this.text = text;
	}
}
