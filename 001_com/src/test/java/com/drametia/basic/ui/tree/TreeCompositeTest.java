/*
 * Checks the SWT tree composites and the tree helpers: a plain tree composite that selects a node
 * by its path, a checked container tree that passes a parent's check to its children, and
 * TreeAssistant's tests on a Grid selection. tree() builds one root holding "root" with one child
 * holding "leaf".
 */
package com.drametia.basic.ui.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.After;
import org.junit.Test;

import com.drametia.basic.ui.treenode.TreeNode;
import com.drametia.basic.ui.treenode.TreeNodeControler;

public class TreeCompositeTest {

    private final Shell shell = new Shell(Display.getDefault());

    @After
    public void disposeShell() {
        shell.dispose();
    }

    /**
     * The nodes are built first, then added to the controller: root as a top-level node and leaf
     * under it.
     */
    private static List<TreeNode> tree() {
        TreeNodeControler controler = new TreeNodeControler(null);
        TreeNode root = new TreeNode();
        root.setData("root");
        TreeNode leaf = new TreeNode();
        leaf.setData("leaf");
        controler.add(root);
        controler.add(root, leaf);
        return controler.getTreeNodeList();
    }

    @Test
    public void aTreeCompositeShowsTreeNodesAndSelectsAPath() {
        List<TreeNode> nodes = tree();
        TreeNode leaf = nodes.get(0).getChildren().get(0);
        BaseTreeComposite composite = new BaseTreeComposite(shell).setInput(nodes);

        // Passing the root and then the leaf selects the leaf, the end of the path.
        composite.setIniSelection(nodes.get(0), leaf);

        assertEquals(leaf, ((IStructuredSelection) composite.getTreeViewer().getSelection()).getFirstElement());
        TreeItem[] roots = composite.getTreeViewer().getTree().getItems();
        assertEquals(1, roots.length);
        // findItemByData finds the leaf even though only the single root item is passed, so it
        // searches beneath the given items.
        assertEquals(leaf, TreeUtil.findItemByData(roots, leaf).getData());
    }

    @Test
    public void aCheckedTreeIsExpandedAndChecksItsChildrenWithTheParent() {
        List<TreeNode> nodes = tree();
        BaseContainerCheckedComposite composite = new BaseContainerCheckedComposite(shell);
        composite.setInput(nodes);
        org.eclipse.ui.dialogs.ContainerCheckedTreeViewer viewer = (org.eclipse.ui.dialogs.ContainerCheckedTreeViewer) composite.getTreeViewer();

        // Checking the parent also expands it and checks its only child.
        viewer.setChecked(nodes.get(0), true);

        assertTrue(viewer.getExpandedState(nodes.get(0)));
        assertTrue(viewer.getChecked(nodes.get(0).getChildren().get(0)));
    }

    @Test
    public void gridSelectionsAreToldApartByCountAndType() {
        Grid grid = new Grid(shell, SWT.MULTI);
        GridItem a = new GridItem(grid, SWT.NONE);
        GridItem b = new GridItem(grid, SWT.NONE);
        // Row a holds a String and row b an Integer, so a two-row selection is multiple but not of
        // one type.
        a.setData("x");
        b.setData(1);
        assertTrue(TreeAssistant.isTreeNoneSelect(grid));
        grid.setSelection(new TreeItem[] { a, b });
        assertTrue(TreeAssistant.isTreeMultySelect(grid));
        assertFalse(TreeAssistant.isSelectSameTypeItems(grid));
        // Replacing b's data with a String, the text of an empty list, makes both rows hold
        // Strings, so the selection is now of one type.
        b.setData(new ArrayList<>().toString());
        assertTrue(TreeAssistant.isSelectSameTypeItems(grid));
    }
}
