/*
 * Link preset to the shared container background colour, with SWT's subclass check overridden so
 * the class can extend Link.
 */
package com.drametia.basic.ui.widget;

import com.drametia.basic.ui.util.ColorUtils;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Link;

public class HLink extends Link {

	public HLink(Composite parent, int style) {
		super(parent, style);
		setBackground(ColorUtils.COLOR_CONTROL_CONTAINER);
	}

	/**
	 * 覆盖为空实现，允许继承SWT控件
	 */
	protected void checkSubclass() {
	}


}
