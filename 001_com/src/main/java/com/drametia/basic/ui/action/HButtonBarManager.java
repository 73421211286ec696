/*
 * Lays out contribution items as controls inside one given composite. The whole child set is
 * rebuilt from scratch whenever the items are dirty or a forced update is requested.
 */
package com.drametia.basic.ui.action;

import org.eclipse.jface.action.ContributionManager;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Control;

import com.drametia.basic.ui.widget.HComposite;

/**
 * 按钮栏管理器：把各项以按钮形式排列在父面板中，style为SWT.VERTICAL时纵向排列
 */
public class HButtonBarManager extends ContributionManager {

	private final HComposite parent;

	public HButtonBarManager(HComposite parent, int style) {
		this.parent = parent;
		// Any style without the VERTICAL bit, zero included, gives a horizontal row.
		RowLayout layout = new RowLayout((style & SWT.VERTICAL) != 0 ? SWT.VERTICAL : SWT.HORIZONTAL);
		layout.center = true;
		parent.setLayout(layout);
	}

	@Override
	public void update(boolean force) {
		if (!isDirty() && !force) {
			return;
		}
		// Every existing child is disposed first, so controls that other code put into the parent
		// are removed as well.
		for (Control child : parent.getChildren()) {
			child.dispose();
		}
		for (IContributionItem item : getItems()) {
			if (item.isVisible()) {
				item.fill(parent);
			}
		}
		// Clearing dirty lets later unforced calls return early, and layout(true) then re-measures
		// the freshly filled children.
		setDirty(false);
		parent.layout(true);
	}
}
