/*
 * A dialog that shows one radio button per option inside a titled group and records the text of
 * whichever option the user checks. The constructor copies the options, and setSelected can
 * preselect one of them. createDialogArea reads that preselection when it builds the buttons, so
 * setSelected must be called before the dialog area is created. Afterwards each button's listener
 * overwrites the selection, so getSelected returns the last checked option, or null if none was
 * ever chosen.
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
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

public class SingleSelectOptionDialog extends CommonDialog
{

	/**
	 * Shell caption, applied in configureShell; the group label is held separately in title.
	 */
	private String cation;

	private String title;

	private List<String> options;

	private String selected;

	public SingleSelectOptionDialog(Shell parentShell, String caption, String title, List<String> options)
	{
		super(parentShell);
		this.cation = StringUtil.getStringWhetherNull(caption);
		this.title = StringUtil.getStringWhetherNull(title);

		// Copying into a fresh list keeps the dialog independent of the caller's list and yields
		// an empty, non-null list when none is given, so the button loop and getInitialSize also
		// work with zero options.
		this.options = new ArrayList<String>();
		if (!CollectionUtil.isEmpty(options))
		{
			this.options.addAll(options);
		}
	}

	public String getSelected()
	{
		return selected;
	}

	@Override
	protected Control createDialogArea(Composite parent)
	{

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

	private void createOptionArea(Group group)
	{
		for (String option : options)
		{
			HButton btn = new HButton(group, SWT.RADIO);
			btn.setText(option);
			// equals against a null selection is false, so no button starts checked unless
			// setSelected matched an option beforehand.
			if (option.equals(selected))
			{
				btn.setSelection(true);
			}
			btn.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e)
				{
					// SWT sends a selection event to both the radio button being checked and the
					// one being unchecked; this test keeps only the newly checked button's text.
					if (btn.getSelection())
					{
						SingleSelectOptionDialog.this.selected = btn.getText();
					}
				}
			});
		}
	}

	@Override
	protected void configureShell(Shell newShell)
	{
		super.configureShell(newShell);
		newShell.setText(cation);
	}

	@Override
	protected org.eclipse.swt.graphics.Point getInitialSize()
	{
		// Height grows by 40 pixels per option: three options give 300 by 220, and no options give
		// 300 by 100.
		return new org.eclipse.swt.graphics.Point(300, 100 + 40 * options.size());
	}

	public void setSelected(String selected)
	{
		// Values outside the option list, including null, are ignored and leave the previous
		// selection in place.
		if (options.contains(selected))
		{
			this.selected = selected;
		}
	}

}
