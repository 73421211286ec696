/*
 * Base for a sub-part of a settings section that builds its controls inside a given parent
 * composite. It keeps that parent and the parent's own parent as compContent, and calls the
 * createContentArea hook from its constructor. SettingContentItemCompusite.initControls later
 * calls initControls on each item in its subItems list. Helpers create labels and grid composites,
 * scale fixed sizes for DPI, and shift controls sideways with batchAddIndent.
 */
package com.drametia.basic.ui.setting;

import com.drametia.basic.ui.util.DPIScaleUtils;
import com.drametia.basic.ui.widget.util.WidgetFactory;
import com.drametia.support.tools.CollectionUtil;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public class SettingInterfaceItem implements ISettingDialogContant {
	protected Composite parent;
	protected Composite compContent;

	public SettingInterfaceItem(Composite parent) {
		this.parent = parent;
		// compContent is one level above parent, so createSubItemTitle(String) places its label
		// beside parent rather than inside it.
		this.compContent = parent.getParent();
		// Called from the constructor, so subclass fields with initializers are not yet set while
		// createContentArea runs.
		createContentArea();
	}

	protected void createContentArea() {

	}

	public void initControls() {
	}

	protected Composite createNumColumnsComposite(int numColumns, Composite parent) {
		Composite comp = WidgetFactory.createComposite(parent, SWT.NONE);
		// The new composite copies its parent's background so it matches.
		comp.setBackground(parent.getBackground());
		GridLayoutFactory.fillDefaults().numColumns(numColumns).applyTo(comp);
		return comp;
	}

	/**
	 * 设置子界面某类选项的子标题.
	 */
	protected Label createSubItemTitle(String title) {
		Label lbl = WidgetFactory.createLabel(compContent, title, SWT.NONE);
		lbl.setForeground(COLOR_CONTENT_SUB_ITEM_TITLE);
		return lbl;
	}

	protected Label createSubItemTitle(Composite parent, String title) {
		Label lbl = WidgetFactory.createLabel(parent, title, SWT.NONE);
		lbl.setForeground(COLOR_CONTENT_SUB_ITEM_TITLE);
		return lbl;
	}

	/**
	 * 设置界面的子title.
	 */
	protected Label createSubTitle(String name) {
		Label lblSubTitle = WidgetFactory.createLabel(parent, name, SWT.None);
		lblSubTitle.setFont(FONT_SUB_TITLE);
		lblSubTitle.setForeground(colorContentItemSubtitle);

		// The parent must use a GridLayout; the sub-title spans all of its columns.
		GridLayout layout = (GridLayout) parent.getLayout();
		GridDataFactory.fillDefaults().span(layout.numColumns, 1).indent(-10, 0).applyTo(lblSubTitle);
		return lblSubTitle;
	}

	/**
	 * 获取按钮大小.
	 */
	protected Point getButtonSize() {
		return DPIScaleUtils.scaleShellSize(BUTTON_SIZE);
	}

	/**
	 * 获取按钮的边距大小
	 * 
	 * @return Point
	 */
	protected Point getButtonApplyIndent() {
		return DPIScaleUtils.scaleShellSize(BUTTON_APPLY_INDENT);
	}

	/**
	 * 按比例缩放normal设置高度.
	 */
	protected Point scaleShellSize(int oldX, int oldY) {
		return DPIScaleUtils.scaleShellSize(oldX, oldY);
	}

	protected void batchAddIndent(int hIndext, Control... controls) {
		// An empty controls array means nothing to indent.
		if (CollectionUtil.isEmpty(controls)) {
			return;
		}

		for (Control control : controls) {
			// Controls must have GridData or no layout data; a control without any gets a new
			// GridData.
			GridData layoutData = (GridData) control.getLayoutData();
			if (layoutData == null) {
				layoutData = new GridData();
				control.setLayoutData(layoutData);
			}
			// The indent is added to the existing value, so calling with 10 and then 5 leaves an
			// indent of 15.
			layoutData.horizontalIndent += hIndext;
		}
	}
}
