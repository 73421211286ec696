/*
 * Shows a yes/no prompt with a message and an extra check box in the button bar, and records
 * whether that box was ticked. The OK and Cancel buttons are labelled Yes and No, and callers read
 * isChkResult after the dialog closes, whichever button was pressed.
 */
package com.drametia.basic.ui.dilaog;

import com.drametia.basic.ui.util.CommonDialog;
import com.drametia.basic.ui.widget.HLabel;
import com.drametia.basic.ui.widget.util.WidgetFactory;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * 通用带勾选项的提示对话框
 * 
 */
public class CommonCheckDialog extends CommonDialog {

	private String title;
	private String chkText;// 勾选提示文本
	private String content;// 提示的信息内容
	/**
	 * Starts false and changes only when the user toggles the check box.
	 */
	private boolean chkResult = false;// 勾选结果

	/**
	 * Create the dialog.
	 * 
	 * @param parentShell
	 * 
	 * @param title 对话框的标题
	 * @param content 对话框提示内容
	 * @param chkText 勾选的提示内容
	 */
	public CommonCheckDialog(Shell parentShell, String title, String content, String chkText) {
		super(parentShell);
		this.title = title;
		this.chkText = chkText;
		this.content = content;
	}

	protected void configureShell(Shell newShell) {
		newShell.setText(title);
		super.configureShell(newShell);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite cmpContainer = (Composite) super.createDialogArea(parent);
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 20;
		gridLayout.marginHeight = 25;
		cmpContainer.setLayout(gridLayout);
		HLabel lblContent = new HLabel(cmpContainer, SWT.NONE);
		lblContent.setText(content);
		lblContent.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return cmpContainer;
	}

	@Override
	protected Control createButtonBar(Composite parent) {
		// Delegates to createCustomButtonBar inherited from CommonDialog instead of building the
		// JFace default bar.
		return createCustomButtonBar(parent);
	}

	protected void createCustomButtonForButtonBar(Composite parent) {
		GridLayout grdLayout = (GridLayout) parent.getLayout();
		// Each control added to the bar needs its own grid column, so the column count is raised
		// before the check box is created.
		grdLayout.numColumns++;
		WidgetFactory.createCheckButton(parent, chkText, new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				Button btn = (Button) e.widget;
				// Tracks the box's state on every toggle, so the value reflects the last state
				// even when the dialog is dismissed with No.
				chkResult = btn.getSelection();
			}
		});
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		this.createButton(parent, IDialogConstants.OK_ID, "是(&Y)", true);
		this.createButton(parent, IDialogConstants.CANCEL_ID, "否(&N)", false);
	}

	protected Point getInitialSize() {
		return new Point(400, 150);
	}

	public boolean isChkResult() {
		return chkResult;
	}

}
