/*
 * A single-line text cell editor for a Grid that uses the grid font. Tab commits and closes the
 * editor. The up and down arrows commit, close and re-post a KeyDown with the same key code to the
 * grid, so its listeners can move between rows. Every key then goes on to doCellKeyPress. Cached
 * IME input puts the caret at the end on focus; otherwise all text is selected.
 */
package com.drametia.basic.ui.grid.celleditor;

import com.drametia.basic.ui.theme.ThemeManager;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

/**
* 
* Grid
* 单元格编辑器
*
*/

public class TextCellEditorEx extends TextCellEditor {

	private boolean IMEInput = false;

	/**
	 * This constructor creates no control, so the font is set only if getControl returns one.
	 */
	public TextCellEditorEx() {
		if (this.getControl() != null) {
			this.getControl().setFont(ThemeManager.getGridUIProvider().getGridFont());
		}
	}

	public TextCellEditorEx(Composite parent, int style) {
		super(parent, style);
		text.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.keyCode == SWT.TAB) {
					fireApplyEditorValue();
					fireCancelEditor();
				}
				
				if (e.keyCode == SWT.ARROW_DOWN || e.keyCode == SWT.ARROW_UP) {
					fireApplyEditorValue();
					fireCancelEditor();
					if(parent instanceof Grid) {
						Grid grid = (Grid)parent;
						// Only type and keyCode are filled in; stateMask and character keep their
						// default values in the re-posted event.
						Event newEvent = new Event();
						newEvent.type =   SWT.KeyDown;  
						newEvent.keyCode = e.keyCode;
						// 向上传递事件，由使用的人自己看需要处理
						grid.notifyListeners(SWT.KeyDown, newEvent);
					}
				}
				
				ThemeManager.getGridUIProvider().doCellKeyPress(parent, TextCellEditorEx.this, e);
			}
		});
	}

	public TextCellEditorEx(Composite parent) {
		this(parent, SWT.NONE);
		this.getControl().setFont(ThemeManager.getGridUIProvider().getGridFont());
	}

	// 设置文本框聚焦后全选设置
	public void setIMEInput(boolean iMEInput) {
		IMEInput = iMEInput;
	}

	@Override
	public void activate(ColumnViewerEditorActivationEvent activationEvent) {
		if (IMECacheManager.input != null && !IMECacheManager.input.equals("")) {
			IMEInput = true;
		}
		IMECacheManager.setValue(this, activationEvent);
	}
	@Override
	protected void doSetFocus() {
		text.setFocus();
		if (IMEInput) {
			text.setSelection(text.getText().length());
		} else {
			text.selectAll();
		}
		IMEInput = false;

	}
	@Override
	public CellEditor.LayoutData getLayoutData() {
		CellEditor.LayoutData layoutData = super.getLayoutData();
		layoutData.minimumWidth = 0;
		return layoutData;
	}

	@Override
	protected void doSetValue(Object value) {
		// Any non-String value, including null, is shown as empty text.
		if(value instanceof String)
			super.doSetValue(value);
		else 
			super.doSetValue("");
	}

}
