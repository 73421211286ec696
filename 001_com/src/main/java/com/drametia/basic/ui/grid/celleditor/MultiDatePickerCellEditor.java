/*
 * Edits grid cells whose values are strings holding one or more dates, using MultiCDateTime as the
 * widget. doSetValue routes a value with a comma into the widget's collected string with no
 * selection, and parses any other non-empty string as a single date. doGetValue closes the picker
 * first, then returns the widget text when a date is selected and the collected string otherwise.
 * When the parent is a Grid, a mouse listener cancels editing once a click moves the grid's focus
 * cell, and dispose removes that listener.
 */
package com.drametia.basic.ui.grid.celleditor;

import com.drametia.basic.ui.theme.ThemeManager;
import com.drametia.support.tools.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

/**
 * 电子表格中日期多选编辑器
 */
@SuppressWarnings("restriction")
public class MultiDatePickerCellEditor extends DatePickerCellEditor {

	/**
	 * The grid's focus cell, captured once when the editor is built. Any later click is compared
	 * with it.
	 */
	protected Point focusPoint;

	private Grid listenedGrid;

	private MouseAdapter gridMouseListener;

	public MultiDatePickerCellEditor(Composite parent) {
		super(parent);
	}

	/**
	 * Only this constructor hooks the grid, and only for a Grid parent. Otherwise focusPoint,
	 * listenedGrid and gridMouseListener stay null.
	 */
	public MultiDatePickerCellEditor(final Composite parent, String date_pattern) {
		super(parent, date_pattern);
		if (parent instanceof Grid) {
			final Grid grid = (Grid) parent;
			focusPoint = grid.getFocusCell();
			listenedGrid = grid;
			gridMouseListener = new MouseAdapter() {
				@Override
				public void mouseDown(MouseEvent e) {
					Point focusCell = grid.getFocusCell();
					// A click that leaves the focus cell where it was keeps the editor open. Any
					// other click cancels editing without applying the value.
					if (!focusPoint.equals(focusCell)) {
						fireCancelEditor();
					}
				}

			};
			grid.addMouseListener(gridMouseListener);
		}
	}

	@Override
	public void dispose() {
		// A null listener means the grid was never hooked. The disposed check skips removal from a
		// grid that is already gone.
		if (gridMouseListener != null && !listenedGrid.isDisposed()) {
			listenedGrid.removeMouseListener(gridMouseListener);
		}
		super.dispose();
	}

	@Override
	protected Control createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new FillLayout());
		datePickerWidget = new MultiCDateTime(container, 33554434);
		datePickerWidget.setPattern(date_pattern);
		datePickerWidget.setFont(ThemeManager.getGridUIProvider().getGridFont());
		datePickerWidget.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		handleWidgeEvent();

		datePickerWidget.addFocusListener(new FocusAdapter() {

			@Override
			public void focusLost(FocusEvent e) {
				// Focus loss from the picker is acted on only when the parent holds focus at that
				// moment.
				if (parent.isFocusControl()) {
					MultiDatePickerCellEditor.this.focusLost();
				}
			}

		});
		return container;
	}

	@Override
	protected Object doGetValue() {
		// Calls focusLost, which also closes the picker, before reading the value.
		focusLost();
		if (this.datePickerWidget.getSelection() != null) {
			return this.datePickerWidget.getText();
		}
		// Reached when nothing is selected, for example after a comma value set only the collected
		// string.
		return StringUtil.getStringWhetherNull(((MultiCDateTime) datePickerWidget).getCurrentDateStr());
	}

	@Override
	protected void focusLost() {
		super.focusLost();
		((MultiCDateTime) datePickerWidget).closePicker();
	}

	@Override
	protected void doSetValue(Object value) {
		if (value instanceof String && value != null && !"".equals(value)) {
			// A comma marks several dates. The selection is cleared first because
			// setSelection(null) empties the collected string; the given string is stored only
			// after that.
			if (String.valueOf(value).contains(",")) {
				datePickerWidget.setSelection(null);
				((MultiCDateTime) datePickerWidget).updateCurrentDateStr(String.valueOf(value));
			} else {
				// The pattern is the widget's own when it has one, otherwise the pattern given to
				// the constructor.
				SimpleDateFormat sm = new SimpleDateFormat(datePickerWidget.getPattern() != null ? datePickerWidget.getPattern() : date_pattern);
				Date result = null;
				try {
					// Text that does not parse leaves result null, so the selection is cleared.
					result = sm.parse(String.valueOf(value));
				} catch (ParseException e) {
				}
				datePickerWidget.setSelection(result);
			}
		} else {
			// Null, empty and non-String values end with no selection and an empty collected
			// string.
			datePickerWidget.setSelection(null);
			((MultiCDateTime) datePickerWidget).updateCurrentDateStr("");
		}
	}
}
