/*
 * Supplies tree or table content: top-level elements come from a collection or array input, and
 * children and parents come from TreeNode links. Any other object is a leaf.
 */
package com.drametia.basic.ui.grid.contentprovider;

import java.util.Collection;

import org.eclipse.jface.viewers.ITreeContentProvider;

import com.drametia.basic.ui.treenode.TreeNode;

/**
 * 通用内容提供器：输入为集合或数组，树形数据为TreeNode
 */
public class CommonContentProvider implements ITreeContentProvider {

	private static final Object[] EMPTY = new Object[0];

	@Override
	public Object[] getElements(Object input) {
		if (input instanceof Collection) {
			return ((Collection<?>) input).toArray();
		}
		if (input instanceof Object[]) {
			// The input array is returned itself, not copied, so later changes to it show through.
			return (Object[]) input;
		}
		return EMPTY;
	}

	@Override
	public Object[] getChildren(Object parentElement) {
		// A TreeNode whose child list is still null counts as having no children.
		if (parentElement instanceof TreeNode && ((TreeNode) parentElement).getChildren() != null) {
			return ((TreeNode) parentElement).getChildren().toArray();
		}
		return EMPTY;
	}

	@Override
	public Object getParent(Object element) {
		return element instanceof TreeNode ? ((TreeNode) element).getParent() : null;
	}

	@Override
	public boolean hasChildren(Object element) {
		// Computed from getChildren, so a subclass that overrides getChildren changes hasChildren
		// as well.
		return getChildren(element).length > 0;
	}
}
