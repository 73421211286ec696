/*
 * Lists string options as check boxes and returns the ticked ones. Defaults set through
 * setSelected before the dialog opens decide which boxes start checked. okPressed replaces
 * selected with the checked labels in option order and refuses to close while none is checked, and
 * getSelected reads the result afterwards.
 */
package com.drametia.basic.ui.dilaog;

import com.drametia.basic.ui.util.CommonDialog;
import com.drametia.basic.ui.widget.HButton;
import com.drametia.basic.ui.widget.HGroup;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

/**
 * 在窗口上显示多选项，关闭窗口时，返回用户的选择
 * 
 */
public class MultiSelectOptionDialog extends CommonDialog {
	private String cation;
	private String title;
	private List<String> options;
	private List<String> selected;
	private List<Button> btns;

	/**
	 * @param caption 对话框标题
	 * @param title 对话框提示标题
	 * @param options 可选项
	 */
	public MultiSelectOptionDialog(Shell parentShell, String caption, String title, List<String> options) {
		super(parentShell);
		this.cation = StringUtil.getStringWhetherNull(caption);
		this.title = StringUtil.getStringWhetherNull(title);
		// The options are copied into a new list, so later changes to the caller's list do not
		// alter the boxes.
		this.options = new ArrayList<String>();
		this.selected = new ArrayList<String>();
		this.btns = new ArrayList<Button>();
		if (!CollectionUtil.isEmpty(options)) {
			this.options.addAll(options);
		}
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new GridLayout(1, false));
		Group group = new HGroup(container, SWT.NONE);
		group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		GridLayout layout = new GridLayout(1, true);
		layout.marginTop = 10;
		layout.verticalSpacing = 10;
		layout.marginLeft = 10;
		group.setLayout(layout);
		group.setText(title);
		createOptionArea(group);
		return container;
	}

	private void createOptionArea(Group group) {
		for (String option : options) {
			HButton btn = new HButton(group, SWT.CHECK);
			btn.setText(option);
			this.btns.add(btn);
			// Defaults take effect only if setSelected ran before the dialog area was built.
			btn.setSelection(this.selected.contains(option));
		}
	}

	/**
	 * 设置默认选中项
	 * 
	 * @param selected
	 */
	public void setSelected(List<String> selected) {
		if (CollectionUtil.isEmpty(selected)) {
			return;
		}
		this.selected.addAll(selected);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(cation);
	}

	/**
	 * 按下确定，获取选中结果
	 */
	@Override
	protected void okPressed() {
		// Clearing first drops the defaults; if nothing is checked the dialog stays open with
		// selected empty until the user checks a box or cancels.
		selected.clear();
		// With no options there are no buttons, so OK closes at once and selected stays empty.
		if (!CollectionUtil.isEmpty(btns)) {
			for (Button btn : this.btns) {
				if (btn.getSelection()) {
					selected.add(btn.getText());
				}
			}
			if (selected.isEmpty()) {
				this.openInformation("请至少选择一项");
				return;
			}
			btns.clear();
		}
		super.okPressed();
	}

	@Override
	protected Point getInitialSize() {
		// Height grows by 40 pixels per option, so three options give a 300 by 220 dialog.
		return new Point(300, 100 + options.size() * 40);
	}

	/**
	 * 获取选择结果（按下确定后有效）
	 * 
	 * @return
	 */
	public List<String> getSelected() {
		// Returns the live list, not a copy; after Cancel it still holds the defaults passed to
		// setSelected.
		return this.selected;
	}

}
