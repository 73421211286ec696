/*
 * A text cell editor for grids. Tab and the up and down arrows apply the value and end editing,
 * and the arrows are then sent on to the Grid so it changes row. Every key is also passed to the
 * grid UI provider. When IME input is accepted, activation goes through IMECacheManager.setValue.
 * doSetFocus then leaves the caret at the end if IME text was pending, and otherwise selects all
 * the text. Values that are not Strings are shown as empty text.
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
import org.eclipse.swt.widgets.Text;

public class ReadOnlyCellDeitor extends TextCellEditor{

	/**
	 * False only for the no-argument constructor and for style exactly SWT.NO_TRIM; then
	 * activation and focus use the plain TextCellEditor behaviour.
	 */
	private boolean isAcceptIMEInput = false;
	
	/**
	 * Set in activate when IME text is pending, and cleared by the next doSetFocus.
	 */
	private boolean IMEInput = false;
	
	public ReadOnlyCellDeitor() {
		// The no-argument constructor may have no control yet, hence the check.
		if(this.getControl() != null) {
			this.getControl().setFont(ThemeManager.getGridUIProvider().getGridFont());
		}
	}
	
	public ReadOnlyCellDeitor(final Composite parent, int style) {
		super(parent, style);
		// An exact equality test: a style that combines NO_TRIM with other bits still accepts IME
		// input.
		if(style != SWT.NO_TRIM) {
			isAcceptIMEInput = true;
		}
		text.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				//tab键提交值并结束编辑，才能把值传到grid
				if(e.keyCode == SWT.TAB) {
					// The value is applied before editing ends, so the grid receives it.
					fireApplyEditorValue();
					fireCancelEditor();
				}
				//模拟人工行切换时up或down键结束后，需要把之前填写的值带过去
				if(e.keyCode == SWT.ARROW_DOWN || e.keyCode == SWT.ARROW_UP) {
					fireApplyEditorValue();
					fireCancelEditor();
					//将方向键事件转给grid以切换行
					if(parent instanceof Grid) {
						Grid grid = (Grid) parent;
						// The event carries only its type and keyCode, which is what the Grid's
						// key listeners receive.
						Event newEvent = new Event();
						newEvent.type = SWT.KeyDown;
						newEvent.keyCode = e.keyCode;
						grid.notifyListeners(SWT.KeyDown, newEvent);
					}
				}
				// Runs for every key, after the Tab and arrow handling above.
				ThemeManager.getGridUIProvider().doCellKeyPress(parent, ReadOnlyCellDeitor.this, e);
			}
		});
	}
	
	public ReadOnlyCellDeitor(Composite parent) {
		this(parent, SWT.NONE);
		// Set again after the delegated constructor, so a NONE-styled editor built this way always
		// accepts IME input.
		isAcceptIMEInput = true;
		this.getControl().setFont(ThemeManager.getGridUIProvider().getGridFont());
	}
	
	@Override
	public CellEditor.LayoutData getLayoutData() {
		CellEditor.LayoutData layoutData = super.getLayoutData();
		layoutData.minimumWidth = 0;
		return layoutData;
	}
	
	@Override
	protected void doSetValue(Object value) {
		if(value instanceof String) {
			super.doSetValue(value);
		}else {
			super.doSetValue("");
		}
	}
	
	@Override
	public void activate(ColumnViewerEditorActivationEvent activationEvent) {
		if(!isAcceptIMEInput) {
			super.activate(activationEvent);
			return;
		}
		if(IMECacheManager.input != null && !"".equals(IMECacheManager.input)) {
			IMEInput = true;
		}
		// Activation is handed to IMECacheManager.setValue in place of super.activate.
		IMECacheManager.setValue(this, activationEvent);
	}
	
	@Override
    protected void doSetFocus() {
		if(!isAcceptIMEInput) {
			super.doSetFocus();
			return;
		}
        Text t = text;
        t.setFocus();
        // With pending IME text the caret goes to the end so typing continues. Otherwise all the
        // text is selected, so a keystroke replaces it.
        if(IMEInput) {
        	t.setSelection(t.getText().length());
        }else {
        	t.selectAll();
        }
        IMEInput = false;
    }
}
