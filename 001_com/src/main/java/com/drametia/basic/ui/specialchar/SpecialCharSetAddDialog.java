/*
 * Shows a dialog that asks for a new character set's name, up to 15 characters, and a character
 * length of one digit from 1 to 9. Pressing OK, or Enter in either field, runs okPressed. It
 * rejects empty fields and any name that SpecialCharServiceImpl reports as existing, showing an
 * information dialog and keeping this dialog open. On success it builds a SpecialCharSet, keeps it
 * in a field and closes. The dialog saves nothing itself; the caller reads the result through
 * getSpecialCharSet after it closes.
 */
package com.drametia.basic.ui.specialchar;

import com.drametia.basic.ui.util.CommonDialog;
import com.drametia.basic.ui.util.DialogAssistant;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class SpecialCharSetAddDialog extends CommonDialog
{
	/**
	 * Stays null unless OK passes both checks.
	 */
	private SpecialCharSet specialCharSet;
	private Text txtName, txtLength;
	
	public SpecialCharSetAddDialog(Shell shell)
	{
		super(shell);
	}
	
	@Override
	protected Control createDialogArea(Composite parent)
	{
		Composite composite = (Composite)super.createDialogArea(parent);
		composite.setLayout(new GridLayout());
		
		createUIControls(composite);
		addListener2Text();
		
		return composite;
	}
	
	private void createUIControls(Composite parent)
	{
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout glComposite = new GridLayout(3, false);
		glComposite.marginWidth = 0;
		glComposite.marginHeight = 0;
		glComposite.marginTop = 5;
		glComposite.verticalSpacing = 10;
		composite.setLayout(glComposite);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		Label lblName = new Label(composite, SWT.NONE);
		lblName.setText("字符集名称");
		
		txtName = new Text(composite, SWT.BORDER);
		txtName.setTextLimit(15);
		txtName.setToolTipText("请输入新字符集的名称");
		GridData glTxtName = new GridData(GridData.FILL_HORIZONTAL);
		glTxtName.horizontalSpan = 2;
		txtName.setLayoutData(glTxtName);
		
		Label lblLength = new Label(composite, SWT.NONE);
		lblLength.setText("字符长度");
		
		txtLength = new Text(composite, SWT.BORDER);
		txtLength.setTextLimit(1);
		txtLength.setToolTipText("请输入新字符集的字符长度");
		txtLength.setLayoutData(new GridData(50, -1));
		// Accepts empty text, as sent for deletions, and any text found inside "123456789", so
		// '0', letters and signs are refused. For example, "5" gives indexOf 4 and is accepted,
		// while "0" gives -1 and is refused. With the one-character limit, the field holds a
		// single digit from 1 to 9.
		txtLength.addVerifyListener(new VerifyListener()
									{
										public void verifyText(VerifyEvent e)
										{
											String text = e.text;
											
											if(text.equals(""))
											{
												e.doit = true;
											}
											else
											{
												if("123456789".indexOf(text) >= 0)
												{
													e.doit = true;
												}
												else
												{
													e.doit = false;
												}
											}
										}
									});
		
		Label lblLengthLimit = new Label(composite, SWT.NONE);
		lblLengthLimit.setText("(1～9)");
		
		Label lblSeparate = new Label(composite, SWT.SEPARATOR | SWT.HORIZONTAL);
		GridData glLblSeparate = new GridData(GridData.FILL_HORIZONTAL);
		glLblSeparate.horizontalSpan = 3;
		lblSeparate.setLayoutData(glLblSeparate);
	}
	
	private void addListener2Text()
	{
		// Enter in either field submits the dialog, which is needed because neither button is
		// created as the default button.
		txtName.addKeyListener(new KeyAdapter()
							   {
							   		public void keyPressed(KeyEvent e)
							   		{
							   			if(e.character == '\r')
							   			{
							   				okPressed();
							   			}
							   		}
							   });
		
		txtLength.addKeyListener(new KeyAdapter()
			   					 {
				   					public void keyPressed(KeyEvent e)
				   					{
				   						if(e.character == '\r')
				   						{
				   							okPressed();
				   						}
							   		}
								 });
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent)
	{
		GridLayout glParent = (GridLayout)parent.getLayout();
		glParent.horizontalSpacing = 10;
		glParent.marginWidth = 4;
		glParent.marginHeight = 0;
		glParent.marginTop = 5;
		glParent.marginBottom = 10;
		
		// The last argument false makes neither button the default; the & marks each button's
		// mnemonic letter.
		this.createButton(parent, IDialogConstants.OK_ID, "确定(&O)", false);
		this.createButton(parent, IDialogConstants.CANCEL_ID, "取消(&C)", false);
	}
	
	@Override
	protected void okPressed()
	{
		String name = txtName.getText().trim();
		String length = txtLength.getText().trim();
		
		// Both checks return true once they have shown a message, so returning here keeps the
		// dialog open for correction.
		if(validateNull(name, length))
		{
			return;
		}
		
		if(validateExist(name))
		{
			return;
		}
		
		SpecialCharSet specialCharSet = new SpecialCharSet();
		
		specialCharSet.setName(name);
		// parseInt gets a single digit from 1 to 9 here, because the verify listener only lets
		// those digits in and validateNull has ruled out empty text.
		specialCharSet.setLength(Integer.parseInt(length));
		
		setSpecialCharSet(specialCharSet);
		
		super.okPressed();
	}
	
	private boolean validateNull(String name, String length)
	{
		StringBuffer strbufMessage = new StringBuffer();
		
		// Both missing fields are reported together in one message rather than stopping at the
		// first.
		if(name.equals(""))
		{
			strbufMessage.append("验证出错：【字符集名称】不能为空，请输入【字符集名称】！\n");
		}
		
		if(length.equals(""))
		{
			strbufMessage.append("验证出错：【字符长度】不能为空，请输入【字符长度】！");
		}
		
		if(strbufMessage.length() > 0)
		{
			DialogAssistant.openInfomation(strbufMessage.toString());
			return true;
		}
		
		return false;
	}
	
	private boolean validateExist(String name)
	{
		// The service also answers true when its database cannot be opened, so adding is refused
		// in that case too.
		if(SpecialCharServiceImpl.isSpecialCharSetExist(name))
		{
			DialogAssistant.openInfomation("字符集【" + name + "】已经存在，不能添加！");
			return true;
		}
		
		return false;
	}
	
	@Override
	protected void configureShell(Shell shell)
	{
		super.configureShell(shell);
		shell.setText("添加字符集");
	}
	
	@Override
	protected Point getInitialSize()
	{
		// Fixed starting size of 400 by 160 pixels.
		return new Point(400, 160);
	}
	
	public SpecialCharSet getSpecialCharSet()
	{
		return specialCharSet;
	}
	
	private void setSpecialCharSet(SpecialCharSet specialCharSet)
	{
		this.specialCharSet = specialCharSet;
	}
}
