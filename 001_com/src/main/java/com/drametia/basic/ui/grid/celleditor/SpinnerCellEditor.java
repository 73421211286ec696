/*
 * A JFace cell editor that edits a whole number in an SWT Spinner, held in a FillLayout composite
 * and bounded by min, max and step. Focus loss, Return and Tab all commit: each pushes the trimmed
 * spinner text through doSetValue and then calls focusLost, which applies the value and
 * deactivates the editor. Escape cancels instead. doSetValue accepts only digit strings inside the
 * range, and doGetValue returns the spinner selection as a String.
 */
package com.drametia.basic.ui.grid.celleditor;

import com.drametia.basic.ui.theme.ThemeManager;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Spinner;

public class SpinnerCellEditor extends CellEditor {
	private Composite container;
	private Spinner spinner;
	private int min = 0 ;
	private int max = 100 ;
	private int step = 1 ;

	public SpinnerCellEditor() {
	}

	public SpinnerCellEditor(Composite parent, int style) {
		super(parent, style) ;
	}
	
	/**
	 * The superclass constructor builds the control through createControl, so spinner exists by
	 * the time setupSpinner runs with the stored bounds.
	 */
	public SpinnerCellEditor(Composite parent, int min, int max, int step){
		super(parent) ;
		this.min = min ;
		this.max = max ;
		this.step = step ;
		setupSpinner();
	}
	
	private void setupSpinner() {
		spinner.setMinimum(min);
		spinner.setMaximum(max);
		spinner.setIncrement(step);
		spinner.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent e) {
				doSetValue(spinner.getText().trim());
				SpinnerCellEditor.this.focusLost();
			}
		}) ;

		spinner.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.character == '\r') { // Return key
					doSetValue(spinner.getText().trim());
					SpinnerCellEditor.this.focusLost();
				} else if (e.character == SWT.ESC) { // Escape key
					fireCancelEditor();
				}
			}
		});
		
		spinner.addTraverseListener(new TraverseListener() {

			@Override
			public void keyTraversed(TraverseEvent e) {
				// Tab is handled only while the editor is active. Setting doit to false stops the
				// traversal from moving focus after the value has been committed.
				if (isActivated()) {
					if (e.character == '\t') {
						doSetValue(spinner.getText().trim());
						// 设置完值后关闭编辑器
						 SpinnerCellEditor.this.focusLost();
						 // 不继续执行此事件
						 e.doit = false;
					} 
				}
			}
				
		});
	}
	@Override
	protected Control createControl(Composite parent) {
		this.container = new Composite(parent, SWT.NONE) ;
		container.setLayout(new FillLayout()) ;
		spinner = new Spinner(container, SWT.NONE) ;
		spinner.setFont(ThemeManager.getGridUIProvider().getGridFont()) ;
		return container ;
	} 

	@Override
	protected void focusLost() {
		// The isActivated guard means a focus event arriving after Return or Tab has already
		// deactivated the editor does nothing, so the value is not applied twice.
		if (this.isActivated()) {
			this.doSetValue(spinner.getText());
			fireApplyEditorValue();
			deactivate();
		}
	}

	@Override
	protected Object doGetValue() {
		return String.valueOf(spinner.getSelection());
	}

	@Override
	protected void doSetFocus() {
		spinner.setFocus();
	}

	@Override
	protected void doSetValue(Object value) {
		// Only strings are taken. With min 0 and max 100, "42" selects 42, and "150" is out of
		// range and ignored. "-5" and "4.2" fail the digit pattern. A digit string too long for
		// int leaves editorValue at max+1, so the range check drops it.
		if (value instanceof String) {
			String str = (String) value ;
			//验证输入框是否是合法数字，如果非数字则不赋值
			if(!str.matches("\\d+"))
				return;
			int editorValue = max+1;
			try {
				editorValue = Integer.valueOf(str);
			} catch (NumberFormatException e) {
				//nothing
			}
			if(editorValue < min || editorValue > max)
				return ;
			spinner.setSelection(editorValue);
		}
	}

	@Override
	public void activate(ColumnViewerEditorActivationEvent activationEvent) {
		// On activation by a key press, a single typed digit from IMECacheManager.input becomes
		// the starting value if it lies within the range. For example, typing 7 with range 0..100
		// selects 7; other activations keep the current value.
		if (activationEvent.eventType == ColumnViewerEditorActivationEvent.KEY_PRESSED) {
			String input = IMECacheManager.input ;
			if(input.matches("\\d")){
				Integer value = Integer.valueOf(input);
				if(value.intValue() > max || value.intValue() < min)
					return ;
				spinner.setSelection(value);
			}
		}
	}

}
