/*
 * Gives an SWT TabFolder the shared container background color when it is built; the empty
 * checkSubclass lets the SWT widget be subclassed.
 */
package com.drametia.basic.ui.widget;

import com.drametia.basic.ui.util.ColorUtils;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;

public class HTabFolder extends TabFolder
{
	public HTabFolder(Composite parent,int style)
	{
		super(parent,style);
		//设置组件统一的背景色
		this.setBackground(ColorUtils.COLOR_CONTROL_CONTAINER);
	}

	@Override
	protected void checkSubclass()
	{
	}
}
