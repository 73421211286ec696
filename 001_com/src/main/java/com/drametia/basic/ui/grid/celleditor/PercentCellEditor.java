/*
 * Edits a fraction as a percentage. doSetValue shows the value multiplied by 100 and rounded to
 * decimal places, and shows zero or unparseable values as empty text. doGetValue parses the text,
 * divides by 100 and rounds again. Text that is not a number returns the last value that was set.
 * On activation, text cached by IMECacheManager can be taken into the field.
 */
package com.drametia.basic.ui.grid.celleditor;

import com.drametia.basic.ui.theme.ThemeManager;
import com.drametia.support.tools.FormatUtil;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.swt.widgets.Composite;

public class PercentCellEditor extends TextCellEditorEx {

	/**
	 * The last value given to doSetValue, returned when the typed text is not a number.
	 */
	private Object oldValue;
	
	/**
	 * Number of decimal places used when rounding in both directions.
	 */
	private int decimal = 6;
	
	public int getDecimal() {
		return decimal;
	}

	public void setDecimal(int decimal) {
		this.decimal = decimal;
	}

	public PercentCellEditor() {
		this.getControl().setFont(ThemeManager.getGridUIProvider().getGridFont());
	}
	
	public PercentCellEditor(Composite parent, int style) {
		super(parent, style);
		this.getControl().setFont(ThemeManager.getGridUIProvider().getGridFont());
	}

	public PercentCellEditor(Composite parent) {
		super(parent);
		this.getControl().setFont(ThemeManager.getGridUIProvider().getGridFont());
	}
	
	@Override
	protected Object doGetValue() {
		// String.valueOf never yields null; a null from super becomes "null", which fails parsing
		// and returns oldValue.
		String rs = String.valueOf(super.doGetValue());
		double value = 0;
		// Blank text keeps value at 0, so an empty field returns rounded zero, not oldValue.
		if(rs != null && !"".equals(rs.trim())) {
			try {
				value = Double.parseDouble(rs);
			}catch(NumberFormatException e) {
				return oldValue;
			}
		}
		// Typed "12.5" returns 0.125.
		return FormatUtil.roundDecimal(value * 0.01, getDecimal());
	}
	
	@Override
	protected void doSetValue(Object value) {
		oldValue = value;
		if(value != null) {
			double d = 0;
			try {
				 // A value that does not parse leaves d at 0 and is shown as empty text.
				 d = Double.parseDouble(String.valueOf(value));
			}catch(NumberFormatException e) {
				
			}
			// A stored 0.125 is shown as 12.5, and 0 is shown as an empty field.
			if(d == 0) {
				super.doSetValue("");
			}else {
				super.doSetValue(FormatUtil.roundDecimal(d*100,getDecimal()));
			}
			return;
		}
		// Only null reaches the superclass unconverted.
		super.doSetValue(value);
	}
	
	@Override
	public void activate(ColumnViewerEditorActivationEvent activationEvent) {
		// A mouse-click activation, or the key press that typing posts, takes cached IME text into
		// the field. The cache is cleared on every path, and super.activate is not called.
		if(activationEvent.eventType == ColumnViewerEditorActivationEvent.MOUSE_CLICK_SELECTION || activationEvent.eventType == ColumnViewerEditorActivationEvent.KEY_PRESSED) {
			// A null or empty cache means no IME text is pending.
			if(IMECacheManager.input != null && !"".equals(IMECacheManager.input)) {
				setIMEInput(true);
				text.setText(IMECacheManager.input);
				IMECacheManager.input = "";
			}else {
				setIMEInput(false);
				IMECacheManager.input = "";
			}
		}else {
			setIMEInput(false);
			IMECacheManager.input = "";
		}
	}
	
	@Override
	public CellEditor.LayoutData getLayoutData() {
		CellEditor.LayoutData layoutData = super.getLayoutData();
		// Drops the minimum width to 0, so the editor asks for no more width than the cell gives
		// it.
		layoutData.minimumWidth = 0;
		return layoutData;
	}
}
