/*
 * A search bar built from a grid combo and two icon labels, laid out in three columns. Pressing
 * Enter in the combo or clicking the search icon trims the text, passes it to doFilter and records
 * it in a newest-first history that becomes the combo's dropdown input. Picking a history row
 * calls doFilter with that row's string. The clear icon calls doCleanFilter and then empties the
 * text. Both hooks are empty here, so a subclass supplies the real filtering.
 */
package com.drametia.basic.ui.widget;

import com.drametia.basic.ui.grid.contentprovider.CommonContentProvider;
import com.drametia.basic.ui.layout.LayOutUtil;
import com.drametia.basic.ui.theme.ThemeManager;
import com.drametia.basic.ui.util.EventUtil;
import com.drametia.basic.ui.widget.util.WidgetFactory;
import com.drametia.mole.resourcemanager.define.ShareIcons;
import com.drametia.support.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.nebula.jface.gridviewer.GridColumnLabelProvider;
import org.eclipse.nebula.jface.tablecomboviewer.GridComboViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

public class FilterComposite extends Composite {

	private GridComboViewer gcvFilter;
	/**
	 * Serves directly as the combo's input: the newest key is at index 0 and no key appears twice.
	 */
	private List<String> inputHistory = new ArrayList<String>();

	public FilterComposite(Composite parent, String tipString) {
		this(parent, tipString, SWT.BORDER);
	}

	public FilterComposite(Composite parent, String tipString, int style) {
		super(parent, SWT.NONE);
		// The three columns take the combo, the search label and the clear label in the order they
		// are created.
		setLayout(LayOutUtil.createFillGridLayout(3));

		gcvFilter = new GridComboViewer(this, ThemeManager.getGridUIProvider().getGridItemHeight(),
				tipString, style);

		gcvFilter.setContentProvider(new CommonContentProvider());
		gcvFilter.setLabelProvider(new GridColumnLabelProvider());

		// Runs when a history row is chosen; empty or non-structured selections return early, so a
		// cleared selection never reaches doFilter.
		gcvFilter.addSelectionChangedListener(new ISelectionChangedListener() {

			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				ISelection selection = event.getSelection();
				if (selection == null || selection.isEmpty()
						|| !(selection instanceof StructuredSelection)) {
					return;
				}
				StructuredSelection ss = (StructuredSelection) selection;

				Object sElement = ss.getFirstElement();
				doFilter(sElement.toString());

			}
		});

		// keyReleased checks both the main Enter key and the keypad Enter code, so either one
		// triggers the filter.
		gcvFilter.getGridCombo().getTextControl().addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				// 如果是回车键
				if (e.keyCode == SWT.CR || e.keyCode == EventUtil.SMALL_KEY_BOARD_ENTER) {
					String key = gcvFilter.getGridCombo().getText().trim();
					doFilter(key);
					addKey2History(key);
				}
			}
		});

		gcvFilter.getGridCombo().setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// 查询按钮
		WidgetFactory.createCLabel(this, ShareIcons.getIcons("search.png"), getFilterAdapter(), "",
				"过滤", SWT.NONE);

		// 取消过滤按钮
		WidgetFactory.createCLabel(this, ShareIcons.getIcons("清理台帐.png"),
				getCleanFilterAdapter(), "", "取消过滤", SWT.NONE);
	}

	private MouseAdapter getCleanFilterAdapter() {
		return new MouseAdapter() {
			public void mouseDown(MouseEvent e) {
				doCleanFilter();
				// The hook runs first and the text is cleared afterwards; the history list is left
				// as it is.
				gcvFilter.getGridCombo().setText("");
			}
		};
	}

	/**
	 * Receives the trimmed key, which can be an empty string when Enter or the search icon is used
	 * on a blank field.
	 */
	protected void doFilter(String text) {

	}

	private MouseAdapter getFilterAdapter() {
		return new MouseAdapter() {
			public void mouseDown(MouseEvent e) {
				String key = gcvFilter.getGridCombo().getText().trim();
				doFilter(key);
				addKey2History(key);
			}
		};
	}

	/**
	 * Left empty so that background colours pushed onto this composite are ignored.
	 */
	@Override
	public void setBackground(Color color) {

		// 忽略背景色设置
	}

	protected void doCleanFilter() {

	}

	/**
	 * Blank keys are not stored. The input is detached and the selection cleared before the list
	 * changes, then the list is reattached so the viewer rebuilds its rows. Example: history [b,
	 * a] plus key "a" gives [a, b].
	 */
	private void addKey2History(String key) {
		if (StringUtil.isStringEmptyOrNull(key))
			return;
		gcvFilter.getGridCombo().getTable().deselectAll();
		gcvFilter.setInput(null);
		// 去重
		if (inputHistory.contains(key))
			inputHistory.remove(key);
		// 新设置的在第一个位置
		inputHistory.add(0, key);
		gcvFilter.setInput(inputHistory);

	}

}
