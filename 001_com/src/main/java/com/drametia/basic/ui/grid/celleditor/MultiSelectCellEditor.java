/*
 * Edits a grid cell through a read-only text field and a MultiOptionDialog popup. openDialogBox
 * places the popup under the first selected row and copies the dialog's result into the text. It
 * then calls focusLost to end editing. doGetValue returns the constructor's initStr until a dialog
 * has been opened, and the latest dialog's result after that.
 */
package com.drametia.basic.ui.grid.celleditor;

import com.drametia.basic.ui.theme.ThemeManager;
import com.drametia.support.tools.CollectionUtil;

import java.util.List;

import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * 自定义Grid中弹框编辑
 */
public class MultiSelectCellEditor extends DialogCellEditorEx {

	private List<String> options;

	private MultiOptionDialog dialog;

	private String initStr;

	public MultiSelectCellEditor(Composite parent, List<String> options, String initStr, int style) {
		super(parent, style);
		this.getControl().setFont(ThemeManager.getGridUIProvider().getGridFont());
		this.options = options;
		this.initStr = initStr;
	}

	@Override
	protected Control createContents(Composite cell) {
		// Read-only, so the value changes only through the dialog.
		defaultText = new Text(cell, SWT.READ_ONLY | SWT.LEFT);
		defaultText.setFont(ThemeManager.getGridUIProvider().getGridFont());
		defaultText.setBackground(cell.getBackground());
		addListener2Text(cell);
		return defaultText;
	}

	@Override
	protected Object openDialogBox(Control cellEditorWindow) {
		// A new dialog each time, always seeded with the constructor's initStr, not with the last
		// result.
		dialog = new MultiOptionDialog(cellEditorWindow.getShell(), options, initStr);
		dialog.setPoint(getLocation(cellEditorWindow.getParent()));
		dialog.open();
		setValue(dialog.getResult());
		focusLost();
		return null;
	}

	/**
	 * Returns null when the parent is not a Grid or no row is selected, and the dialog then uses
	 * its default location.
	 */
	private Point getLocation(Control control) {
		if (!(control instanceof Grid)) {
			return null;
		}
		Grid grid = (Grid) control;
		GridItem[] items = grid.getSelection();
		if (CollectionUtil.isEmpty(items)) {
			return null;
		}
		// Uses the bounds of column 1 in the first selected row. With a window rect at (100, 50)
		// and a cell at x=30, y=20, height 18, the point is (132, 90), just below the cell.
		Rectangle rec = items[0].getBounds(1);
		Rectangle rect = ThemeManager.getGridUIProvider().getWindowRect(control);
		return new Point(rect.x + rec.x + 2, rect.y + rec.y + rec.height + 2);
	}

	@Override
	protected Object doGetValue() {
		// No dialog yet means the constructor's value has not been changed.
		if (dialog == null) {
			return initStr;
		}
		return dialog.getResult();
	}

	@Override
	protected void doSetValue(Object value) {
		// The value must be a String; any other type fails the cast.
		defaultText.setText((String) value);
	}

	@Override
	protected void defaultTextFocusLost() {
		doSetValue(defaultText.getText().trim());
	}
}
