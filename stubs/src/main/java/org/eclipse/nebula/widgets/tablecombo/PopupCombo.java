/*
 * Stand-in base of Nebula's TableCombo and the modified Nebula's GridCombo (Nebula is not served
 * here): a text with an arrow button that drops down a list control in a popup shell. Picking a
 * row puts its text in the field, closes the popup and sends SWT.Selection from the combo.
 */
package org.eclipse.nebula.widgets.tablecombo;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public abstract class PopupCombo<T extends Composite> extends Composite {

	private final Text text;
	private final Shell popup;
	private final T list;
	private int visibleItemCount = 5;

	protected PopupCombo(Composite parent, int style) {
		super(parent, style & SWT.BORDER);
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = layout.marginHeight = layout.horizontalSpacing = 0;
		setLayout(layout);
		text = new Text(this, SWT.SINGLE | (style & SWT.READ_ONLY));
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		Button arrow = new Button(this, SWT.ARROW | SWT.DOWN);
		arrow.setLayoutData(new GridData(SWT.CENTER, SWT.FILL, false, true));
		popup = new Shell(getShell(), SWT.NO_TRIM | SWT.ON_TOP);
		popup.setLayout(new FillLayout());
		list = createList(popup);
		list.addListener(SWT.MouseUp, e -> pick());
		list.addListener(SWT.DefaultSelection, e -> pick());
		popup.addListener(SWT.Deactivate, e -> popup.setVisible(false));
		arrow.addListener(SWT.Selection, e -> setOpen(!popup.isVisible()));
		addListener(SWT.Dispose, e -> popup.dispose());
	}

	protected abstract T createList(Composite parent);

	protected abstract int getItemCount();

	protected abstract String getItemText(int index);

	protected abstract int getItemHeight();

	protected abstract void selectItem(int index);

	public abstract int getSelectionIndex();

	protected T getList() {
		return list;
	}

	private void pick() {
		int index = getSelectionIndex();
		if (index < 0) {
			return;
		}
		text.setText(getItemText(index));
		popup.setVisible(false);
		notifyListeners(SWT.Selection, new Event());
	}

	/** Selects the row and shows its text; sends no event. */
	public void select(int index) {
		if (index < 0 || index >= getItemCount()) {
			return;
		}
		selectItem(index);
		text.setText(getItemText(index));
	}

	public void setOpen(boolean open) {
		if (!open) {
			popup.setVisible(false);
			return;
		}
		Point size = getSize();
		Point location = toDisplay(0, size.y);
		int rows = Math.max(1, Math.min(getItemCount(), visibleItemCount));
		popup.setBounds(location.x, location.y, size.x, rows * getItemHeight() + 2 * list.getBorderWidth() + 4);
		popup.open();
		list.setFocus();
	}

	public String getText() {
		return text.getText();
	}

	public void setText(String string) {
		text.setText(string);
	}

	public Text getTextControl() {
		return text;
	}

	public void setEditable(boolean editable) {
		text.setEditable(editable);
	}

	/**
	 * A negative count is stored as it is here, whereas Nebula's TableCombo ignores it, like SWT's
	 * CCombo; setOpen still shows at least one row.
	 */
	public void setVisibleItemCount(int count) {
		this.visibleItemCount = count;
	}
}
