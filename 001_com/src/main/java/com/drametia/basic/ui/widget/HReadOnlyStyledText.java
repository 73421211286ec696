/*
 * A read-only styled text whose background is set to the shared container colour. The empty
 * checkSubclass lets SWT accept the subclass.
 */
package com.drametia.basic.ui.widget;

import com.drametia.basic.ui.util.ColorUtils;

import org.eclipse.nebula.widgets.opal.commons.ReadOnlyStyledText;
import org.eclipse.swt.widgets.Composite;

/**
 * 只读文本
 */
public class HReadOnlyStyledText extends ReadOnlyStyledText {

	public HReadOnlyStyledText(Composite parent, int style) {
		super(parent, style);
		this.setBackground(ColorUtils.COLOR_CONTROL_CONTAINER);
	}

	@Override
	protected void checkSubclass() {
	}
}
