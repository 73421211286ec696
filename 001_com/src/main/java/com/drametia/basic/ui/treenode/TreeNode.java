/*
 * Node linking a data object to its parent and child nodes. The setters do not keep both
 * directions consistent, so callers must set the parent and the children themselves.
 */
package com.drametia.basic.ui.treenode;

import java.util.List;

/**
 * 树节点：包装一个数据对象，子节点列表在第一次使用时创建
 */
public class TreeNode {

	private Object data;
	private TreeNode parent;
	private List<TreeNode> children;

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public TreeNode getParent() {
		return parent;
	}

	public void setParent(TreeNode parent) {
		this.parent = parent;
	}

	/**
	 * Returns null until setChildren is called; no list is created here.
	 */
	public List<TreeNode> getChildren() {
		return children;
	}

	public void setChildren(List<TreeNode> children) {
		this.children = children;
	}
}
