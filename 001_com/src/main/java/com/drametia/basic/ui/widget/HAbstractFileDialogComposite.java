/*
 * A one-row file picker made of a label, a path text and a "..." button in three columns. The
 * button opens the FileDialog the subclass supplies, sets the given filters on it and writes the
 * chosen path into the text. The text's verify callback passes new text to afterSelectFile and
 * stores the boolean in accept; when that is false, the text is cleared after the dialog closes.
 * getValue, setValue and clear all work on the same text.
 */
package com.drametia.basic.ui.widget;

import com.drametia.basic.ui.widget.util.WidgetFactory;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.StringUtil;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;

public abstract class HAbstractFileDialogComposite extends HComposite {

	private HMessageText txtPath;
	/**
	 * Holds the result of the last afterSelectFile call; it stays false until verify first runs.
	 */
	private boolean accept;

	public HAbstractFileDialogComposite(Composite parent, String title, String msg, String[] filters,
			String[] filterNames) {
		this(parent, title, msg, filters, filterNames, SWT.BORDER);
	}
	
	public HAbstractFileDialogComposite(Composite parent, String title, String msg, String[] filters,
			String[] filterNames, int style) {
		super(parent, SWT.NONE);
		
		GridLayout layout = new GridLayout(3, false);
		layout.marginHeight = 2;
		setLayout(layout);
		createLabel(this, title);
		txtPath = new HMessageText(this, "", msg, style) {
			@Override
			protected void verify(String addText) {
				accept = afterSelectFile(addText);
			}
		};
		GridDataFactory.fillDefaults().grab(true, false).applyTo(txtPath);
		HButton btnBrowser = WidgetFactory.createButton(this, "...", new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				doOpenFileDialog(filters, filterNames);
			}
		});
		
		// The negative indent moves the button 4 pixels left, toward the text.
		GridDataFactory.fillDefaults().indent(-4, 0).applyTo(btnBrowser);
	}

	public abstract boolean afterSelectFile(String path) ;

	public abstract FileDialog getFileDialog();

	public String getValue() {
		return txtPath.getValue();
	}

	private void doOpenFileDialog(String[] filters, String[] filterNames) {
		FileDialog openDialog = getFileDialog();

		// With several filters, a combined entry goes first. Example: {"*.xls","*.xlsx"} gives
		// extensions {"*.xls;*.xlsx","*.xls","*.xlsx"}, and the names are joined the same way.
		if (filters.length > 1) {
			String allFilter = StringUtil.join(CollectionUtil.asList(filters), ";");
			String allFilterName = StringUtil.join(CollectionUtil.asList(filterNames), ";");
			openDialog.setFilterExtensions(CollectionUtil.merge(new String[] { allFilter }, filters)
					.toArray(new String[0]));
			openDialog.setFilterNames(CollectionUtil
					.merge(new String[] { allFilterName }, filterNames).toArray(new String[0]));
		} else {
			openDialog.setFilterExtensions(filters);
			openDialog.setFilterNames(filterNames);
		}

		// 显示文件对话框
		String open = openDialog.open();
		
		// A cancelled dialog returns null or empty and leaves the text unchanged; the accept check
		// below still applies.
		if (!StringUtil.isStringEmptyOrNull(open))
			txtPath.setText(open);
		if(!accept)txtPath.setText(""); 
	}

	public void setValue(String value) {
		// An empty value is ignored, so setValue("") does not clear the field; clear() does that.
		if (txtPath == null || StringUtil.isEmpty(value)) {
			return;
		}
		txtPath.setText(value);
	}

	public void clear() {
		txtPath.setText("");
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		txtPath.setEnabled(enabled);
	}

}
