/*
 * A Button given the shared container background at construction; the empty checkSubclass override
 * lets SWT accept this subclass.
 */
package com.drametia.basic.ui.widget;

import com.drametia.basic.ui.util.ColorUtils;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class HButton extends Button {

	public HButton(Composite parent, int style) {
		super(parent, style);
		setBackground(ColorUtils.COLOR_CONTROL_CONTAINER);
	}
	@Override
		protected void checkSubclass() {
			// 表达该类可以继承
		}

}
