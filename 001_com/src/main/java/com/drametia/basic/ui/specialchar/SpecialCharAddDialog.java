/*
 * Asks the user for one new character to add to a given SpecialCharSet. The text field is limited
 * to the set's length. Enter in the field runs okPressed, as the OK button does. okPressed trims
 * the input and rejects an empty value, or one that SpecialCharServiceImpl already reports in the
 * set, by showing an information dialog and keeping the dialog open. Otherwise it builds a
 * SpecialChar for the set, stores it and closes. Callers read the result with getSpecialChar after
 * an OK close; it stays null after Cancel unless setSpecialChar was called.
 */
package com.drametia.basic.ui.specialchar;

import com.drametia.basic.ui.util.CommonDialog;
import com.drametia.basic.ui.util.DialogAssistant;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class SpecialCharAddDialog extends CommonDialog {

	private SpecialCharSet specialCharSet;
	/**
	 * Result of a successful OK; within this class only okPressed fills it.
	 */
	private SpecialChar specialChar;

	private Text txtValue;

	public SpecialCharAddDialog(Shell parentShell, SpecialCharSet specialCharSet) {
		super(parentShell);
		this.specialCharSet = specialCharSet;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite)super.createDialogArea(parent);
		composite.setLayout(new GridLayout());

		createUIControls(composite);
		addListener2ValueText();

		return composite;
	}

	private void createUIControls(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout glComposite = new GridLayout();
		glComposite.marginWidth = 0;
		glComposite.marginHeight = 0;
		glComposite.marginTop = 8;
		composite.setLayout(glComposite);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		Label lblValue = new Label(composite, SWT.NONE);
		lblValue.setText("请输入要添加的字符");

		txtValue = new Text(composite, SWT.BORDER);
		// The limit counts raw characters before trimming, so spaces take up room; e.g. with a
		// limit of 2, " a" is accepted and stored as "a".
		txtValue.setTextLimit(specialCharSet.getLength());
		txtValue.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		Label lblSeparate = new Label(composite, SWT.HORIZONTAL | SWT.SEPARATOR);
		GridData glLblSeparate = new GridData(SWT.FILL, SWT.CENTER, true, false);
		glLblSeparate.verticalIndent = 8;
		lblSeparate.setLayoutData(glLblSeparate);
	}

	private void addListener2ValueText() {
		txtValue.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Enter submits straight from the text field, since neither button is created as
				// the default button.
				if (e.character == '\r') {
					okPressed();
				}
			}
		});
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// The cast requires the button bar to use a GridLayout; only its spacing and margins are
		// changed here.
		GridLayout glParent = (GridLayout)parent.getLayout();
		glParent.horizontalSpacing = 10;
		glParent.marginWidth = 4;
		glParent.marginHeight = 0;
		glParent.marginTop = 5;
		glParent.marginBottom = 10;

		createButton(parent, IDialogConstants.OK_ID, "确定(&O)", false);
		createButton(parent, IDialogConstants.CANCEL_ID, "取消(&C)", false);
	}

	@Override
	protected void okPressed() {
		// Trimmed first, so input made only of whitespace counts as empty.
		String value = txtValue.getText().trim();

		if (!validateNotNull(value)) {
			// Returning without super.okPressed keeps the dialog open so the user can correct the
			// input.
			return;
		}

		if (!validateNotExist(value, specialCharSet.getName())) {
			return;
		}

		// This local variable shadows the field; setSpecialChar copies the reference into the
		// field before the dialog closes.
		SpecialChar specialChar = new SpecialChar();
		specialChar.setValue(value);
		specialChar.setCharSetName(specialCharSet.getName());

		setSpecialChar(specialChar);

		super.okPressed();
	}

	private boolean validateNotNull(String value) {
		StringBuffer strbufMessage = new StringBuffer();

		// Messages are collected in the buffer and shown together in one information dialog; the
		// single check here adds one line.
		if (value.equals("")) {
			strbufMessage.append("验证出错：要添加的字符不能为空！" + "\n");
		}

		if(strbufMessage.length() > 0) {
			DialogAssistant.openInfomation(strbufMessage.toString());
			return false;
		}

		return true;
	}

	private boolean validateNotExist(String charValue, String charSetName) {
		if (SpecialCharServiceImpl.isSpecialCharExist(charValue, charSetName)) {
			// The message names both the set and the rejected character.
			String message = new StringBuilder("字符集【")
			.append(charSetName)
			.append("】中已添加字符【")
			.append(charValue)
			.append("】，不能添加！")
			.toString();

			DialogAssistant.openInfomation(message);

			return false;
		}

		return true;
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("添加字符");
	}

	@Override
	protected Point getInitialSize() {
		// Fixed starting size of 400 x 150 pixels.
		return new Point(400, 150);
	}

	public SpecialChar getSpecialChar() {
		return specialChar;
	}

	public void setSpecialChar(SpecialChar specialChar) {
		this.specialChar = specialChar;
	}


}
