/*
 * Shows column settings as a checkbox tree for choosing which columns are visible. Its input is a
 * list of ColumnPropertyByGroup: a group with a non-empty name becomes a parent whose children are
 * its ColumnProperty entries. A nameless group appears as a leaf labelled with its first column's
 * title. checkedItems reports whether any leaf is checked, and the two update methods ask the tree
 * viewer, by method name, to propagate check states down or up.
 */
package com.drametia.basic.ui.grid.config;

import java.util.List;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TreeItem;

import com.drametia.basic.ui.grid.column.ColumnPropertyByGroup;
import com.drametia.basic.ui.grid.contentprovider.CommonContentProvider;
import com.drametia.basic.ui.tree.AbstractCheckTreeComposite;
import com.drametia.support.tools.ClassUtil;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.StringUtil;

/**
 * 分组列的显示/隐藏设置树：有名称的分组为父节点、其列为子节点，未分组的列为叶子节点
 */
public class GridConfigTreeComposite extends AbstractCheckTreeComposite {

	public GridConfigTreeComposite(Composite parent, int style) {
		super(parent, style);
	}

	/**
	 * A null or empty group name means the wrapper only holds ungrouped columns, so it is treated
	 * as a leaf.
	 */
	private static boolean isGroup(Object element) {
		return element instanceof ColumnPropertyByGroup
				&& !StringUtil.isStringEmptyOrNull(((ColumnPropertyByGroup) element).getGroupName());
	}

	@Override
	public void setProvider() {
		treeViewer.setContentProvider(new CommonContentProvider() {
			@Override
			public Object[] getChildren(Object parentElement) {
				// Only named groups expand; columns and nameless groups report no children, which
				// the inherited hasChildren turns into false.
				return isGroup(parentElement) ? ((ColumnPropertyByGroup) parentElement).getColumns().toArray() : new Object[0];
			}
		});
		treeViewer.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				if (element instanceof ColumnProperty) {
					return ((ColumnProperty) element).getTitle();
				}
				// Anything that is not a ColumnProperty is cast to ColumnPropertyByGroup. A
				// nameless group with no columns falls back to its group name instead of indexing
				// an empty list.
				ColumnPropertyByGroup group = (ColumnPropertyByGroup) element;
				return isGroup(group) || CollectionUtil.isEmpty(group.getColumns()) ? group.getGroupName()
						: group.getColumns().get(0).getTitle();
			}
		});
	}

	@Override
	public void setInput(Object datas) {
		super.setInput((List<?>) datas);
	}

	/** 至少有一列被勾选 */
	public boolean checkedItems() {
		return hasCheckedColumn(tree.getItems());
	}

	private boolean hasCheckedColumn(TreeItem[] items) {
		for (TreeItem item : items) {
			// A leaf reports its own check mark; for a parent, its own mark is ignored and its
			// children are searched recursively.
			if (item.getItemCount() == 0 ? item.getChecked() : hasCheckedColumn(item.getItems())) {
				return true;
			}
		}
		return false;
	}

	/** 按父节点的勾选状态更新子节点 */
	public void updateChildrenItems(TreeItem parent) {
		ClassUtil.invokeMethod(treeViewer, "updateChildrenItems", new Object[] { parent });
	}

	/** 按子节点的勾选状态更新父节点（勾选或灰选），直至根节点 */
	public void updateParentItems(TreeItem item) {
		// A null item is ignored rather than passed to the viewer.
		if (item != null) {
			ClassUtil.invokeMethod(treeViewer, "updateParentItems", new Object[] { item });
		}
	}

	/**
	 * These three overrides are empty because this tree adds no top or bottom controls and no
	 * listeners of its own.
	 */
	@Override
	public void createTopPart(Composite parent) {
	}

	@Override
	public void createBottomPart(Composite parent) {
	}

	@Override
	public void addListener2TreeViewer() {
	}
}
