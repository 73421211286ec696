package com.drametia.basic.ui.util;

import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * @Title：FileDialogCreator
 */
public class FileDialogCreator {
	/**
	 * Shared by every call in the JVM: the folder of the last successful selection, reused as the
	 * starting folder of the next open dialog.
	 */
	private static String preOpenSelectPath = "";
	private static final String SPRIT_TAG = "|";

	/**
	 * 
	 * @Description ：打开文件选择框
	 * @param shell
	 *            Shell
	 * @param names
	 *            String[] 文件类型名称(如图像文件)
	 * @param exts
	 *            String[] 文件类型扩展名(如*.jpg;*.png;*.gif)
	 * @param text
	 *            String 标题
	 * @param isSingle
	 *            boolean 是否单文件选择
	 * @return String 选中文件的路径(以|分割)
	 */
	public static String openSelectionDialog(Shell shell, String[] names,
			String[] exts, String text, boolean isSingle) {
		FileDialog openDialog;
		if (!isSingle) {
			openDialog = new FileDialog(shell, SWT.OPEN | SWT.MULTI);
		} else {
			openDialog = new FileDialog(shell, SWT.OPEN | SWT.SINGLE);
		}
		// A null or empty title falls back to the default one.
		openDialog.setText(StringUtil.isStringEmptyOrNull(text) ? "打开文件" : text);
		openDialog.setFilterNames(names);
		openDialog.setFilterExtensions(exts);
		if (!StringUtil.isStringEmptyOrNull(preOpenSelectPath)) {
			openDialog.setFilterPath(preOpenSelectPath);// 设定默认打开路径
		}
		// 等待用户选择
		if (openDialog.open() == null) {
			// 此处可以显示提示对话框
			return null;
		}
		// After open, the filter path is the folder of the chosen files and getFileNames gives
		// names relative to it.
		String folder = openDialog.getFilterPath();// 选中文件的目录
		String[] fileName = openDialog.getFileNames();
		if (folder == null || CollectionUtil.isEmpty(fileName)) {
			return null;
		}
		// Stored before existence is checked, so the folder is remembered even when none of its
		// names resolve.
		preOpenSelectPath = folder;
		String realPath = buildMultiPath(folder, fileName);
		// An empty string means no chosen name exists on disk, unlike null, which means cancelled
		// or nothing chosen.
		if (realPath.trim().equals("")) {
			// 此处可以显示提示对话框
			return "";
		}
		return realPath;
	}

	/**
	 * Joins folder and each existing name with '|', e.g. folder /data with a.xls and b.xls gives
	 * "/data/a.xls|/data/b.xls"; names not on disk are dropped.
	 */
	private static String buildMultiPath(String folder, String[] fileName) {
		List<String> filelists = new ArrayList<String>();
		for (String f : fileName) {
			File projectFile = new File(folder, f);
			if (projectFile.exists()) {
				filelists.add(projectFile.getPath());
			}
		}
		return StringUtil.join(filelists, SPRIT_TAG);
	}

	/**
	 * @Description ：选择excel文件并且返回路径
	 * @param shell
	 *            Shell
	 * @return String
	 */
	public static String selExcelFile(Shell shell) {
		FileDialog fileDialog = new FileDialog(shell);

		fileDialog.setText("选择Excel文件");
		fileDialog.setFilterExtensions(OleFileExtension.EXCEL_ALL_FILTER_EXTENSIONS);
		fileDialog.setFilterNames(OleFileExtension.EXCEL_ALL_FILTER_NAMES);

		return fileDialog.open();
	}

	/**
	 * @Description ：选择xls或csv文件并且返回路径
	 * @param shell
	 *            Shell
	 * @return String
	 */
	public static String selXlsOrCsvFile(Shell shell) {
		FileDialog fileDialog = new FileDialog(shell);

		fileDialog.setText("选择文件");
		fileDialog
				.setFilterExtensions(OleFileExtension.EXCEL_XLS_CSV_FILTER_EXTENSIONS);
		fileDialog.setFilterNames(OleFileExtension.EXCEL_XLS_CSV_FILTER_NAME);

		return fileDialog.open();
	}

