/*
 * Drives the grid composites on a real shell: a navigation tree, a numbered level grid, a check
 * box list and a selectable grid with a footer toolbar. Each test builds the same small tree of
 * Person rows with tree(), registers NodeViewer so columns read the Person inside each TreeNode,
 * and calls setInput. It then calls show() before reading rows, because the checks use row bounds
 * and column widths. Mouse and selection events go straight to the Grid or the tool items through
 * notifyListeners, and the results are read back through the composite's own getters.
 */
package com.drametia.basic.ui.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.junit.Test;

import com.drametia.basic.ui.grid.cellrender.LevelRowHeaderRender;
import com.drametia.basic.ui.grid.dataviewer.EasyDataViewer;
import com.drametia.basic.ui.grid.tree.NavigateTreeGridComposite;
import com.drametia.basic.ui.test.Widgets;
import com.drametia.basic.ui.treenode.TreeNode;
import com.drametia.basic.ui.treenode.TreeNodeControler;

public class TreeGridsTest extends GridTestSupport {

    /** Shows the fields of the object a TreeNode holds. */
    static class NodeViewer extends EasyDataViewer {
        @Override
        public Object getFieldValue(Object obj, String fieldName) {
            return super.getFieldValue(((TreeNode) obj).getData(), fieldName);
        }
    }

    /**
     * Wraps person in a new node and hangs it under parent through the controller. A null parent
     * makes it a top-level node.
     */
    private static TreeNode node(TreeNodeControler controler, TreeNode parent, Person person) {
        TreeNode node = new TreeNode();
        node.setData(person);
        controler.add(parent, node);
        return node;
    }

    /**
     * Builds two top-level rows, 甲 and 乙, with 乙一 and 乙二 under 乙. A fully expanded grid therefore
     * shows four rows in the order 甲, 乙, 乙一, 乙二, and a collapsed one shows two.
     */
    private static List<TreeNode> tree() {
        TreeNodeControler controler = new TreeNodeControler(null);
        node(controler, null, new Person("甲", 1, 0, false));
        TreeNode second = node(controler, null, new Person("乙", 2, 0, false));
        node(controler, second, new Person("乙一", 3, 0, false));
        node(controler, second, new Person("乙二", 4, 0, false));
        return controler.getTreeNodeList();
    }

    @Test
    public void theNavigationTreeShowsNamesFullWidthAndTellsTheSelection() {
        List<GridItem> doubleClicked = new ArrayList<>();
        // The anonymous subclass records double-clicked rows instead of acting on them, so the
        // test can see which rows reached the hook.
        NavigateTreeGridComposite<TreeNode> navigation = new NavigateTreeGridComposite<>(shell) {
            @Override
            protected void doGridTreeItemDoubleClick(GridItem mouseItem) {
                doubleClicked.add(mouseItem);
            }
        };
        navigation.registDataViewer(new NodeViewer(), TreeNode.class);
        List<TreeNode> nodes = tree();
        navigation.setInput(nodes);
        navigation.getGridTreeViewer().expandAll();
        show();
        Grid grid = navigation.getGrid();

        assertEquals(4, grid.getItemCount());
        assertEquals("乙二", grid.getItem(3).getText(0));
        // A lone name column is stretched to the grid's whole client width.
        assertEquals(grid.getClientArea().width, navigation.getColByField("name").getWidth());
        // With nothing selected the getter gives null, not an empty list.
        assertNull(navigation.getSelectCostItmes(TreeNode.class));
        navigation.setSelection(nodes.get(1));
        assertEquals(List.of(nodes.get(1)), navigation.getSelectCostItmes(TreeNode.class));

        Event doubleClick = new Event();
        // A point 10 pixels into the first cell of row 3, 乙二, counts as a double-click on the row
        // and reaches the hook.
        doubleClick.x = grid.getItem(3).getBounds(0).x + 10;
        doubleClick.y = grid.getItem(3).getBounds(0).y + 2;
        grid.notifyListeners(SWT.MouseDoubleClick, doubleClick);
        assertEquals(List.of(grid.getItem(3)), doubleClicked);

        Event onToggle = new Event();
        // Four pixels left of the first cell of row 1, 乙, is the toggle area. A double-click there
        // must not reach the hook, so the list still holds only 乙二.
        onToggle.x = grid.getItem(1).getBounds(0).x - 4;
        onToggle.y = grid.getItem(1).getBounds(0).y + 2;
        grid.notifyListeners(SWT.MouseDoubleClick, onToggle);
        assertEquals(List.of(grid.getItem(3)), doubleClicked);
    }

