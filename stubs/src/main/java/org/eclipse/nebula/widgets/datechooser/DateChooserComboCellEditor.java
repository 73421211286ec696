/*
 * Stand-in for Nebula's DateChooserComboCellEditor (Nebula is not served here): a cell editor
 * over a DateChooserCombo whose value is the selected date. The edit ends when the combo loses
 * the focus.
 */
package org.eclipse.nebula.widgets.datechooser;

import java.util.Date;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class DateChooserComboCellEditor extends CellEditor {

	protected DateChooserCombo combo;

	public DateChooserComboCellEditor(Composite parent, int style) {
		super(parent, style);
	}

	@Override
	protected Control createControl(Composite parent) {
		combo = new DateChooserCombo(parent, getStyle());
		combo.addListener(SWT.FocusOut, e -> focusLost());
		return combo;
	}

	@Override
	protected Object doGetValue() {
		return combo.getSelection();
	}

	@Override
	protected void doSetFocus() {
		combo.setFocus();
	}

	@Override
	protected void doSetValue(Object value) {
		combo.setValue(value instanceof Date date ? date : null);
	}
}
