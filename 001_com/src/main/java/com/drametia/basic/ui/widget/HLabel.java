/*
 * Label with the container background whose setText doubles every ampersand, so text shows a
 * literal '&' instead of marking a mnemonic; SWT's subclass check is overridden.
 */
package com.drametia.basic.ui.widget;

import com.drametia.basic.ui.util.ColorUtils;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class HLabel extends Label {

	public HLabel(Composite parent, int style) {
		super(parent, style);
		setBackground(ColorUtils.COLOR_CONTROL_CONTAINER);
	}

	@Override
	public void setText(String string) {
		super.setText(string.replaceAll("&", "&&"));
	}

	/**
	 * 覆盖为空实现，允许继承SWT控件
	 */
	protected void checkSubclass() {
	}

}
