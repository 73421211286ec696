/*
 * Searches tree items depth-first, checking each item before its children, and returns the first
 * whose data is the same object as the argument. It compares by identity rather than equals and
 * returns null when nothing matches.
 */
package com.drametia.basic.ui.tree;

import com.drametia.support.tools.CollectionUtil;

import org.eclipse.swt.widgets.TreeItem;

public class TreeUtil
{

	/**
	 * 递归查找item
	 * 
	 * @param items
	 * @param data
	 * @return
	 */
	public static TreeItem findItemByData(TreeItem[] items, Object data)
	{
		if (CollectionUtil.isEmpty(items))
		{
			return null;
		}
		for (TreeItem ti : items)
		{
			if (ti.getData() == data)
				return ti;
			TreeItem cfti = TreeUtil.findItemByData(ti.getItems(), data);
			if (cfti != null)
				return cfti;
		}

		return null;
	}

	public TreeUtil()
	{

	}

}
