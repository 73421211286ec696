/*
 * Static helpers that build GridLayouts with no margins or spacing and attach GridData that fills
 * horizontally or in both directions.
 */
package com.drametia.basic.ui.layout;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Control;

/**
 * 布局工具
 */
public class LayOutUtil {

	/** 单列、无边距无间隔的GridLayout */
	public static GridLayout createFillGridLayout() {
		return createFillGridLayout(1);
	}

	/** 多列、无边距无间隔的GridLayout */
	public static GridLayout createFillGridLayout(int numColumns) {
		// Columns are not forced to equal width, so each column takes the width of its content.
		GridLayout layout = new GridLayout(numColumns, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.horizontalSpacing = 0;
		layout.verticalSpacing = 0;
		return layout;
	}

	/** 水平填充，控件为null时不处理 */
	public static void fillHorizontal(Control control) {
		if (control != null) {
			// The control grabs and fills horizontal space but stays vertically centred at its
			// preferred height; this data only takes effect under a GridLayout parent.
			control.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		}
	}

	/** 水平和垂直都填充，控件为null时不处理 */
	public static void fillBoth(Control control) {
		if (control != null) {
			control.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		}
	}
}
