/*
 * List of strings with check boxes, built from a fixed scheme file. Strings are shown through a
 * data viewer that returns their toString for the "name" field. Listeners keep the name column
 * nearly as wide as the grid, pass hovered items to doCheckItem and selected names to
 * doSelectItem, both empty hooks for subclasses. checkItems and getCheckedItems set and read the
 * check state.
 */
package com.drametia.basic.ui.grid;

import com.drametia.basic.ui.grid.dataviewer.EasyDataViewer;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * 复选列表
 *
 */
@SuppressWarnings("rawtypes")
public class CheckBoxListGridComposite extends BaseGridComposite {

	public CheckBoxListGridComposite(Composite parent) {
		super(parent, CheckBoxListGridComposite.class, "CheckBoxListScheme.xml");
		// Applies to String elements; any field other than "name" goes to EasyDataViewer's own
		// lookup.
		registDataViewer(new EasyDataViewer() {
			@Override
			public Object getFieldValue(Object obj, String fieldName) {
				if (StringUtil.sameStr(fieldName, "name")) {
					return obj.toString();
				}
				return super.getFieldValue(obj, fieldName);
			}
		}, String.class);
		grid.addListener(SWT.Resize, new Listener() {
			@Override
			public void handleEvent(Event event) {
				GridColumn columnName = grid.getColumnByFieldName("name");
				if (columnName == null) {
					return;
				}
				// Leaves 20 pixels beside the name column; for example, a 300-pixel client area
				// gives a 280-pixel column.
				columnName.setWidth(grid.getClientArea().width - 20);
			}
		});

		grid.addListener(SWT.MouseHover, e -> {
			GridItem item = grid.getItem(new Point(e.x, e.y));
			doCheckItem(item);
		});

		gridTreeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				StructuredSelection selection = (StructuredSelection) event.getSelection();
				// The first element is cast to String, so this listener expects string input;
				// empty or null names are skipped.
				String name = (String) selection.getFirstElement();
				if (StringUtil.isStringEmptyOrNull(name)) {
					return;
				}
				doSelectItem(name);
			}
		});
	}

	/**
	 * Matches each text against the cell text of the name column; matching rows are only checked,
	 * never unchecked, so earlier checks stay.
	 */
	public void checkItems(String... texts) {
		if (CollectionUtil.isEmpty(texts)) {
			return;
		}
		GridColumn columnName = grid.getColumnByFieldName("name");
		int indexOf = grid.indexOf(columnName);
		for (String text : texts) {
			for (GridItem gridItem : grid.getItems()) {
				if (StringUtil.sameStr(gridItem.getText(indexOf), text)) {
					gridItem.setChecked(true);
				}
			}
		}

	}

	protected void doCheckItem(GridItem item) {
	}

	protected void doSelectItem(String name) {
	}

	@Override
	public void createGridPart(Composite parent) {
		super.createGridPart(parent);
		grid.setHeaderVisible(false);
		grid.setLinesVisible(false);
		grid.setCellSelectionEnabled(false);
		grid.setRowHeaderVisible(false);
	}

	/**
	 * 获取选中的项
	 * 
	 * @return
	 */
	public List<String> getCheckedItems() {
		// Returns null when the grid has no rows and an empty list when rows exist but none is
		// checked; the text is read from column index 1.
		GridItem[] selectItems = grid.getItems();
		if (CollectionUtil.isEmpty(selectItems)) {
			return null;
		}
		List<String> result = new ArrayList<String>();
		for (GridItem gridItem : selectItems) {
			if (gridItem.getChecked()) {
				result.add(gridItem.getText(1));
			}
		}
		return result;
	}
}
