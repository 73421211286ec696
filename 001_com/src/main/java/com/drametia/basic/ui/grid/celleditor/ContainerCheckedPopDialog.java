/*
 * Pop-up dialog that shows a checkbox tree and hands back a text value through getValue.
 * createDialogArea fills the dialog area with the tree composite returned by the overridable
 * createTreeComposite. The button bar holds two icon buttons: the first runs fetchSelValue and
 * then okPressed, so selectText is set before the dialog closes, and the second closes without
 * fetching. getChkDatas reads the checked elements from the tree's viewer for subclasses to turn
 * into text.
 */
package com.drametia.basic.ui.grid.celleditor;

import com.drametia.basic.ui.layout.LayOutUtil;
import com.drametia.basic.ui.tree.BaseContainerCheckedComposite;
import com.drametia.basic.ui.widget.HComposite;
import com.drametia.basic.ui.widget.util.WidgetFactory;
import com.drametia.mole.resourcemanager.define.ShareIcons;

import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;

/**
 * Selection dialog
 * 
 */
public class ContainerCheckedPopDialog extends ComPopDialog {

	/**
	 * Set in createDialogArea and null until then, which is why fetchSelValue checks it before
	 * use.
	 */
	protected BaseContainerCheckedComposite treeComposite;
	/**
	 * Result returned by getValue; it stays null if fetchSelValue never runs, for example when the
	 * dialog is cancelled.
	 */
	protected String selectText;

	public ContainerCheckedPopDialog(Shell parentShell) {
		super(parentShell);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite cmpContainer =(Composite) super.createDialogArea(parent);
		// FillLayout lets the single tree composite take the whole dialog area.
		cmpContainer.setLayout(new FillLayout());
		treeComposite= createTreeComposite(cmpContainer);
		addTreeListener(treeComposite.getTreeViewer().getTree());
		return cmpContainer;
	}

	private void addTreeListener(Tree tree) {
	}


	@Override
	protected Control createButtonBar(Composite parent) {
		HComposite cmpContainer =new HComposite(parent,SWT.NONE);
		cmpContainer.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Two columns put both buttons on one row; the first button grabs the spare width with END
		// alignment, which pushes both buttons to the right.
		cmpContainer.setLayout(LayOutUtil.createFillGridLayout(2));
		WidgetFactory.createButton(cmpContainer, "", ShareIcons.getIcons("正确.png"), new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Fetch must come first because okPressed closes the dialog and disposes the tree
				// it reads from.
				fetchSelValue();
				okPressed();
			}
		}).setLayoutData(new GridData(SWT.END,SWT.DEFAULT,true,false));
		WidgetFactory.createButton(cmpContainer, "", ShareIcons.getIcons("cancel.png"), new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				close();
			}
		});
		return cmpContainer;
	}

	/**
	 * Create a tree selection interface*
	 */
	protected BaseContainerCheckedComposite createTreeComposite(Composite cmpContainer) {
		return new BaseContainerCheckedComposite(cmpContainer);
	}

	@Override
	public boolean close() {
		return super.close();
	}

	/**
	 * Fetch the selected value as the dialog's return text*
	 */
	protected void fetchSelValue() {
		// Reset before the disposal check so a missing or disposed tree yields empty text rather
		// than a value left over from an earlier run.
		selectText = "";
		if (treeComposite == null || treeComposite.isDisposed()) {
			return;
		}
	}

	protected Object[] getChkDatas() {
		// The cast needs the composite's viewer to be a CheckboxTreeViewer, and treeComposite must
		// already exist, so this only works after the dialog area is created.
		CheckboxTreeViewer tv = (CheckboxTreeViewer) treeComposite.getTreeViewer();
		Object[] checkedElements = tv.getCheckedElements();
		return checkedElements;
	}

	@Override
	public String getValue() {
		return this.selectText;
	}
}
