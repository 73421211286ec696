/*
 * Shows data as a tree grid with no header row, grid lines or row header, whose "name" column is
 * drawn by a TextFocusCelllRender and kept as wide as the grid's client area. A double-click on a
 * row goes to doGridTreeItemDoubleClick, an empty hook that subclasses can override, unless the
 * click lands on the name column's +/- toggle. Selected rows are read back as their data objects,
 * typed as T.
 */
package com.drametia.basic.ui.grid.tree;

import com.drametia.basic.ui.grid.BaseGridComposite;
import com.drametia.basic.ui.grid.GridUtil;
import com.drametia.basic.ui.grid.contentprovider.CommonContentProvider;
import com.drametia.support.tools.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.nebula.jface.gridviewer.cellrenderer.DefaultCellRenderer;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * 树View.<br>
 * (1) 行首有"+,-"的展开情况标识. (2) 表格不显示标题栏和内部边框.<br>
 */
public class NavigateTreeGridComposite<T> extends BaseGridComposite {

	protected TextFocusCelllRender textFocusCellRender;

	public NavigateTreeGridComposite(Composite parent) {
		super(parent, NavigateTreeGridComposite.class, "GridTreeScheme.xml");
		// 设置内容提供器
		setContentProvider(new CommonContentProvider());

		// The column is looked up again on each event, and nothing happens if the grid has no
		// "name" column.
		this.addGridListener(11, new Listener() {
			public void handleEvent(Event event) {

				GridColumn columnName = grid.getColumnByFieldName("name");
				if (columnName == null) {
					return;
				}

				// 根据表格宽度动态调整Name列宽
				columnName.setWidth(grid.getClientArea().width);
			}
		});

		// 双击事件
		this.addGridListener(8, e -> {
			// 计算鼠标点
			Point mousePoint = new Point(e.x, e.y);
			GridItem mouseItem = grid.getItem(mousePoint);

			//如果在展开按钮, 则不执行默认处理
			if(overToggle(mousePoint, mouseItem)) {
				return;
			}

			//处理双击.
			doGridTreeItemDoubleClick(mouseItem);
		});

		textFocusCellRender = new TextFocusCelllRender();

		getNameColumn().setCellRenderer(textFocusCellRender);

		// 不使用焦点渲染器
		grid.setFocusRenderer(null);

	}

	protected void doGridTreeItemDoubleClick(GridItem mouseItem){
	}

	@Override
	protected void registerGridEvent() {
	}

	public Control createTopPart(Composite parent) {
		return this.actGrp.fillActionToolBars(parent, false, SWT.FLAT);
	}

	public TextFocusCelllRender getTextFocusCellRender() {
		return textFocusCellRender;
	}

	protected GridColumn getNameColumn() {

		GridColumn columnName = grid.getColumnByFieldName("name");
		if (columnName == null) {
			return null;
		}
		return columnName;
	}

	public void createGridPart(Composite parent) {
		super.createGridPart(parent);

		// 不显示标题栏和内部边框
		grid.setHeaderVisible(false);
		grid.setLinesVisible(false);

		// 可粘贴到excel进行排查.
		grid.setCellSelectionEnabled(true);
		// 不显示最左侧行标
		grid.setRowHeaderVisible(false);
	}

	/**
	 * 判断光标是否在行首 + -位置
	 */
	protected boolean overToggle(Point mousePoint, GridItem mouseItem) {
		if (mouseItem == null || mousePoint == null) {
			return false;
		}

		//判断是否在名称列的+/-区域
		GridColumn nameColumn = getNameColumn();
		// The cast requires the name column's renderer to be a DefaultCellRenderer; the
		// constructor sets that renderer to a TextFocusCelllRender.
		DefaultCellRenderer cellRenderer = (DefaultCellRenderer)nameColumn.getCellRenderer();
		boolean overToggle = cellRenderer.overToggle(mouseItem, mousePoint);
		return overToggle;
	}

	public T getFirstSelectItem() {

		// The cast to T is unchecked here, so a mismatch shows up only where the caller uses the
		// result.
		GridItem firstSelectItem = GridUtil.getFirstSelectItem(gridTreeViewer);
		if (firstSelectItem == null) {
			return null;
		}
		return (T) firstSelectItem.getData();
	}

	public List<T> getSelectCostItmes(Class<T> type) {
		// Keeps, in on-screen order, the selected rows whose data is an instance of type. The
		// result is null when nothing is selected and an empty list when no selected row matches.
		List<GridItem> treeItems = GridUtil.getSelectedItemsByUIOrder(this.gridTreeViewer);
		if (CollectionUtil.isEmpty(treeItems)) {
			return null;
		}
		List<T> result = new ArrayList<>();
		for (GridItem ti : treeItems) {
			Object itemData = ti.getData();
			if (type.isInstance(itemData)) {
				result.add((T) itemData);
			}
		}
		return result;
	}

}
