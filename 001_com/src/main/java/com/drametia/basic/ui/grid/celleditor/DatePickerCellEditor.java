/*
 * Cell editor that wraps a Nebula CDateTime inside a FillLayout container. The constructors call
 * create, which calls createControl to build the widget with date_pattern and attach the key,
 * selection and focus listeners. Enter or Tab applies the value and Esc cancels it; picking a date
 * closes the drop-down. The inner text field is made read-only, so dates are entered only through
 * the picker. doGetValue returns the formatted text or null, and doSetValue accepts a Date or a
 * string parsed with the widget's pattern.
 */
package com.drametia.basic.ui.grid.celleditor;

import com.drametia.basic.ui.theme.ThemeManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.nebula.cwt.v.VNative;
import org.eclipse.nebula.widgets.cdatetime.CDateTime;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * 时间控件编辑器
 * 
 *
 */
public class DatePickerCellEditor extends CellEditor{
	protected String date_pattern="yyyy-MM-dd";
	protected CDateTime datePickerWidget;
	
	public DatePickerCellEditor(Composite parent) {
		create(parent);
	}
	public DatePickerCellEditor(Composite parent, String date_pattern) {
		// Must be assigned before create, because createControl reads date_pattern when it builds
		// the widget.
		this.date_pattern = date_pattern;
		create(parent);
	}
	/**设置控件的监听事件*/	
	protected void handleWidgeEvent() {
		datePickerWidget.addTraverseListener(new TraverseListener() {
			@Override
			public void keyTraversed(TraverseEvent e) {
				/*Enter/Tab*/
				if(e.detail==SWT.TRAVERSE_RETURN||e.detail==SWT.TRAVERSE_TAB_NEXT||e.detail==SWT.TRAVERSE_TAB_PREVIOUS){
					// Cancelling the traversal keeps focus from leaving the cell before the value
					// is applied.
					e.doit=false;
					fireApplyEditorValue();
				}
				/*ESC*/
				if(e.detail==SWT.TRAVERSE_ESCAPE){
					fireCancelEditor();
				}
			}
		});
		datePickerWidget.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Closes the drop-down as soon as a date is picked so the chosen value shows in
				// the field.
				datePickerWidget.setOpen(false);
			}
		});
		Control[] ctrls = datePickerWidget.getTabList();
		// The text handling runs only when the widget's first tab-list control is a Text.
		if(ctrls!=null && ctrls.length>0 && ctrls[0] instanceof Text){
			Text text=(Text)ctrls[0];
			// Read-only so that dates come only from the picker; the background is set to white
			// explicitly to match the widget itself.
			text.setEditable(false);
			text.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
			text.addTraverseListener(new TraverseListener() {
				// Cached from the first Tab event so that its Traverse-blocking listener is added
				// only once.
				private VNative<Control> vnative;
				@Override
				public void keyTraversed(TraverseEvent e) {
					if(e.detail==SWT.TRAVERSE_TAB_NEXT||e.detail==SWT.TRAVERSE_TAB_PREVIOUS){
						e.doit=false;
						text.setFocus();
						focusLost();
						if(vnative==null){
							// Relies on the traverse event's data carrying the widget's VNative
							// wrapper.
							vnative=(VNative<Control>) e.data; 
							vnative.addListener(SWT.Traverse, new Listener() {
								@Override
								public void handleEvent(Event event) {
									event.doit=false;
								}
							});
						}
					}
				}
			});
		}
	}
	protected Control createControl(final Composite parent) {
		Composite container=new Composite(parent, SWT.NONE);
		container.setLayout(new FillLayout());
		datePickerWidget=new CDateTime(container, 33554434);
		datePickerWidget.setPattern(date_pattern);
		datePickerWidget.setFont(ThemeManager.getGridUIProvider().getGridFont());
		datePickerWidget.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		handleWidgeEvent();
		
		datePickerWidget.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// The editor ends only when focus has moved to the parent composite; focus going
				// elsewhere, such as into the picker, is ignored.
				if(parent.isFocusControl()){					
					DatePickerCellEditor.this.focusLost();
				}
			}
		});
		return container;
	}
	protected Object doGetValue() {
		focusLost();
		if (this.datePickerWidget.getSelection() != null) {
			// Returns the text as formatted by the widget's pattern, not a Date object.
			return this.datePickerWidget.getText();
		}
		return null;
	}
	
	protected void doSetFocus() {
		this.datePickerWidget.setFocus();
	}
	protected void doSetValue(Object value) {
		if(value instanceof Date){
			Date selectedDate = (Date) value;
			datePickerWidget.setSelection(selectedDate);
		}else if(value instanceof String && value!=null && !"".equals(value)){
			// The widget's own pattern is preferred, falling back to date_pattern if it is null.
			SimpleDateFormat sm=new SimpleDateFormat(datePickerWidget.getPattern()!=null?datePickerWidget.getPattern():date_pattern);
			Date result=null;
			try {
				result=sm.parse(String.valueOf(value));
			} catch (ParseException e) {
			}
			// When parsing fails, result stays null and the selection is cleared.
			datePickerWidget.setSelection(result);
		}else{
			// Null, an empty string and any other type clear the selection.
			this.datePickerWidget.setSelection(null);
		}
	}
}
