/*
 * An SWT Sash painted with the shared container background color. The empty checkSubclass override
 * skips SWT's subclass check so this subclass can be created.
 */
package com.drametia.basic.ui.widget.sashform;

import com.drametia.basic.ui.util.ColorUtils;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Sash;

public class HSash extends Sash {
	public HSash(Composite parent, int style) {
		super(parent, style);
		this.setBackground(ColorUtils.COLOR_CONTROL_CONTAINER);
	}

	@Override
	protected void checkSubclass() {
	}

}
