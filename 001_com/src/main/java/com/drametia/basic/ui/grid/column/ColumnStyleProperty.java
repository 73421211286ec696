/*
 * Holder for a column's colours and font settings. The class has only getters and no constructor
 * arguments, so within it every field keeps its default of null or zero.
 */
package com.drametia.basic.ui.grid.column;

import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;

/**
 * 列样式：背景色、前景色及字体，由IGridUIService按样式名提供
 */
public class ColumnStyleProperty {

	private RGB backgroundRGB;
	private RGB foregroundRGB;
	/** NORMAL、BOLD，其它为斜体 */
	private String fontStyle;
	private String fontName;
	/**
	 * Zero when never assigned.
	 */
	private int fontHeight;
	private FontData fontData;

	public RGB getBackgroundRGB() {
		return backgroundRGB;
	}

	public RGB getForegroundRGB() {
		return foregroundRGB;
	}

	public String getFontStyle() {
		return fontStyle;
	}

	public String getFontName() {
		return fontName;
	}

	public int getFontHeight() {
		return fontHeight;
	}

	public FontData getFontData() {
		return fontData;
	}
}
