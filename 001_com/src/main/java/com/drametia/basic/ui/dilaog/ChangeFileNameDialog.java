/*
 * Renames one file in its own directory through a small SWT dialog, keeping the original
 * extension. The constructor splits the file name once into a base name and an extension. The
 * dialog shows the base name read-only and also as editable new-name text, and a key listener
 * vetoes characters that FileUtil rejects. okPressed validates the new name, builds the target
 * path in the same folder and performs the rename, and callers read getNewFile after the dialog
 * closes to learn the renamed file.
 */
package com.drametia.basic.ui.dilaog;

import com.drametia.basic.ui.util.CommonDialog;
import com.drametia.basic.ui.util.DialogAssistant;
import com.drametia.mole.resourcemanager.ResourceManager;
import com.drametia.support.tools.FileUtil;
import com.drametia.support.tools.StringUtil;

import java.io.File;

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

/**
 * 更改目录下文件名称（更改名称后会自动加相同的扩展名）
 * 
 */
public class ChangeFileNameDialog extends CommonDialog {

	private Text txtOldName;
	private Text txtNewName;
	private File srcFile;// 原文件
	private File newFile;// 更换名称后的新文件
	private String oldFileName;// 旧的文件名称（自动切掉扩展名）
	private String fileExtension;// 文件扩展名称

	/**
	 * Null until a rename succeeds; stays null when the dialog is cancelled or File.renameTo
	 * fails.
	 */
	public File getNewFile() {
		return newFile;
	}

	/**
	 * Create the dialog.
	 * 
	 * @param parentShell
	 * @param fileOld 旧的文件（需要改名的文件）
	 */
	public ChangeFileNameDialog(Shell parentShell, File fileOld) {
		super(parentShell);
		srcFile = fileOld;
		String fileName = srcFile.getName();
		// Splits at the last dot: "a.tar.gz" gives base "a.tar" and extension ".gz", and ".bashrc"
		// gives an empty base and extension ".bashrc".
		int index = fileName.lastIndexOf(".");
		if (index < 0) {
			// 没有扩展名时整个名称作为文件名
			index = fileName.length();
		}
		oldFileName = fileName.substring(0, index);
		// Taking the extension as everything after the base name keeps the dot, so "report.txt"
		// yields ".txt" and a name without a dot yields "".
		fileExtension = fileName.substring(oldFileName.length());
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new GridLayout(1, false));
		createMainPart(container);
		return container;
	}

	/**
	 * 设置标题
	 */
	protected void configureShell(Shell newShell) {
		newShell.setText("重命名");
		super.configureShell(newShell);
	}

	/**
	 * Return the initial size of the dialog.
	 */
	protected Point getInitialSize() {
		return new Point(500, 150);
	}

	private void createMainPart(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridLayout layout = new GridLayout(3, false);
		container.setLayout(layout);

		Label lblOldName = new Label(container, SWT.NONE);
		lblOldName.setText("旧文件名");
		txtOldName = new Text(container, SWT.BORDER | SWT.READ_ONLY);
		txtOldName.setText(oldFileName);
		txtOldName.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtOldName.setTextLimit(50);
		txtOldName.setToolTipText("文件名称不能包含字符：\\/:*?\"<>|");
		Label lblTag = new Label(container, SWT.NONE);
		lblTag.setText("");
		lblTag.setForeground(ResourceManager.getColor(255, 0, 0));

		Label lblNewName = new Label(container, SWT.NONE);
		lblNewName.setText("新文件名");
		txtNewName = new Text(container, SWT.BORDER);
		txtNewName.setText(oldFileName);
		txtNewName.setTextLimit(50);
		txtNewName.setToolTipText("文件名称不能包含字符：\\/:*?\"<>|");
		txtNewName.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtNewName.selectAll();
		txtNewName.setFocus();
		Label lblTag1 = new Label(container, SWT.NONE);
		lblTag1.setText("*");
		lblTag1.setForeground(ResourceManager.getColor(255, 0, 0));
		buildTextEvent(txtNewName);
	}

	@Override
	protected void okPressed() {
		String newFileName = txtNewName.getText();
		// The empty and unchanged checks run on the raw text before trimming, and each failed
		// check keeps the dialog open with the text reselected for editing.
		if (StringUtil.isStringEmptyOrNull(newFileName) || StringUtil.sameStr(oldFileName, newFileName)) {
			openInformation("请输入新的文件名称。");
			txtNewName.selectAll();
			txtNewName.setFocus();
			return;
		}
		newFileName = newFileName.trim();
		if (!FileUtil.checkFileNameLegality(newFileName)) {
			openInformation("文件名包含以下非法字符：\\/:*?\"<>|");
			txtNewName.selectAll();
			txtNewName.setFocus();
			return;
		}
		// The target stays in the source file's directory and always gets the old extension
		// appended, so typing "new" for "report.txt" targets "new.txt".
		File desFile = new File(srcFile.getParent(), newFileName + fileExtension);
		if (desFile.exists()) {
			openInformation("目录下存在相同名称的文件，请重新输入文件名称。");
			txtNewName.selectAll();
			txtNewName.setFocus();
			return;
		}
		// On a failed rename the dialog closes as cancelled before the message is shown, so
		// callers see a cancel return code and a null getNewFile.
		if (!srcFile.renameTo(desFile)) {
			newFile = null;
			super.cancelPressed();
			DialogAssistant.openInfomation("重命名工程失败，另一个程序已锁定文件的一部分，进程无法访问。");
		} else {
			newFile = desFile;
			super.okPressed();
		}
	}

	private void buildTextEvent(final Text text) {
		text.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// Setting doit to false drops the typed character; each key press is judged on its
				// own single character.
				e.doit = FileUtil.legalityInput(Character.toString(e.character));
			}
		});
	}
}
