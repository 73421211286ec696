/*
 * A file-chooser composite that opens a save dialog seeded with the default name and folder given
 * to the constructor. The base class takes the title, message and filters, and afterSelectFile
 * accepts any path.
 */
package com.drametia.basic.ui.widget;

import com.drametia.basic.ui.util.FileDialogCreator;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;

/**
 * 文件另存为文件选择组件
 */
public class HSaveFileComposite extends HAbstractFileDialogComposite {
	private String defPath;
	private String defName;

	public HSaveFileComposite(Composite parent, String title, String msg,
			String defPath, String defName, String[] filters,
			String[] filterNames) {
		super(parent, title, msg, filters, filterNames);
		this.defPath = defPath;
		this.defName = defName;
	}

	@Override
	public FileDialog getFileDialog() {
		return FileDialogCreator.getSaveDialog(getShell(), defName, defPath);
	}

	@Override
	public boolean afterSelectFile(String path) {
		return true;
	}
}
