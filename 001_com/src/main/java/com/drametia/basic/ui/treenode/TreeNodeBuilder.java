/*
 * Wraps each object in a new TreeNode that points to the given parent, but the node is not added
 * to the parent's children list. A null list gives null.
 */
package com.drametia.basic.ui.treenode;

import java.util.ArrayList;
import java.util.List;

public class TreeNodeBuilder {
	public static List<TreeNode> toTreeNodeList(TreeNode parent, List<? extends Object> list) {
		List<TreeNode> result = null;
		if (list != null) {
			result = new ArrayList<TreeNode>(list.size());
			for (Object obj : list) {
				TreeNode node = new TreeNode();
				node.setData(obj);
				node.setParent(parent);
				result.add(node);
			}
		}
		return result;
	}
}
