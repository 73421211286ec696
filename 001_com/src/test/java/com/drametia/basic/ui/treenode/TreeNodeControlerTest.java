/*
 * Checks TreeNodeControler's edits on a small tree, read back as a pre-order list of data. It also
 * checks the helpers that drop nodes whose parent or child is also selected.
 */
package com.drametia.basic.ui.treenode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TreeNodeControlerTest {

    private static TreeNode node(Object data) {
        TreeNode node = new TreeNode();
        node.setData(data);
        return node;
    }

    @Test
    public void editsTheTreeAndFlattensItInPreOrder() {
        TreeNodeControler controler = new TreeNodeControler(null);
        TreeNode a = node("A");
        TreeNode b = node("B");
        TreeNode c = node("C");
        TreeNode d = node("D");
        controler.add(a);
        controler.add(a, c);
        // insert puts b before c under c's parent a, so b becomes a child of a and comes first.
        controler.insert(c, b);
        controler.add(d);
        assertEquals(List.of("A", "B", "C", "D"), controler.getDataList());
        assertSame(a, b.getParent());

        // b is first among a's children, so it cannot move up and false is returned.
        assertFalse(controler.moveUp(b));
        controler.moveDown(b);
        assertEquals(List.of("A", "C", "B", "D"), controler.getDataList());

        // flat positions counted before anything is removed: 2 = C, 4 = D
        controler.delete(new int[] { 2, 4 });
        assertEquals(List.of("A", "B"), controler.getDataList());
        // A deleted node is detached from its parent.
        assertEquals(null, c.getParent());
    }

    @Test
    public void filtersDropDirectChildrenOrDirectParentsOfOtherSelectedNodes() {
        TreeNode a = node("A");
        TreeNode b = node("B");
        TreeNode other = node("X");
        List<TreeNode> children = new ArrayList<>();
        children.add(b);
        a.setChildren(children);
        List<TreeNode> selected = List.of(a, b, other);

        // b is a child of the selected a, so the first filter drops it. The second filter drops a
        // instead, as the parent of the selected b. X is unrelated and stays in both.
        assertEquals(List.of(a, other), FilterTreeNodeUtil.filterChildTreeNodes(selected));
        assertEquals(List.of(b, other), FilterTreeNodeUtil.filterParentTreeNodes(selected));
        // Makes one new node per data item, each a child of the given parent.
        assertEquals(2, TreeNodeBuilder.toTreeNodeList(a, List.of("p", "q")).size());
        assertSame(a, TreeNodeBuilder.toTreeNodeList(a, List.of("p")).get(0).getParent());
    }
}
