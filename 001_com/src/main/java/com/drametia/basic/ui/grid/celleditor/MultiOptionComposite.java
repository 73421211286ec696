/*
 * Shows one check box for each option in a two-column grid and records the checked labels in the
 * result list. At build time, each option whose text occurs in initStr starts checked and is added
 * to the result in option order. Options checked later are added at the end. getResult joins the
 * list with commas, and getAllBtns lets a dialog drive the boxes.
 */
package com.drametia.basic.ui.grid.celleditor;

import com.drametia.basic.ui.widget.HButton;
import com.drametia.basic.ui.widget.HComposite;
import com.drametia.basic.ui.widget.util.WidgetFactory;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class MultiOptionComposite extends HComposite {

	/**
	 * Separator used by getResult and by MultiOptionDialog when it splits the initial string.
	 */
	public static final String SPLIT = ",";

	private List<String> options;

	/**
	 * Checked labels in the order they were added, with no duplicates, which the selection adapter
	 * guards against.
	 */
	private List<String> result = new ArrayList<String>();

	private List<Button> allBtns = new ArrayList<Button>();

	private String initStr;

	public MultiOptionComposite(Composite parent, List<String> options, String initStr, int style) {
		super(parent, style);
		this.options = options;
		this.initStr = initStr;
		this.setLayout(new FillLayout());
		createMainArea();
	}

	private void createMainArea() {
		Composite comp = new Composite(this, SWT.NONE);
		GridLayout glcomp = new GridLayout(2, false);
		glcomp.marginHeight = glcomp.marginWidth = 10;
		comp.setLayout(glcomp);
		for (String option : options) {
			HButton btn = WidgetFactory.createCheckButton(comp, option, buildSelectionAdapter());
			allBtns.add(btn);
			btn.setText(option);
			if (!StringUtil.isStringEmptyOrNull(initStr)) {
				// A substring match: option "A" starts checked when initStr is "AB,C".
				if (initStr.contains(option)) {
					btn.setSelection(true);
					result.add(option);
				}
			}

		}
	}

	/**
	 * The value is read from the button's text, so each label stands for its own entry in the
	 * result. The contains checks keep repeated events from adding the same label twice or failing
	 * a removal.
	 */
	private SelectionAdapter buildSelectionAdapter() {
		return new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				HButton btn = (HButton) e.widget;
				String value = btn.getText();
				if (btn.getSelection()) {
					if (!result.contains(value)) {
						result.add(value);
					}
				} else {
					if (result.contains(value)) {
						result.remove(value);
					}
				}
			}
		};
	}

	/**
	 * Each entry is written with a trailing comma, and the last comma is cut off: ["A","B"]
	 * becomes "A,B," and then "A,B". An empty list gives "".
	 */
	public String getResult() {
		if (CollectionUtil.isEmpty(result)) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		for (String res : result) {
			builder.append(res + SPLIT);
		}
		String temp = builder.toString();
		if (temp.endsWith(SPLIT)) {
			return temp.substring(0, temp.length() - 1);
		}
		return temp;
	}

	public List<Button> getAllBtns() {
		return allBtns;
	}
}