	/**
	 * @param shell
	 *            Shell
	 * @param fileName
	 *            默认文件名
	 * @param text
	 *            标题中导出的内容名称
	 * @return String 返回储存文件路径
	 */
	public static String saveExcelFile(Shell shell, String fileName, String text) {
		FileDialog fileDialog = new FileDialog(shell, SWT.SAVE);

		fileDialog
				.setText(StringUtil.isEmpty(text) ? "" : "导出" + text + "到");
		// With overwrite set, the dialog asks before returning an existing file.
		fileDialog.setOverwrite(true);// 覆盖已有文件时询问
		fileDialog.setFilterExtensions(OleFileExtension.EXCEL_FILTER_EXTENSIONS);
		fileDialog.setFilterNames(OleFileExtension.EXCEL_FILTER_NAMES);
		fileDialog.setFileName(fileName);

		return fileDialog.open();
	}

	/**
	 * @param shell
	 *            Shell
	 * @param fileName
	 *            默认文件名
	 * @param text
	 *            标题中导出的内容名称
	 * @return String 返回储存文件路径
	 */
	public static String saveFile(Shell shell, String fileName, String text,String[] filterExtensions,String[] filterNames) {
		FileDialog fileDialog = new FileDialog(shell, SWT.SAVE);

		fileDialog
				.setText(StringUtil.isEmpty(text) ? "" : "导出" + text + "到");
		fileDialog.setOverwrite(true);// 覆盖已有文件时询问
		fileDialog.setFilterExtensions(filterExtensions);
		fileDialog.setFilterNames(filterNames);
		fileDialog.setFileName(fileName);

		return fileDialog.open();
	}
	
	/**
	 * @param shell
	 *            Shell
	 * @return FileDialog 返回FileDialog
	 */
	public static FileDialog getOpenDialog(Shell shell) {
		FileDialog fileDialog = new FileDialog(shell, SWT.OPEN);
		fileDialog.setText("打开");
		return fileDialog;
	}

	/**
	 * @param shell
	 *            Shell
	 * @param defName
	 *            默认文件名
	 * @param defPath
	 *            默认路径
	 * @return FileDialog 返回FileDialog
	 */
	public static FileDialog getSaveDialog(Shell shell, String defName,
			String defPath) {
		FileDialog fileDialog = new FileDialog(shell, SWT.SAVE);
		fileDialog.setText("保存");
		fileDialog.setOverwrite(true);// 覆盖已有文件时询问
		if (!StringUtil.isStringEmptyOrNull(defPath)) {
			// The dialog starts in defPath and only the last name part is kept; defPath "/tmp"
			// with defName "out/a.xls" gives "a.xls" in "/tmp".
			fileDialog.setFilterPath(defPath);
			if (!StringUtil.isStringEmptyOrNull(defName)) {
				fileDialog.setFileName(new File(defPath, defName).getName());
			}
		} else if (!StringUtil.isStringEmptyOrNull(defName)) {
			fileDialog.setFileName(defName);
		}
		return fileDialog;
	}

	/**
	 * @param fileDialog
	 *            FileDialog
	 * @param filterExts
	 *            -扩展名{"*.doc", "*.docx"}
	 * @param filterNames
	 *            -名称{"Word 97-2003 文档(*.doc)", "Word 2007 文档"}
	 */
	public static void setFilter(FileDialog fileDialog, String[] filterExts,
			String[] filterNames) {
		// Both arrays are matched by index, so the nth name labels the nth extension pattern.
		fileDialog.setFilterExtensions(filterExts);
		fileDialog.setFilterNames(filterNames);
	}

	/**
	 * 打开文件夹选择框
	 * @param shell
	 *            Shell
	 * @param message
	 *            提示信息
	 * @param text
	 *            标题
	 * @return DirectoryDialog 返回DirectoryDialog
	 */
	public static DirectoryDialog openSaveDirectoryDialog(Shell shell, String message,String text) {
		DirectoryDialog fileDialog = new DirectoryDialog(shell, SWT.SAVE);
		fileDialog.setMessage(message);
		fileDialog.setText(text);
		return fileDialog;
	}
}
