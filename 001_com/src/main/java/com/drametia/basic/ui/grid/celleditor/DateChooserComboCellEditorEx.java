/*
 * Nebula date-chooser combo cell editor that converts between cell values and the combo using one
 * SimpleDateFormat built from date_pattern. doSetValue accepts a Date or a string in that pattern.
 * doGetValue hands back the combo's text rather than a Date, and gives null when nothing is chosen
 * or the text is the "- -" placeholder. createControl adds a key listener so Enter, keypad Enter
 * or Esc fires FocusOut on the combo, ending the edit.
 */
package com.drametia.basic.ui.grid.celleditor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.eclipse.nebula.widgets.datechooser.DateChooserComboCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class DateChooserComboCellEditorEx extends DateChooserComboCellEditor {
	protected String date_pattern="yyyy-MM-dd";
	/**
	 * Built once in the constructors, so changing date_pattern afterwards does not change how
	 * strings are parsed.
	 */
	private SimpleDateFormat dateFormat;
	public DateChooserComboCellEditorEx(Composite parent) {
		super(parent, SWT.NONE);
		// Field initializers run before this body, so the default "yyyy-MM-dd" pattern is used
		// here.
		dateFormat=new SimpleDateFormat(date_pattern);
	}
	
	public DateChooserComboCellEditorEx(Composite parent, String date_pattern) {
		super(parent, SWT.NONE);
		this.date_pattern = date_pattern;
		dateFormat=new SimpleDateFormat(date_pattern);
	}

	protected Object doGetValue() {
		// JFace's CellEditor.focusLost applies and deactivates an active editor before the text is
		// read.
		focusLost();
		if (combo.getSelection() != null) {
			String text=combo.getText();
			// "- -" is the combo's empty display and is reported as no value.
			if("- -".equals(text.trim())){
				return null;
			}
			return text;
		}
		return null;
	}
	
	protected void doSetFocus() {
		combo.setFocus();
	}
	protected void doSetValue(Object value) {
		if(value instanceof Date){
			Date selectedDate = (Date) value;
			combo.setValue(selectedDate);
		}else if(value instanceof String && value!=null && !"".equals(value)){
			Date result=null;
			try {
				// A string in the pattern, such as four-digit year, month and day joined by
				// hyphens, is parsed; text using slashes throws ParseException and clears the
				// combo.
				result=dateFormat.parse(String.valueOf(value));
				combo.setValue(result);	
			} catch (ParseException e) {
				combo.setValue(null);		
			}
		}else{
			// Null, an empty string and any other type fall through to the superclass.
			super.doSetValue(value);
		}
	}
	/**监听控件的事件*/	
	protected void handleWidgeEvent() {
		/**日期控件缺省Tab*/
		combo.getTabList()[0].addListener(SWT.KeyDown, new Listener() {
			@Override
			public void handleEvent(Event e) {
				// Only the first control in the combo's tab list gets this listener, so the tab
				// list must not be empty.
				if(SWT.CR == e.keyCode||SWT.KEYPAD_CR == e.keyCode||SWT.ESC == e.keyCode){
					combo.notifyListeners(SWT.FocusOut, new Event());
				}
			}
		});
	}
	/**
	 * Creates the combo list control for this cell editor under the given parent
	 * control.
	 */
	protected Control createControl(Composite parent) {
		Control createControl = super.createControl(parent);
		// handleWidgeEvent uses combo, which exists only after super.createControl has run.
		handleWidgeEvent();
		return createControl;
	}
}
