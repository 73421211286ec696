/*
 * Edits an ordered forest of TreeNodes. Root nodes sit in treeNodeList, and other nodes sit in
 * their parent's children list. Each edit picks its list through the node's parent link and
 * changes only that list and the link. Reads walk the forest depth-first, visiting a parent before
 * its children.
 */
package com.drametia.basic.ui.treenode;

import java.util.ArrayList;
import java.util.List;

public class TreeNodeControler {

	List<TreeNode> treeNodeList;
	public List<TreeNode> getTreeNodeList() {
		return treeNodeList;
	}

	public void setTreeNodeList(List<TreeNode> treeNodeList) {
		if (treeNodeList == null) {
			// A null list is replaced by an empty one, so root-level edits never see null.
			this.treeNodeList = new ArrayList<TreeNode>();
		} else {
			this.treeNodeList = treeNodeList;
		}
	}

	public TreeNodeControler(List<TreeNode> treeNodeList) {
		if (treeNodeList == null) {
			this.treeNodeList = new ArrayList<TreeNode>();
		} else {
			this.treeNodeList = treeNodeList;
		}
	}

	/**
	 * 添加TreeNode
	 * 
	 * @param parent
	 * @param treeNode
	 */
	public void add(TreeNode parent, TreeNode treeNode) {
		if (treeNode == null) {
			return;
		}
		treeNode.setParent(parent);
		if (parent != null) {
			// The children list is created when the first child is added.
			if (parent.getChildren() == null) {
				parent.setChildren(new ArrayList<TreeNode>());
			}
			treeNode.setParent(parent);
			parent.getChildren().add(treeNode);
		} else {
			treeNodeList.add(treeNode);
		}
	}

	/**
	 * 
	 * 插入TreeNode，只会在treeNode的前面插入，并设置父节点和treeNode一样
	 * 
	 * @param treeNode
	 * @param insertNode
	 */
	public void insert(TreeNode treeNode, TreeNode insertNode) {
		if (treeNode == null) {
			add(insertNode);
		} else {
			List<TreeNode> list = treeNodeList;
			if (treeNode.getParent() != null) {
				list = treeNode.getParent().getChildren();
				insertNode.setParent(treeNode.getParent());
			}
			// treeNode must be in the chosen list, otherwise indexOf gives -1 and add throws
			// IndexOutOfBoundsException.
			int index = list.indexOf(treeNode);
			list.add(index, insertNode);
		}
	}

	/**
	 * 删除指定TreeNode
	 * 
	 * @param treeNode
	 * @return
	 */
	public boolean delete(TreeNode treeNode) {
		if (treeNode == null) {
			return false;
		}
		List<TreeNode> list = treeNodeList;
		if (treeNode.getParent() != null) {
			list = treeNode.getParent().getChildren();
		}
		// The removed node keeps its children, so its whole subtree leaves the tree with it.
		list.remove(treeNode);
		// 断开与父节点联系
		treeNode.setParent(null);
		return true;
	}

	/**
	 * 指定TreeNode向上移动
	 * 
	 * @param treeNode
	 * @return
	 */
	public boolean moveUp(TreeNode treeNode) {
		if (treeNode == null) {
			return false;
		}
		List<TreeNode> list = null;
		if (treeNode.getParent() != null) {
			list = treeNode.getParent().getChildren();
		} else {
			list = treeNodeList;
		}
		int index = list.indexOf(treeNode);
		// The node must be in its list, since a missing node gives -1 and remove(-1) throws.
		// Removing it and re-adding it at index-1 swaps it with the previous sibling.
		if (index == 0) {
			return false;
		} else {
			list.remove(index);
			list.add((index - 1), treeNode);
		}
		return true;
	}

	/**
	 * 指定TreeNode向下移动
	 * 
	 * @param treeNode
	 * @return
	 */
	public boolean moveDown(TreeNode treeNode) {
		if (treeNode == null)
			return false;
		List<TreeNode> list = null;
		if (treeNode.getParent() != null) {
			list = treeNode.getParent().getChildren();
		} else {
			list = treeNodeList;
		}
		int index = list.indexOf(treeNode);
		// Works like moveUp: the last sibling cannot move, and any other swaps with the next
		// sibling.
		if (index == list.size() - 1) {
			return false;
		} else {
			list.remove(index);
			list.add((index + 1), treeNode);
		}
		return true;
	}

	public void add(TreeNode treeNode) {
		this.add(null, treeNode);
	}


	private void addToDataList(TreeNode parent, List<Object> result) {
		if (parent == null) {
			return;
		}
		// Pre-order walk, so roots A(with children B and C) and D give A, B, C, D.
		result.add(parent.getData());
		if ((parent.getChildren() != null) && parent.getChildren().size() > 0) {
			for (TreeNode node : parent.getChildren()) {
				addToDataList(node, result);
			}
		} else {
			return;
		}
	}

	private void addToTreeNodeList(TreeNode parent, List<TreeNode> result) {
		if (parent == null) {
			return;
		}
		result.add(parent);
		if ((parent.getChildren() != null) && parent.getChildren().size() > 0) {
			for (TreeNode node : parent.getChildren()) {
				addToTreeNodeList(node, result);
			}
		} else {
			return;
		}
	}



	public List<Object> getDataList() {
		List<Object> result = null;
		if (treeNodeList != null) {
			result = new ArrayList<Object>();
			for (TreeNode node: treeNodeList) {
				addToDataList(node, result);
			}
		}
		return result;
	}

	private List<TreeNode> getFlatTreeNodeList() {
		List<TreeNode> result = null;
		if (treeNodeList != null) {
			result = new ArrayList<TreeNode>();
			for (TreeNode node: treeNodeList) {
				addToTreeNodeList(node, result);
			}
		}
		return result;
	}

	/**
	 * 按扁平化后的位置删除TreeNode，位置从1开始
	 * 
	 * @param indexs
	 * @return
	 */
	public boolean delete(int[] indexs) {
		if (indexs == null || indexs.length == 0) {
			return false;
		}
		List<TreeNode> flatTreeList = getFlatTreeNodeList();
		// Positions refer to the flat list taken once above, before any deletion. For example,
		// flat [A,B,C,D] with {2,4} deletes D, then B. Out-of-range positions are skipped, and any
		// non-empty array returns true.
		for (int i = indexs.length - 1; i>= 0; i--) {
			int delIndex = indexs[i];
			if ((delIndex >= 1) && (delIndex <= flatTreeList.size())) {
				TreeNode result = flatTreeList.get((delIndex - 1));
				delete(result);
			}
		}
		return true;
	}
}
