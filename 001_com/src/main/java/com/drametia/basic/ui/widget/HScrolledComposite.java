/*
 * A scrolled composite given the shared container background colour. The empty checkSubclass lets
 * SWT allow the subclass.
 */
package com.drametia.basic.ui.widget;

import com.drametia.basic.ui.util.ColorUtils;

import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.widgets.Composite;

/**
 * 自动滚动面板
 */
public class HScrolledComposite extends ScrolledComposite {

	public HScrolledComposite(Composite parent, int style) {
		super(parent, style);
		this.setBackground(ColorUtils.COLOR_CONTROL_CONTAINER);
	}

	@Override
	protected void checkSubclass() {
	}
}
