/*
 * Filters a list of tree nodes by their direct parent-child links to each other. One mode drops
 * nodes that are a child of another listed node, and the other drops nodes that have another
 * listed node as a child. Both entry points hand a mode to filterTreeNodes, which tests each node
 * against the whole list.
 */
package com.drametia.basic.ui.treenode;

import com.drametia.support.tools.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class FilterTreeNodeUtil {

	public static int FILTER_NONE = 0;
	public static int FILTER_CHILD = 1;
	public static int FILTER_PARENT = 2;

	/**
	 * 排除子节点，得到一个TreeNode列表，列表里面的TreeNode不是列表中其他TreeNode的子节点
	 * @param treeNodes
	 * @return
     */
	public static List<TreeNode> filterChildTreeNodes(List<TreeNode> treeNodes) {
		return filterTreeNodes(treeNodes, FILTER_CHILD);
	}

	/**
	 * 排除散父类型，得到一个TreeNode列表，列表里面的TreeNode没有父关系
	 * @param treeNodes
     * @return
     */
	public static List<TreeNode> filterParentTreeNodes(List<TreeNode> treeNodes) {
		return filterTreeNodes(treeNodes, FILTER_PARENT);
	}

	public static List<TreeNode> filterTreeNodes(List<TreeNode> treeNodes, int filterType) {
		// Empty, null or one-element input is returned as the same list object, since no node can
		// be related to another.
		if ((CollectionUtil.isEmpty(treeNodes)) || (treeNodes.size() == 1)) {
			return treeNodes;
		}
		if (filterType == FILTER_NONE) {
			return treeNodes;
		}
		List<TreeNode> result = new ArrayList<TreeNode>();
		for (TreeNode node: treeNodes) {
			// Any mode other than 1 or 2 keeps every node, in a new list.
			if (filterType == 1) {
				if (isChildTreeNode(node, treeNodes)) continue;
			} else if (filterType == 2) {
				if (isParentTreeNode(node, treeNodes)) continue;
			}
			result.add(node);
		}
		return result;
	}

	public static boolean isChildTreeNode(TreeNode currentNode, List<TreeNode> caps) {
		for (TreeNode treeNode: caps) {
			if (treeNode == currentNode) continue;
			List<TreeNode> children = treeNode.getChildren();
			if (CollectionUtil.isEmpty(children)) continue;
			// Only direct children are checked, so a grandchild in the list is kept.
			if (children.contains(currentNode)) return true;
		}
		return false;
	}

	public static boolean isParentTreeNode(TreeNode currentNode, List<TreeNode> caps) {
		for (TreeNode cap: caps) {
			if (cap == currentNode) continue;
			List<TreeNode> children = currentNode.getChildren();
			if (CollectionUtil.isEmpty(children)) continue;
			if (children.contains(cap)) return true;
		}
		return false;
	}
}
