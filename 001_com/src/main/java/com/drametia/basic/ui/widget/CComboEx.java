/*
 * CCombo subclass that adds nothing; its constructor only passes parent and style through.
 */
package com.drametia.basic.ui.widget;

import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;

/**
 * 自定义下拉框
 */
public class CComboEx extends CCombo {

	public CComboEx(Composite parent, int style) {
		super(parent, style);
	}
}
