/*
 * Stand-in for the modified Nebula CDateTime (Nebula is not served here): a date field with a
 * drop-down calendar. The text shows getDisplayText(); picking a day in the calendar selects that
 * date and sends SWT.Selection; the picker's toolbar comes from createPickerToolbar. Traverse and
 * focus events of the text reach the listeners of this control, and a Traverse event of the text
 * carries the text as a VNative in its data.
 */
package org.eclipse.nebula.widgets.cdatetime;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.eclipse.nebula.cwt.v.VNative;
import org.eclipse.nebula.cwt.v.VPanel;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TypedListener;

public class CDateTime extends Composite {

	private static final String DEFAULT_PATTERN = "yyyy-MM-dd";

	protected DateFormat df = new SimpleDateFormat(DEFAULT_PATTERN);
	/** The selection when the picker opened, to go back to on cancel. */
	protected Date cancelDate;
	private String pattern = DEFAULT_PATTERN;
	private Date selection;
	private final Text text;
	private Shell picker;
	private DateTime calendar;

	public CDateTime(Composite parent, int style) {
		// The style argument is ignored, so the field is always a single-line text with a
		// drop-down arrow; Nebula's CDateTime reads style bits such as CDT.DROP_DOWN, CDT.SIMPLE
		// and CDT.BORDER.
		super(parent, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = layout.marginHeight = layout.horizontalSpacing = 0;
		setLayout(layout);
		text = new Text(this, SWT.SINGLE);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true));
		Button arrow = new Button(this, SWT.ARROW | SWT.DOWN);
		arrow.setLayoutData(new GridData(SWT.CENTER, SWT.FILL, false, true));
		arrow.addListener(SWT.Selection, e -> setOpen(picker == null || !picker.isVisible()));
		VNative<Control> nativeText = new VNative<>(text);
		text.addListener(SWT.Traverse, e -> {
			e.data = nativeText;
			Event forward = copy(e);
			notifyListeners(SWT.Traverse, forward);
			e.doit = forward.doit;
		});
		text.addListener(SWT.FocusIn, e -> notifyListeners(SWT.FocusIn, copy(e)));
		text.addListener(SWT.FocusOut, e -> getDisplay().asyncExec(() -> {
			// focus that moved into the picker has not left this control
			if (!isDisposed() && !isFocusWithin()) {
				notifyListeners(SWT.FocusOut, new Event());
			}
		}));
		addListener(SWT.Dispose, e -> disposePicker());
	}

	private static Event copy(Event e) {
		Event copy = new Event();
		copy.detail = e.detail;
		copy.keyCode = e.keyCode;
		copy.character = e.character;
		copy.stateMask = e.stateMask;
		copy.doit = e.doit;
		copy.data = e.data;
		return copy;
	}

	private boolean isFocusWithin() {
		Control focus = getDisplay().getFocusControl();
		for (Control c = focus; c != null; c = c.getParent()) {
			if (c == this || c == picker) {
				return true;
			}
		}
		return false;
	}

	public void addSelectionListener(SelectionListener listener) {
		addListener(SWT.Selection, new TypedListener(listener));
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
		this.df = new SimpleDateFormat(pattern);
		updateText();
	}

	public Date getSelection() {
		return selection;
	}

	public boolean hasSelection() {
		return selection != null;
	}

	/** Selects the date (null clears it) and shows it; sends no event. */
	public void setSelection(Date selection) {
		this.selection = selection;
		updateText();
	}

	public String getText() {
		return text.getText();
	}

	protected Text getTextWidget() {
		return text;
	}

	/** The text the field shows for the selection. */
	protected String getDisplayText() {
		return selection == null ? "" : df.format(selection);
	}

	private void updateText() {
		text.setText(getDisplayText());
	}

	protected void fireSelectionChanged() {
		notifyListeners(SWT.Selection, new Event());
	}

	/** Fills the picker's toolbar panel; the plain field has none. */
	protected void createPickerToolbar(VPanel parent) {
	}

	public void setOpen(boolean open) {
		if (!open) {
			if (picker != null && !picker.isDisposed()) {
				picker.setVisible(false);
			}
			return;
		}
		if (picker == null || picker.isDisposed()) {
			createPicker();
		}
		cancelDate = selection;
		Calendar day = Calendar.getInstance();
		if (selection != null) {
			day.setTime(selection);
		}
		calendar.setDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		Point location = toDisplay(0, getSize().y);
		picker.pack();
		picker.setLocation(location);
		picker.open();
		calendar.setFocus();
	}

	private void createPicker() {
		picker = new Shell(getShell(), SWT.NO_TRIM | SWT.ON_TOP);
		picker.setLayout(new GridLayout());
		calendar = new DateTime(picker, SWT.CALENDAR);
		calendar.addListener(SWT.Selection, e -> {
			Calendar day = Calendar.getInstance();
			day.clear();
			day.set(calendar.getYear(), calendar.getMonth(), calendar.getDay());
			setSelection(day.getTime());
			fireSelectionChanged();
		});
		calendar.addListener(SWT.DefaultSelection, e -> setOpen(false));
		VPanel toolbar = new VPanel(picker, SWT.NONE);
		toolbar.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		createPickerToolbar(toolbar);
		picker.addListener(SWT.Deactivate, e -> setOpen(false));
	}

	protected void disposePicker() {
		if (picker != null && !picker.isDisposed()) {
			picker.dispose();
		}
		picker = null;
	}

	@Override
	public boolean setFocus() {
		return text.setFocus();
	}

	@Override
	public void setFont(Font font) {
		super.setFont(font);
		text.setFont(font);
	}

	@Override
	public void setBackground(Color color) {
		super.setBackground(color);
		text.setBackground(color);
	}
}
