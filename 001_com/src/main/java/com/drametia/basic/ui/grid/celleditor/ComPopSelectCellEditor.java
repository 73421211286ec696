/*
 * Base cell editor for a Nebula Grid cell that shows a read-only text and opens a ComPopDialog
 * positioned just under the cell. When the dialog has been opened and has returned, its value is
 * copied into the text and committed through focusLost. Subclasses supply the dialog through
 * getOpenDialog. When the parent is a Grid, the focus cell at construction is remembered and a
 * mouse press on a different cell cancels editing.
 */
package com.drametia.basic.ui.grid.celleditor;

import com.drametia.basic.ui.theme.ThemeManager;
import com.drametia.support.tools.CollectionUtil;

import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public abstract class ComPopSelectCellEditor extends DialogCellEditorEx{

	protected ComPopDialog dialog;
	protected Point focusPoint;
	
	public ComPopSelectCellEditor(Composite parent, int style) {
		super(parent, style);
		getControl().setFont(ThemeManager.getGridUIProvider().getGridFont());
		if(parent instanceof Grid){
			final Grid grid = (Grid)parent;
			focusPoint = grid.getFocusCell();
			grid.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseDown(MouseEvent e) {
					Point focusCell = grid.getFocusCell();
					// a click on another cell cancels editing
					if(!focusPoint.equals(focusCell)){
						fireCancelEditor();
					}
				}
			});
		}
	}
	
	@Override
	protected Control createContents(Composite cell) {
		defaultText = new Text(cell, SWT.LEFT | SWT.READ_ONLY);
		defaultText.setFont(ThemeManager.getGridUIProvider().getGridFont());
		defaultText.setBackground(cell.getBackground());
		addListener2Text(cell);
		return defaultText;
	}	
	
	/**
	 * The editor's value is read back from the dialog, so the dialog field must be set before
	 * doGetValue is used.
	 */
	@Override
	protected Object openDialogBox(Control cellEditorWindow) {
		dialog = getOpenDialog(cellEditorWindow.getShell());
		configDialog(dialog,cellEditorWindow.getParent());
		dialog.open();
		setValue(dialog.getValue());
		focusLost();//使值更新到文本框
		return null;
	}
	
	public abstract ComPopDialog getOpenDialog(Shell parent);
	
	/**
	 * Positions the popup two pixels right of and below the selected cell, in window coordinates;
	 * with no focus column, column index 1 is used. For example, window rect at (100,50) and cell
	 * bounds x=20, y=40, height 18, width 120 give location (122,110) and size 120x300.
	 */
	protected void configDialog(ComPopDialog dialog,Control control){
		if(!(control instanceof Grid)){
			return;
		}
		Grid grid = (Grid)control;
		GridItem[] items = grid.getSelection();
		if(CollectionUtil.isEmpty(items)){
			return;
		}
		GridColumn focusColumn = grid.getFocusColumn();
		int colIndex = focusColumn == null ? 1 : grid.indexOf(focusColumn);
		Rectangle rec = items[0].getBounds(colIndex);
		Rectangle rect = ThemeManager.getGridUIProvider().getWindowRect(control);
		dialog.setIniPosition(new Point(rect.x + rec.x + 2,rect.y + rec.y + rec.height + 2));
		dialog.setDialogSize(new Point(rec.width,300));
	}

	/**
	 * Returns an empty string until a dialog has been opened.
	 */
	@Override
	protected Object doGetValue() {
		if(dialog == null){
			return "";
		}else{
			return dialog.getValue();
		}
		
	}
	
	/**
	 * Null is shown as empty text; a non-String value fails the cast with ClassCastException.
	 */
	@Override
	protected void doSetValue(Object value) {
		if(value == null){
			value = "";
		}
		defaultText.setText((String)value);
	}
	
	@Override
	protected void defaultTextFocusLost(){
		doSetValue(defaultText.getText().trim());
	}
	
}
