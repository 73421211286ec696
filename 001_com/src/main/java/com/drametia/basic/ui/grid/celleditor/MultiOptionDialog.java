/*
 * A borderless popup that hosts MultiOptionComposite. Instead of OK and Cancel it has a bar with a
 * single select-all check box. The dialog closes as soon as its shell is deactivated, and
 * getResult then reads the checked labels from the composite. setPoint can fix the popup's
 * position before it opens.
 */
package com.drametia.basic.ui.grid.celleditor;

import com.drametia.basic.ui.util.CommonDialog;
import com.drametia.basic.ui.widget.HLabel;
import com.drametia.support.tools.CollectionUtil;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public class MultiOptionDialog extends CommonDialog {

	private MultiOptionComposite mainComposite;

	private List<String> options;

	/**
	 * The location for the popup. Null keeps the default placement.
	 */
	private Point point;

	private Button globalButton;

	private String initStr;

	public MultiOptionDialog(Shell parentShell, List<String> options) {
		super(parentShell);
		// A border only, with no title bar or close controls.
		setShellStyle(SWT.BORDER);
		this.options = options;
	}

	public MultiOptionDialog(Shell parentShell, List<String> options, String initStr) {
		super(parentShell);
		setShellStyle(SWT.BORDER);
		this.options = options;
		this.initStr = initStr;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		// initStr is null when the two-argument constructor was used, so nothing starts checked.
		mainComposite = new MultiOptionComposite(composite, options, initStr, SWT.NONE);
		mainComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
		return composite;
	}

	@Override
	protected Control createButtonBar(Composite parent) {
		// This replaces the standard button bar. It holds only a label and the select-all check
		// box, aligned to the end.
		Composite cmpbar = new Composite(parent, SWT.NONE);
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		cmpbar.setLayoutData(gridData);
		GridLayout gridLayout = new GridLayout(2, false);
		cmpbar.setLayout(gridLayout);
		HLabel label = new HLabel(cmpbar, SWT.NONE);
		label.setText("全选");
		globalButton = new Button(cmpbar, SWT.CHECK);
		gridData = new GridData(SWT.LEFT, SWT.CENTER, false, false);
		globalButton.setLayoutData(gridData);
		// Must run after createDialogArea, because it reads the composite's buttons.
		initState();
		globalButton.addSelectionListener(selectAllAdapter());
		return cmpbar;
	}

	private void initState() {
		// Compares counts only: with two options, initStr "A,B" starts with select-all checked.
		if (initStr != null && initStr.split(MultiOptionComposite.SPLIT).length == mainComposite.getAllBtns().size()) {
			globalButton.setSelection(true);
		}
	}

	private SelectionAdapter selectAllAdapter() {
		return new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				Button allBtn = (Button) e.widget;
				List<Button> allBtns = mainComposite.getAllBtns();
				if (CollectionUtil.isEmpty(allBtns)) {
					return;
				}
				// Button.setSelection alone fires no event, so a Selection event is sent to each
				// box. That makes the composite's adapter add or remove the label in its result.
				for (Button btn : allBtns) {
					btn.setSelection(allBtn.getSelection());
					btn.notifyListeners(SWT.Selection, buildSelectionEvent(btn));
				}
			}
		};
	}

	/**
	 * Only widget and display are filled, which is all the composite's adapter reads.
	 */
	private Event buildSelectionEvent(Button button) {
		Event event = new Event();
		event.widget = button;
		event.display = getShell().getDisplay();
		return event;
	}

	@Override
	protected Point getInitialLocation(Point initialSize) {
		if (point != null) {
			return point;
		}
		return super.getInitialLocation(initialSize);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		// Clicking outside the popup deactivates it and closes it, which is how the user finishes.
		newShell.addListener(SWT.Deactivate, new Listener() {

			public void handleEvent(Event event) {
				MultiOptionDialog.this.close();
			}
		});
	}

	/**
	 * Must be called before open for getInitialLocation to use the point.
	 */
	public void setPoint(Point point) {
		this.point = point;
	}

	public String getResult() {
		return mainComposite.getResult();
	}
}
