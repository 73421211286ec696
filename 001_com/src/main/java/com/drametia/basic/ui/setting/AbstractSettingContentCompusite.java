/*
 * Holds a vertically scrolling stack of titled setting sections (listComps) and keeps the scroll
 * position and a section title in step. When the vertical bar moves, the title of the section at
 * that position is sent out as a PRO_SCROLL property change. When a PRO_SCROLL event with a title
 * arrives, the pane scrolls to that section's top and notifies the bar's selection listeners.
 * Subclasses fill listComps in createContent, which the constructor calls unless create is false.
 */
package com.drametia.basic.ui.setting;

import com.drametia.basic.ui.widget.ScrolledCompositeWithListener;
import com.drametia.support.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ScrollBar;

public abstract class AbstractSettingContentCompusite extends ScrolledCompositeWithListener implements ISettingDialogContant,
		IPropertyChangeListener {
	/**
	 * Sections must be added in top-to-bottom order, because getSelectionTitle compares each
	 * section's y with the next one's.
	 */
	protected List<SettingContentItemCompusite> listComps = new ArrayList<SettingContentItemCompusite>();

	public AbstractSettingContentCompusite(Composite parent, int style) {
		this(parent, style, true);
	}

	public AbstractSettingContentCompusite(Composite parent, int style, boolean create) {
		super(parent, style);

		GridLayoutFactory.fillDefaults().numColumns(1).extendedMargins(15, 15, 5, 5).applyTo(getContent());
		GridDataFactory.fillDefaults().grab(true, true).applyTo(getContent());
		getContent().setBackground(ISettingDialogContant.colorDialogBG);

		// createContent runs inside the constructor, before any subclass field initializers have
		// run, so subclasses that need their own fields first pass create=false and call
		// createContent themselves.
		if (create) {
			createContent();
		}

		getVerticalBar().addSelectionListener(getVerticalBarSelectionAdapter());
	}

	private SelectionAdapter getVerticalBarSelectionAdapter() {
		return new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {

				setFocus();
				ScrollBar scrollBar = (ScrollBar) e.getSource();
				int selection = scrollBar.getSelection();

				// The last section's title is the default, so listComps must not be empty once the
				// bar can scroll.
				String title = listComps.get(listComps.size() - 1).getTitle();

				// Near the bottom the bar may never reach the last section's top, so the last
				// title is reported there. For example, with maximum 1000 and a height of 600, any
				// selection of 400 or more reports the last section.
				if (selection < scrollBar.getMaximum() - getSize().y) {
					title = getSelectionTitle(selection);
				}

				firePropertyChangeListener(new PropertyChangeEvent(this, PRO_SCROLL, "", title));
			}
		};
	}

	protected abstract void createContent();

	/**
	 * 获取右边详细设置界面Title列表.
	 */
	public List<String> getCompTitleList() {
		List<String> list = new ArrayList<String>();

		for (SettingContentItemCompusite comp : listComps) {
			list.add(comp.getTitle());
		}

		return list;
	}

	/**
	 * 获取定位到详细设置界面Title的位置.
	 */
	public int getlocationHeight(String title) {
		for (SettingContentItemCompusite comp : listComps) {
			if (StringUtil.sameStr(comp.getTitle(), title)) {
				// The y is relative to the content composite, which is the value the vertical bar
				// selection uses; an unknown title gives 0, the top.
				return comp.getLocation().y;
			}
		}
		return 0;
	}

	private String getSelectionTitle(int selection) {
		// The 5-pixel slack makes a position just above a section's top count as that section,
		// e.g. selection 196 with the next section at y=200 gives 201, so that next section wins.
		selection += 5;
		List<SettingContentItemCompusite> scList = listComps;

		int size = scList.size();
		for (int i = 0; i < size; i++) {
			SettingContentItemCompusite comp = scList.get(i);
			// The last section is returned whenever no earlier range matched, including a position
			// above the first section's y; an empty list falls through to "".
			if (i == size - 1) {
				return comp.getTitle();
			}

			SettingContentItemCompusite compNext = scList.get(i + 1);
			if (selection >= comp.getLocation().y && selection < compNext.getLocation().y) {
				return comp.getTitle();
			}
		}

		return "";
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		String propertyName = event.getProperty();
		if (!PRO_SCROLL.equals(propertyName)) {
			return;
		}

		Object value = event.getNewValue();
		if (!(value instanceof String)) {
			return;
		}

		String title = (String) value;
		int y = getlocationHeight(title);
		// Setting the selection in code does not raise a Selection event in SWT, so one is sent by
		// hand.
		getVerticalBar().setSelection(y);

		Event event2 = new Event();
		// This runs the listener added in the constructor, which fires PRO_SCROLL again with the
		// title found at the new position.
		getVerticalBar().notifyListeners(SWT.Selection, event2);
		redraw();
	}
}