    @Test
    public void aClickOnTheExpandToggleLeavesTheFocusRowAlone() {
        NavigateTreeGridComposite<TreeNode> navigation = new NavigateTreeGridComposite<>(shell);
        navigation.registDataViewer(new NodeViewer(), TreeNode.class);
        navigation.setInput(tree());
        show();
        Grid grid = navigation.getGrid();

        Event onToggle = new Event();
        // A left-button press on the toggle of the collapsed 乙 row must neither select it nor set
        // a first selected item.
        onToggle.button = 1;
        onToggle.x = grid.getItem(1).getBounds(0).x - 4;
        onToggle.y = grid.getItem(1).getBounds(0).y + 2;
        grid.notifyListeners(SWT.MouseDown, onToggle);
        assertNull(navigation.getSelectCostItmes(TreeNode.class));
        assertNull(navigation.getFirstSelectItem());
    }

    @Test
    public void theLevelGridNumbersNestedRowsAfterTheirParents() {
        // The scheme file is named relative to BeanGridTest.class.
        BaseLevelGridComposite level = new BaseLevelGridComposite(shell, BeanGridTest.class, "PersonScheme.xml");
        level.registDataViewer(new NodeViewer(), TreeNode.class);
        level.setInput(tree());
        level.getGridTreeViewer().expandAll();
        show();
        Grid grid = level.getGrid();
        LevelRowHeaderRender header = new LevelRowHeaderRender();

        // The renderer numbers each row from its place in the tree. Top-level rows get their
        // position, and nested rows get the parent's number, a dot, then the child position, so 乙二
        // is 2.2.
        List<String> numbers = new ArrayList<>();
        for (GridItem item : grid.getItems()) {
            numbers.add(header.getHeaderText(item));
        }
        assertEquals(List.of("1", "2", "2.1", "2.2"), numbers);
        assertEquals("2.2", grid.getItem(3).getHeaderText());
    }

    @Test
    public void theCheckBoxListTellsTheCheckedStrings() {
        CheckBoxListGridComposite list = new CheckBoxListGridComposite(shell);
        // Before any input the checked list is null rather than empty.
        assertNull(list.getCheckedItems());
        list.setInput(new ArrayList<>(List.of("红", "绿", "蓝")));
        show();

        // Checks 绿 and 蓝 by value, then unchecks 蓝 directly on the grid item. Only 绿 is reported,
        // so getCheckedItems follows the grid's own check state.
        list.checkItems("绿", "蓝");
        list.getGrid().getItem(2).setChecked(false);

        assertEquals(List.of("绿"), list.getCheckedItems());
        assertEquals("红", list.getGrid().getItem(0).getText(1));
    }

    @Test
    public void theFooterExpandsTheTreeAndSelectsAll() throws Exception {
        // Copies the scheme from the test resources into the default grid schema directory,
        // replacing any earlier copy, so the bare file name passed to the constructor below can be
        // resolved.
        try (InputStream scheme = getClass().getResourceAsStream("/com/drametia/basic/ui/grid/grid/scheme/GridTreeScheme.xml")) {
            Files.copy(scheme, new java.io.File(com.drametia.basic.ui.theme.ThemeManager.getGridUIProvider().getDefaultGridSchemaPath(),
                    "GridTreeScheme.xml").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        List<String> calls = new ArrayList<>();
        SelectAbstractGridComposite select = new SelectAbstractGridComposite(shell, SWT.NONE, "GridTreeScheme.xml") {
            // Adds nothing to the toolbar, so the indexes used below refer to the built-in footer
            // items.
            @Override
            protected void createAdditionEntrance(ToolBar toolBar) {
            }

            @Override
            protected void doSelectNone() {
                calls.add("none");
            }

            @Override
            protected void doSelectAll() {
                calls.add("all");
            }
        };
        select.registDataViewer(new NodeViewer(), TreeNode.class);
        select.setInput(tree());
        show();
        ToolItem[] items = Widgets.find(select.getBottomPart(), ToolBar.class).get(0).getItems();
        // The tree starts collapsed: 乙, row 1, is not expanded.
        assertFalse(select.getGrid().getItem(1).getExpanded());

        // Item 0 expands the tree, item 2 selects all and item 3 selects none. The recorded order,
        // all then none, shows each press reaches its own hook once.
        items[0].notifyListeners(SWT.Selection, new Event());
        items[2].notifyListeners(SWT.Selection, new Event());
        items[3].notifyListeners(SWT.Selection, new Event());

        assertTrue(select.getGrid().getItem(1).getExpanded());
        assertEquals(List.of("all", "none"), calls);
    }
}
