/*
 * Static checks on the current selection of a Nebula Grid used as a tree: nothing selected, more
 * than one item selected, or all selected items carrying data of the same class.
 */
package com.drametia.basic.ui.tree;

import com.drametia.support.tools.CollectionUtil;

import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridItem;

/**
 * 树辅助类
 */
public class TreeAssistant {

	/**
	 * 多选
	 * 
	 * @param tree
	 * @return
	 */
	public static boolean isTreeMultySelect(Grid tree)
	{
		GridItem[] selItems = tree.getSelection();
		if (CollectionUtil.isEmpty(selItems))
		{
			return false;
		}
		if (selItems.length > 1)
		{
			return true;
		}
		return false;
	}

	/**
	 * 未选择
	 * 
	 * @param tree
	 * @return
	 */
	public static boolean isTreeNoneSelect(Grid tree)
	{
		GridItem[] selItems = tree.getSelection();
		return CollectionUtil.isEmpty(selItems);
	}

	/**
	 * 判断后选择类似是否相同
	 * 
	 * @param tree
	 * @return
	 */
	public static boolean isSelectSameTypeItems(Grid tree)
	{
		if (isTreeNoneSelect(tree))
		{
			return false;
		}
		GridItem[] selItems = tree.getSelection();
		if (selItems.length == 1)
		{
			return true;
		}
		// Compares exact runtime classes, so data that is a subclass of the first item's type
		// gives false, as does any item with null data. A single selection gives true without
		// looking at its data.
		Object data = selItems[0].getData();
		if (data == null)
		{
			return false;
		}
		Class<?> cls = data.getClass();
		for (int i = 1; i < selItems.length; i++)
		{
			Object eObj = selItems[i].getData();
			if (eObj == null)
			{
				return false;
			}
			if (cls != eObj.getClass())
			{
				return false;
			}
		}

		return true;
	}

	public TreeAssistant() {

	}

}
