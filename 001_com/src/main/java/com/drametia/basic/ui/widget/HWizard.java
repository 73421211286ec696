/*
 * Wizard whose finish always returns false, and which applies ColorUtils' background to the page
 * container's grandparent before building its pages, so the surrounding colours match.
 */
package com.drametia.basic.ui.widget;

import com.drametia.basic.ui.util.ColorUtils;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Composite;

/**
 * 如果这个Composite下面的颜色跟Wizard的背景色不同时，就统一一下
 */
public class HWizard extends Wizard {

	@Override
	public boolean performFinish() {
		return false;
	}

	@Override
	public void createPageControls(Composite pageContainer) {
		Composite c = pageContainer.getParent();
		if(c != null)
			c = c.getParent();
		if( c!= null)
			ColorUtils.setControlBackground(c);
		super.createPageControls(pageContainer);
	}
}
