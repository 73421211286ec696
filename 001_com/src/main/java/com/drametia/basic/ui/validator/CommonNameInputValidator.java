/*
 * Validates a name typed into a JFace input dialog: empty or null text yields the constructor's
 * message, text failing StringUtil.isWin32Valid yields a fixed message, and null means the text is
 * accepted.
 */
package com.drametia.basic.ui.validator;

import com.drametia.support.tools.StringUtil;

import org.eclipse.jface.dialogs.IInputValidator;

public class CommonNameInputValidator implements IInputValidator {

	private String emptyMessage;

	public CommonNameInputValidator(String emptyMessage) {
		super();
		this.emptyMessage = emptyMessage;
	}

	public String isValid(String newText) {
		if (StringUtil.isStringEmptyOrNull(newText))
			return this.emptyMessage;
		if (!StringUtil.isWin32Valid(newText)) {
			return "不能包含下列任何字符之一:\\ / : * ? \" < > |";
		}
		return null;
	}
}
