/*
 * A multi-line, wrapping text cell editor for a Grid that uses the grid font. Alt+Enter inserts a
 * line break on key release and grows the control by one line when the text outgrows it.
 * Activation records whether IME input was pending, so doSetFocus either puts the caret at the end
 * or selects all the text. Losing focus redraws the grid.
 */
package com.drametia.basic.ui.grid.celleditor;

import com.drametia.basic.ui.theme.ThemeManager;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class TextAreaCellEditor extends TextCellEditor {

	private boolean IMEInput = false;

	/**
	 * Reachable only through the public constructor, which fixes the MULTI | WRAP style and sets
	 * the font.
	 */
	private TextAreaCellEditor(Composite parent, int style) {
		super(parent, style);
		text.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Tab commits and then closes. Enter only commits; Alt+Enter adds a line on release,
				// so the Text's own line break is kept out. Every key is still passed on to doCellKeyPress.
				if (e.keyCode == SWT.TAB) {
					fireApplyEditorValue();
					fireCancelEditor();
				} else if (e.character == SWT.CR && (e.stateMask & SWT.ALT) == 0) {
					fireApplyEditorValue();
				} else if (e.character == SWT.CR) {
					e.doit = false;
				}
				
				ThemeManager.getGridUIProvider().doCellKeyPress(parent, TextAreaCellEditor.this, e);
			}
			@Override
			public void keyReleased(KeyEvent e) {
				if((e.stateMask & SWT.ALT) == SWT.ALT && e.character == SWT.CR){
					Text text = (Text) e.widget;
					Point selection = text.getSelection();
					text.insert("\n");
					// The caret is placed two positions past the old selection start.
					text.setSelection(selection.x + 2, selection.x + 2);
					
					Rectangle rec = text.getBounds();
					//当前控件的高度所能显示的行数
					int line = rec.height / text.getLineHeight();
					
					// 扩大高度
					if (line < text.getLineCount()) {
						rec.height += text.getLineHeight();
						text.setBounds(rec);
					}
				}
			}
		});
		text.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// The cast requires the parent to be a Grid; redrawing repaints the cell once the
				// editor loses focus.
				Grid grid = (Grid) parent;
				grid.redraw();
			}
		});
	}

	public TextAreaCellEditor(Composite parent) {
		this(parent, SWT.MULTI | SWT.WRAP);
		this.getControl().setFont(ThemeManager.getGridUIProvider().getGridFont());
	}

	@Override
	public void activate(ColumnViewerEditorActivationEvent activationEvent) {
		// Non-empty cached input sets IMEInput, so doSetFocus puts the caret at the end instead of
		// selecting all the text.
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
		// Reset here so the caret-at-end behaviour applies only to the one activation that set it.
		IMEInput = false;

	}
	@Override
	public CellEditor.LayoutData getLayoutData() {
		CellEditor.LayoutData layoutData = super.getLayoutData();
		// A zero minimum width lets the editor shrink to the cell instead of keeping the inherited
		// minimum.
		layoutData.minimumWidth = 0;
		return layoutData;
	}

	
}
