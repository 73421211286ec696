/*
 * Static helpers that show SWT save and open file dialogs filtered to Word .doc files and return
 * the chosen path. The two save variants differ only in where the parent shell comes from.
 */
package com.drametia.basic.ui.dilaog;

import com.drametia.basic.ui.util.ShellUtils;
import com.drametia.support.tools.StringUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * 弹出获取保存和打开word文件对话框
 * 
 */
public class DocFileDialog {

	public static String saveFileDialog(String defName) {
		FileDialog dialog = new FileDialog(ShellUtils.getActiveShell(), SWT.SAVE);
		dialog.setFilterNames(new String[] { "Word 97-2003文档(*.doc)" });
		dialog.setFilterExtensions(new String[] { "*.doc" });
		// Overwrite mode makes the dialog ask for confirmation before returning an existing file.
		dialog.setOverwrite(true);
		if (!StringUtil.isStringEmptyOrNull(defName)) {
			int selIndex = 0;
			// The extension test is case-insensitive: "Plan.DOCX" selects filter index 1, and any
			// other default name selects index 0.
			if (defName.toLowerCase().endsWith(".docx")) {
				selIndex = 1;
			}
			dialog.setFilterIndex(selIndex);
			dialog.setFileName(defName);
		}
		// Returns null when the user cancels.
		return dialog.open();
	}

	public static String saveFileDialog(Shell shell, String defName) {
		if (shell == null) {
			shell = ShellUtils.getActiveShell();
		}
		FileDialog dialog = new FileDialog(shell, SWT.SAVE);
		dialog.setFilterNames(new String[] { "Word 97-2003文档(*.doc)" });
		dialog.setFilterExtensions(new String[] { "*.doc" });
		dialog.setOverwrite(true);
		if (!StringUtil.isStringEmptyOrNull(defName)) {
			int selIndex = 0;
			if (defName.toLowerCase().endsWith(".docx")) {
				selIndex = 1;
			}
			dialog.setFilterIndex(selIndex);
			dialog.setFileName(defName);
		}
		return dialog.open();
	}

	public static String openFileDialog(String fileName) {
		FileDialog dialog = new FileDialog(ShellUtils.getActiveShell(), SWT.OPEN);
		dialog.setFilterNames(new String[] { "Word文档(*.doc)" });
		dialog.setFilterExtensions(new String[] { "*.doc" });
		if (!StringUtil.isStringEmptyOrNull(fileName)) {
			dialog.setFileName(fileName);
		}
		String open = dialog.open();
		// A cancelled dialog's null or empty result is returned unchanged.
		if (StringUtil.isStringEmptyOrNull(open)) {
			return open;
		}
		// The extension is tested in lower case; the path is returned as chosen.
		String lowerCase = open.toLowerCase();
		if (lowerCase.endsWith(".doc") || lowerCase.endsWith(".docx")) {
			return open;
		}
		// A path with any other extension, such as "notes.txt", yields an empty string rather than
		// null.
		return "";
	}
}
