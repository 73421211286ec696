/*
 * Tree-style grid built from one fixed scheme file, with no header, lines, cell selection or row
 * header, and without the custom grid events. A resize listener keeps the "name" column as wide as
 * the grid's client area.
 */
package com.drametia.basic.ui.grid;

import com.drametia.basic.ui.grid.contentprovider.CommonContentProvider;

import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * 树Grid
 * <p>
 * 禁止 grid Event注册
 */
@SuppressWarnings("rawtypes")
public class BaseTreeGridComposite extends BaseGridComposite {

	public BaseTreeGridComposite(Composite parent) {
		super(parent, BaseTreeGridComposite.class, "GridTreeScheme.xml");
		setContentProvider(new CommonContentProvider());
		grid.addListener(SWT.Resize, new Listener() {
			@Override
			public void handleEvent(Event event) {
				GridColumn columnName = grid.getColumnByFieldName("name");
				// A scheme without a "name" column gets no resizing.
				if (columnName == null) {
					return;
				}
				columnName.setWidth(grid.getClientArea().width);
			}
		});
	}

	@Override
	public void createGridPart(Composite parent) {
		// Runs inside the base constructor, so these settings replace the ones buildGridTreeViewer
		// has just turned on.
		super.createGridPart(parent);
		grid.setHeaderVisible(false);
		grid.setLinesVisible(false);
		grid.setCellSelectionEnabled(false);
		grid.setRowHeaderVisible(false);
	}

	/**
	 * 取消其他事件
	 */
	@Override
	protected void registerGridEvent() {
	}
}
