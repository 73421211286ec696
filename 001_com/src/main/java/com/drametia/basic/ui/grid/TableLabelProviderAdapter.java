/*
 * Lets a label provider written for grid columns serve a JFace table column. Each
 * ColumnLabelProvider callback forwards unchanged to the wrapped provider. getOrgLabelProvider
 * hands the wrapped instance back so callers can reach its grid-specific behaviour.
 */
package com.drametia.basic.ui.grid;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

import com.drametia.basic.ui.grid.intf.ILabelProviderAdapter;

/**
 * 把表格（Grid）列的标签提供器用于JFace Table：文字、图片、颜色和字体都取自被包装的提供器
 */
public class TableLabelProviderAdapter extends ColumnLabelProvider implements ILabelProviderAdapter {

	/**
	 * This field is never reassigned. If null is passed to the constructor, every forwarding
	 * callback throws NullPointerException, while getOrgLabelProvider simply returns null.
	 */
	private final DefaultColumnLabelProvider orgLabelProvider;

	public TableLabelProviderAdapter(DefaultColumnLabelProvider orgLabelProvider) {
		this.orgLabelProvider = orgLabelProvider;
	}

	@Override
	public DefaultColumnLabelProvider getOrgLabelProvider() {
		return orgLabelProvider;
	}

	@Override
	public String getText(Object element) {
		return orgLabelProvider.getText(element);
	}

	@Override
	public Image getImage(Object element) {
		return orgLabelProvider.getImage(element);
	}

	@Override
	public Color getBackground(Object element) {
		return orgLabelProvider.getBackground(element);
	}

	@Override
	public Color getForeground(Object element) {
		return orgLabelProvider.getForeground(element);
	}

	@Override
	public Font getFont(Object element) {
		return orgLabelProvider.getFont(element);
	}
}
