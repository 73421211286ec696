/*
 * A CTabFolder with curved (non-simple) tabs, the container background and a system colour for the
 * selected tab; the empty checkSubclass lets SWT accept the subclass.
 */
package com.drametia.basic.ui.widget;

import com.drametia.basic.ui.util.ColorUtils;
import com.drametia.mole.resourcemanager.ResourceManager;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Composite;

public class HCTabFolder extends CTabFolder {

	public HCTabFolder(Composite parent, int style) {
		super(parent, style);
		setSimple(false);
		setBackground(ColorUtils.COLOR_CONTROL_CONTAINER);
		setSelectionBackground(ResourceManager.getSystemColor(35));
	}
	@Override
	protected void checkSubclass() {
		// 表达该类可以继承
	}

}
