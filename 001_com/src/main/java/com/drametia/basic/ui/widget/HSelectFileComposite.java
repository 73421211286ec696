package com.drametia.basic.ui.widget;

import com.drametia.basic.ui.util.FileDialogCreator;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;

/**
 * 文件选择组件
 */
public class HSelectFileComposite extends HAbstractFileDialogComposite {

	/**
	 * 构造函数
	 * 
	 * @param parent
	 * @param title
	 * @param msg
	 * @param filters
	 * @param filterNames
	 * @param style
	 */
	public HSelectFileComposite(Composite parent, String title, String msg,
			String[] filters, String[] filterNames, int style) {
		// The style is passed on to the base; the five-argument form leaves it to the base.
		super(parent, title, msg, filters, filterNames, style);
	}

	/**
	 * 构造函数
	 * 
	 * @param parent
	 * @param title
	 * @param msg
	 * @param filters
	 * @param filterNames
	 */
	public HSelectFileComposite(Composite parent, String title, String msg,
			String[] filters, String[] filterNames) {
		super(parent, title, msg, filters, filterNames);
	}

	@Override
	public FileDialog getFileDialog() {
		// A new open dialog is built on every call, with no preset name or path.
		return FileDialogCreator.getOpenDialog(getShell());
	}

	@Override
	public boolean afterSelectFile(String path) {
		// Every chosen path returns true; no further check is made here.
		return true;
	}
}
