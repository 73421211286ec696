/*
 * Centred CLabel with a 10-point font, a 25×25 grid size hint and the hand cursor; the later
 * GridData replaces the centring one set just before it.
 */
package com.drametia.basic.ui.widget;

import com.drametia.mole.resourcemanager.ResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/**
 * 类描述：带手型的标签
 */
public class HandCLabel extends CLabel {
	
	public HandCLabel(Composite parent, int style) {
		super(parent, style);
		setFont(ResourceManager.getFont("宋体", 10, SWT.NORMAL));
		setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
		setAlignment(SWT.CENTER);
		GridData gd = new GridData();
		gd.widthHint = 25;
		gd.heightHint = 25;
		setLayoutData(gd);
		this.setCursor(this.getDisplay().getSystemCursor(SWT.CURSOR_HAND));
	}

	/**
	 * The body is empty, so no subclass check is performed.
	 */
	@Override
	protected void checkSubclass() {
		
	}

}
