/*
 * Builds the example view as a two-column grid. A label and a hint text field share the first row,
 * and a chip group with two entries and an operate bar each take a full row. A button then opens a
 * single-choice format dialog and shows the pick in an information prompt. The text field is kept
 * in a field because setFocus, which the workbench calls only after createPartControl, hands focus
 * to it.
 */
package com.drametia.basic.example;

import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

import com.drametia.basic.ui.dilaog.SingleSelectOptionDialog;
import com.drametia.basic.ui.util.ColorUtils;
import com.drametia.basic.ui.util.DialogAssistant;
import com.drametia.basic.ui.widget.ChipGroup;
import com.drametia.basic.ui.widget.HLabel;
import com.drametia.basic.ui.widget.HTipText;
import com.drametia.basic.ui.widget.OperateBar;
import com.drametia.basic.ui.widget.util.WidgetFactory;

/**
 * A few of the library's controls, and a button that opens one of its dialogs.
 */
public class ExampleView extends ViewPart {

	/**
	 * Perspective passes this ID to addStandaloneView, so it has to equal the id under which the
	 * workbench registers this view.
	 */
	public static final String ID = "com.drametia.basic.example.view";

	private HTipText text;

	@Override
	public void createPartControl(Composite parent) {
		// The columns are not of equal width, and only the text field grabs extra space, so the
		// label column stays as narrow as its text.
		parent.setLayout(new GridLayout(2, false));
		new HLabel(parent, SWT.NONE).setText("名称");
		text = new HTipText(parent, SWT.BORDER, "请输入名称");
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		ChipGroup chips = new ChipGroup(parent);
		// A span of two columns puts the chip group on a row of its own; the operate bar below is
		// laid out the same way.
		chips.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		chips.open("方案一").open("方案二");
		new OperateBar(parent, SWT.NONE).setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		WidgetFactory.createButton(parent, "选择格式…", SelectionListener.widgetSelectedAdapter(e -> {
			SingleSelectOptionDialog dialog = new SingleSelectOptionDialog(parent.getShell(), "导出", "格式",
					Arrays.asList("xls", "csv"));
			// Only OK reads the selection; cancelling or closing the dialog shows nothing.
			if (dialog.open() == SingleSelectOptionDialog.OK) {
				DialogAssistant.openInfomation("已选择：" + dialog.getSelected());
			}
		}));
		ColorUtils.setControlBackground(parent);
	}

	@Override
	public void setFocus() {
		text.setFocus();
	}
}
