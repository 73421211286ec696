/*
 * Shows overflow toolbar controls in a bordered, non-blocking popup at a given point by moving
 * them out of their ToolItems and back. createDialogArea reparents each ToolItem's control into
 * the popup and records it in controls at the same index. cancelPressed can be reached from the
 * close icon, from the shell losing focus or by a direct call. It moves each control back to the
 * original composite and reattaches it to its ToolItem before closing.
 */
package com.drametia.basic.ui.dilaog;

import com.drametia.basic.ui.layout.LayOutUtil;
import com.drametia.basic.ui.util.CommonDialog;
import com.drametia.basic.ui.widget.HComposite;
import com.drametia.basic.ui.widget.HLabel;
import com.drametia.mole.resourcemanager.ResourceManager;
import com.drametia.mole.resourcemanager.define.ShareIcons;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolItem;

public class MoreToolBarDialog extends CommonDialog {
	private Composite parent;
	private List<ToolItem> toolItems;
	/**
	 * Parallel to toolItems: entry i is the control taken from toolItems.get(i).
	 */
	private List<Control> controls;
	private Point point;

	public MoreToolBarDialog(Shell parentShell, Composite parent, List<ToolItem> toolItems, Point point) {
		super(parentShell);
		this.toolItems = toolItems;
		this.point = point;
		this.parent = parent;
		controls = new ArrayList<Control>();
		setDialogStyle();
	}

	@Override
	protected Control createButtonBar(Composite parent) {
		// Returning null leaves the popup without OK or Cancel buttons; the close icon and
		// deactivation close it instead.
		return null;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite cmpContainer = (Composite) super.createDialogArea(parent);
		cmpContainer.setLayout(new GridLayout(1, false));
		createTitleArea(cmpContainer);
		for (ToolItem ti : toolItems) {
			Control control = ti.getControl();
			controls.add(control);
			control.setParent(cmpContainer);
		}
		return cmpContainer;
	}

	private void createTitleArea(Composite parent) {
		HComposite cmpContainer = new HComposite(parent, SWT.NONE);
		cmpContainer.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		GridLayout layout = LayOutUtil.createFillGridLayout();
		layout.numColumns = 2;
		cmpContainer.setLayout(layout);

		HLabel lblTitle = new HLabel(cmpContainer, SWT.NONE);
		lblTitle.setFont(ResourceManager.getFont("宋体", 9, SWT.BOLD));
		lblTitle.setText("更多功能");
		lblTitle.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		HLabel lblClose = new HLabel(cmpContainer, SWT.NONE);
		lblClose.setImage(ShareIcons.getIcons("close_hot.png"));
		lblClose.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false));
		lblClose.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent e) {
				cancelPressed();
			}
		});
		new HLabel(parent, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	}

	@Override
	protected void cancelPressed() {
		// Setting parent to null afterwards makes the restore run once, even when both the close
		// icon and the Deactivate event trigger cancelPressed; a disposed original composite skips
		// the restore.
		if (parent != null && !parent.isDisposed()) {
			for (int i = 0; i < toolItems.size(); i++) {
				ToolItem toolItem = toolItems.get(i);
				Control control = controls.get(i);
				control.setParent(parent);
				toolItem.setControl(control);
			}
			toolItems.clear();
			controls.clear();
			parent = null;
		}
		super.cancelPressed();
	}

	protected void setDialogStyle() {
		this.setBlockOnOpen(false);
		// A shell with only a border has no title bar or trim buttons, which is why the popup
		// builds its own title row with a close icon.
		this.setShellStyle(SWT.BORDER);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		this.addListener2ConfigShell(newShell);
	}

	@Override
	protected Point getInitialLocation(Point initialSize) {
		// The popup opens at the caller's point instead of being centred.
		return this.point;
	}

	/**
	 * 添加监听器到newShell上，窗口失去焦点时关闭
	 * 
	 * @param newShell
	 */
	protected void addListener2ConfigShell(Shell newShell) {
		// Clicking outside the popup deactivates its shell, which closes it the same way as the
		// close icon.
		newShell.addListener(SWT.Deactivate, new Listener() {
			@Override
			public void handleEvent(Event event) {
				cancelPressed();
			}
		});
	}
}
