/*
 * Stand-in for Nebula's DateChooserCombo (Nebula is not served here): a date field with a
 * drop-down calendar, the same as the CDateTime stand-in.
 */
package org.eclipse.nebula.widgets.datechooser;

import java.util.Date;

import org.eclipse.nebula.widgets.cdatetime.CDateTime;
import org.eclipse.swt.widgets.Composite;

public class DateChooserCombo extends CDateTime {

	public DateChooserCombo(Composite parent, int style) {
		super(parent, style);
	}

	public void setValue(Date date) {
		setSelection(date);
	}
}
