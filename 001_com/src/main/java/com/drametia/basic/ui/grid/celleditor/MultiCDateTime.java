/*
 * Extends the date picker so that it collects several picked dates into one comma-joined string
 * and shows that string in the text field. While a date is selected, each call for the display
 * text appends the newly picked date unless its text is already in the string.
 * updateCurrentDateStr seeds the string, and setSelection(null) empties both the string and the
 * text field. The picker toolbar is replaced by OK, Cancel and Clear buttons. The owning cell
 * editor reads the collected string through getCurrentDateStr and closes the picker through
 * closePicker.
 */
package com.drametia.basic.ui.grid.celleditor;

import com.drametia.support.tools.StringUtil;

import java.util.Date;

import org.eclipse.nebula.cwt.v.VButton;
import org.eclipse.nebula.cwt.v.VGridLayout;
import org.eclipse.nebula.cwt.v.VLabel;
import org.eclipse.nebula.cwt.v.VPanel;
import org.eclipse.nebula.widgets.cdatetime.CDT;
import org.eclipse.nebula.widgets.cdatetime.CDateTime;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

@SuppressWarnings("restriction")
public class MultiCDateTime extends CDateTime {

	/**
	 * The dates collected so far. It is null until something sets it, and it is reset to ""
	 * whenever the selection is set to null.
	 */
	private String currentDateStr;

	public MultiCDateTime(Composite parent, int style) {
		super(parent, style);
	}

	public void updateCurrentDateStr(String currentDateStr) {
		this.currentDateStr = currentDateStr;
	}

	/**
	 * With no selection the stored string is shown as is, through StringUtil.getStringWhetherNull,
	 * so a string seeded by updateCurrentDateStr stays visible.
	 */
	protected String getDisplayText() {
		if (hasSelection()) {
			return getCurrentDisplayMultiDate();
		} else {
			return StringUtil.getStringWhetherNull(currentDateStr);
		}
	}

	/**
	 * This getter also changes state. If the string holds "A" and the selection formats as "B",
	 * the string becomes "A,B". Picking "A" again leaves it unchanged. An empty or null string is
	 * replaced by the single formatted date.
	 */
	private String getCurrentDisplayMultiDate() {
		if (StringUtil.isStringEmptyOrNull(currentDateStr)) {
			currentDateStr = df.format(getSelection());
			return currentDateStr;
		} else {
			// This is a substring test on the whole string, not a comparison against each
			// comma-separated part.
			if (currentDateStr.contains(df.format(getSelection()))) {
				return currentDateStr;
			} else {
				currentDateStr = StringUtil.getStringWhetherNull(currentDateStr) + "," + df.format(getSelection());
				return currentDateStr;
			}
		}
	}

	protected void createPickerToolbar(VPanel parent) {
		VPanel tb = new VPanel(parent, SWT.NONE);
		// Three columns in one row, one for each toolbar button, right-aligned at the top of the
		// picker.
		VGridLayout layout = new VGridLayout(3, false);
		layout.marginHeight = layout.marginWidth = 0;
		layout.horizontalSpacing = 2;
		tb.setLayout(layout);
		GridData gd = new GridData(SWT.RIGHT, SWT.TOP, false, false);
		tb.setLayoutData(gd);

		// The PickerPart tags mark each widget's role in the same way as the base picker's own
		// toolbar parts.
		tb.setData("PickerPart", CDT.PickerPart.Toolbar); //$NON-NLS-1$

		VButton b = new VButton(tb, SWT.OK | SWT.NO_FOCUS);
		b.setData("PickerPart", CDT.PickerPart.OkButton); //$NON-NLS-1$
		b.setToolTipText("接受");
		gd = new GridData(SWT.FILL, SWT.FILL, false, false);
		b.setLayoutData(gd);
		b.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				// OK only closes the picker; the picked date stays selected.
				MultiCDateTime.this.setOpen(false);
			}
		});

		b = new VButton(tb, SWT.CANCEL | SWT.NO_FOCUS);
		b.setData("PickerPart", CDT.PickerPart.CancelButton); //$NON-NLS-1$
		b.setToolTipText("取消");
		gd = new GridData(SWT.FILL, SWT.FILL, false, false);
		b.setLayoutData(gd);
		b.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				// Cancel restores the superclass's cancelDate and fires the change before it
				// closes, so listeners see the restored value.
				MultiCDateTime.this.setSelection(cancelDate);
				fireSelectionChanged();
				MultiCDateTime.this.setOpen(false);
			}
		});

		b = new VButton(tb, SWT.NO_FOCUS);
		b.setData("PickerPart", CDT.PickerPart.ClearButton); //$NON-NLS-1$
		b.setText("清空");
		b.setToolTipText("清空");
		gd = new GridData(SWT.FILL, SWT.FILL, false, false);
		b.setLayoutData(gd);
		b.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				// Clear closes first, then setSelection(null), which also empties the collected
				// string and the text field through the override below.
				MultiCDateTime.this.setOpen(false);
				MultiCDateTime.this.setSelection(null);
				fireSelectionChanged();
			}

		});

		// The separator is added to the outer panel, under the toolbar, not inside the toolbar.
		VLabel sep = new VLabel(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
		gd = new GridData(SWT.FILL, SWT.FILL, false, false);
		sep.setLayoutData(gd);
	}

	@Override
	public void setSelection(Date selection) {
		super.setSelection(selection);
		// The extra reset runs only for null, after the superclass has applied the selection. A
		// non-null date leaves the collected string for getCurrentDisplayMultiDate to extend.
		if (selection == null) {
			currentDateStr = "";
			getTextWidget().setText("");
		}
	}

	public String getCurrentDateStr() {
		return currentDateStr;
	}

	/**
	 * Gives the cell editor a public way to reach disposePicker.
	 */
	public void closePicker() {
		disposePicker();
	}
}
