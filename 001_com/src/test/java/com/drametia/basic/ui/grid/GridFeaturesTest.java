/*
 * Tests the JSON tree editor, the workbook reader, the grid find bar, colour tags and tag
 * definitions. The JSON tree tests plug in add actions that take the new item's name from one
 * static field. Each test sets that field, selects a node and runs an action fetched from the
 * action group, then compares the JSON text. The other tests write their input files into the
 * temporary folder and read them back through the loaders. ColorTagManager and TagManager are
 * reached statically, so each test loads them from its own files before asserting.
 */
package com.drametia.basic.ui.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.junit.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drametia.basic.ui.colortag.ColorTag;
import com.drametia.basic.ui.colortag.ColorTagManager;
import com.drametia.basic.ui.colortag.EditorColorTagGridComposite;
import com.drametia.basic.ui.colortag.FilterColorGridComposite;
import com.drametia.basic.ui.grid.dataviewer.EasyDataViewer;
import com.drametia.basic.ui.jsontree.IJSONTreeProvider;
import com.drametia.basic.ui.jsontree.JSONTreeActionGroup;
import com.drametia.basic.ui.jsontree.JSONTreeAddAction;
import com.drametia.basic.ui.jsontree.JSONTreeAddSubAction;
import com.drametia.basic.ui.jsontree.JSONTreeComposite;
import com.drametia.basic.ui.poi.POIBook;
import com.drametia.basic.ui.poi.POIBuilder;
import com.drametia.basic.ui.poi.POISheet;
import com.drametia.basic.ui.search.CommonSearchComposite;
import com.drametia.basic.ui.tag.TagManager;
import com.drametia.basic.ui.test.Widgets;

public class GridFeaturesTest extends GridTestSupport {

    /** Adds an item named as a user would type it. */
    static class NamingAdd extends JSONTreeAddAction {
        /**
         * Shared by NamingAdd and NamingAddSub and read each time an action builds its item, so it
         * must be set before run.
         */
        static String typed;

        NamingAdd(IJSONTreeProvider provider) {
            super(provider);
        }

        @Override
        public JSONObject getAddItem() {
            // The new item has only a name field; where it lands in the tree is left to the
            // inherited action.
            return new JSONObject().fluentPut("name", typed);
        }
    }

    static class NamingAddSub extends JSONTreeAddSubAction {
        NamingAddSub(IJSONTreeProvider provider) {
            super(provider);
        }

        @Override
        public JSONObject getAddSubItem() {
            // Reuses the same static name, so a sub item takes whatever value was set last.
            return new JSONObject().fluentPut("name", NamingAdd.typed);
        }
    }

    static class NamingJsonTree extends JSONTreeComposite {
        NamingJsonTree(org.eclipse.swt.widgets.Composite parent) {
            super(parent);
        }

        @Override
        protected JSONTreeActionGroup creatActionGroup() {
            // Only the two add factories are overridden, so move and delete keep the group's own
            // actions.
            return new JSONTreeActionGroup(this) {
                @Override
                protected JSONTreeAddAction createAddAction(IJSONTreeProvider provider) {
                    return new NamingAdd(provider);
                }

                @Override
                protected JSONTreeAddSubAction createAddSubAction(IJSONTreeProvider provider) {
                    return new NamingAddSub(provider);
                }
            };
        }
    }

    @Test
    public void theJsonTreeAddsMovesAndDeletesItems() {
        NamingJsonTree tree = new NamingJsonTree(shell);
        JSONArray root = JSONArray.parseArray("[{\"name\":\"甲\"},{\"name\":\"乙\"}]");
        tree.setInput(root);
        show();
        tree.setSelection(root.get(1));

        NamingAdd.typed = "丙";
        // Actions are fetched by each action's simple class name. Trace: with the second node
        // selected, add gives three top-level nodes; the sub-add nests a child under the first;
        // moving the third node up makes it second; deleting the second leaves the first with its
        // child and the original second.
        tree.getActGrp().getHAction("NamingAdd").run();
        tree.setSelection(root.get(0));
        NamingAdd.typed = "甲一";
        tree.getActGrp().getHAction("NamingAddSub").run();
        tree.setSelection(root.get(2));
        tree.getActGrp().getHAction("JSONTreeMoveUpAction").run();
        tree.setSelection(root.get(1));
        tree.getActGrp().getHAction("JSONTreeDelAction").run();

        assertEquals("[{\"name\":\"甲\",\"items\":[{\"name\":\"甲一\"}]},{\"name\":\"乙\"}]", root.toJSONString());
        // Three grid rows: the two top-level nodes plus the nested child.
        assertEquals(3, tree.getGrid().getItemCount());
    }

    @Test
    public void theJsonTreeMoveButtonsAreOffAtTheEndsOfAList() {
        NamingJsonTree tree = new NamingJsonTree(shell);
        JSONArray root = JSONArray.parseArray("[{\"name\":\"甲\"},{\"name\":\"乙\"},{\"name\":\"丙\"}]");
        tree.setInput(root);
        show();

        // At the top of the list only move-down is enabled, and at the bottom only move-up.
        tree.setSelection(root.get(0));
        assertFalse(tree.getActGrp().getHAction("JSONTreeMoveUpAction").isEnabled());
        assertTrue(tree.getActGrp().getHAction("JSONTreeMoveDownAction").isEnabled());
        tree.setSelection(root.get(2));
        assertTrue(tree.getActGrp().getHAction("JSONTreeMoveUpAction").isEnabled());
        assertFalse(tree.getActGrp().getHAction("JSONTreeMoveDownAction").isEnabled());
    }

    @Test
    public void aWorkbookIsReadIntoSheetsRowsAndCellsWithItsMerges() throws Exception {
        File file = tmp.newFile("book.xls");
        // The workbook holds a title merged over columns 0 to 2 and a row with text and a number.
        // Row 2 is left out, then a row at index 3 is merged over columns 0 and 1. A styled row at
        // index 10 also has an empty cell.
        try (HSSFWorkbook book = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            HSSFSheet sheet = book.createSheet("清单");
            HSSFRow title = sheet.createRow(0);
            title.createCell(0).setCellValue("标题");
            sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 2));
            HSSFRow row = sheet.createRow(1);
            row.createCell(0).setCellValue("甲");
            row.createCell(1).setCellValue(12.5);
            HSSFRow afterGap = sheet.createRow(3);
            afterGap.createCell(0).setCellValue("乙");
            sheet.addMergedRegion(new CellRangeAddress(3, 3, 0, 1));
            HSSFRow bordered = sheet.createRow(10);
            bordered.createCell(0).setCellValue("丙");
            bordered.getCell(0).setCellStyle(book.createCellStyle());
            bordered.getCell(0).getCellStyle().setBorderTop((short) 1);
            bordered.createCell(1);
            book.write(out);
        }

        // The assertions read the sheet with rows packed without gaps: the row written at index 3
        // is read as row 2, and the row written at index 10 as row 3.
        POIBook book = new POIBuilder(file.getPath()).getBook();

        POISheet sheet = book.getSheet("清单");
        assertEquals("标题", sheet.getRow(0).getCell(0).getText());
        assertEquals(2, sheet.getRow(0).getCell(0).getCellStyle().getColSpan());
        assertEquals("甲", sheet.getRow(1).getCell(0).getText());
        // The numeric cell comes back as the text 12.5.
        assertEquals("12.5", sheet.getRow(1).getCell(1).getText());
        assertEquals(1, sheet.getRow(2).getCell(0).getCellStyle().getColSpan());
        assertEquals("丙", sheet.getRow(3).getCell(0).getText());
        // A path with no file yields a null book rather than an exception.
        assertNull(new POIBuilder(tmp.getRoot() + "/none.xls").getBook());
    }

    @Test
    public void theFindBarMovesTheFocusToTheNextMatchingCell() {
        BaseGridComposite composite = new BaseGridComposite(shell, BeanGridTest.class, "PersonScheme.xml");
        composite.registDataViewer(new EasyDataViewer(), Person.class);
        // The names in rows 0 and 2 share the searched character; the name in row 1 does not.
        composite.setInput(new ArrayList<>(List.of(new Person("张三", 30, 1, true), new Person("李四", 25, 2, false),
                new Person("张五", 41, 3, true))));
        Grid grid = composite.getGrid();
        CommonSearchComposite search = new CommonSearchComposite(shell, grid);
        show();
        // Focus starts on row 0 in column 1, so the search begins after that cell.
        grid.setFocusItem(grid.getItem(0));
        grid.setFocusColumn(grid.getColumn(1));
        Text condition = Widgets.find(search, Text.class).get(0);
        condition.setText("张");
        ToolBar moves = Widgets.find(search, ToolBar.class).get(0);

        // typing searches as you go
        assertEquals(new Point(1, 2), grid.getFocusCell());
        // Focus cells are Points of column then row. Typing already moved focus from row 0 to row
        // 2, the next match. Tool item 0 goes back to row 0 and selects that cell, and item 1 goes
        // forward to row 2 again.
        moves.getItem(0).notifyListeners(SWT.Selection, new Event());
        assertEquals(new Point(1, 0), grid.getFocusCell());
        assertTrue(grid.isCellSelected(new Point(1, 0)));
        moves.getItem(1).notifyListeners(SWT.Selection, new Event());
        assertEquals(new Point(1, 2), grid.getFocusCell());
    }

    @Test
    public void colourTagsLoadFindAndFilter() throws Exception {
        File tags = tmp.newFile("tags.xml");
        // The default tag has an empty rgb; each of the two other tags carries a Ctrl shortcut.
        Files.write(tags.toPath(), ("<list><ColorTag name=\"默认\" rgb=\"\" defaultColor=\"true\"/>"
                + "<ColorTag name=\"红\" shortcut=\"Ctrl+1\" rgb=\"255,0,0\" defaultColor=\"false\"/>"
                + "<ColorTag name=\"绿\" shortcut=\"Ctrl+2\" rgb=\"0,255,0\" defaultColor=\"false\"/></list>")
                .getBytes(StandardCharsets.UTF_8));
        ColorTagManager manager = ColorTagManager.getColorTagMgr();
        manager.load(tags);
        Event ctrl2 = new Event();
        ctrl2.stateMask = SWT.CTRL;
        // keyCode is the character '2' with CTRL in stateMask, which matches the shortcut written
        // as Ctrl+2.
        ctrl2.keyCode = '2';

        assertEquals("默认", manager.getDefault().getName());
        assertEquals("红", manager.find("255,0,0").getName());
        assertEquals("绿", manager.findByEvent(ctrl2).getName());

        FilterColorGridComposite filter = new FilterColorGridComposite(shell);
        // Indices 1 to 3 (exclusive) give the filter the two tags that carry a colour and leave
        // out the default.
        filter.setInput(new ArrayList<>(manager.getcTags().subList(1, 3)));
        EditorColorTagGridComposite editor = new EditorColorTagGridComposite(shell);
        editor.setInput(new ArrayList<>(manager.getcTags()));
        show();
        filter.getGrid().getItem(0).setChecked(true);
        // setChecked sends no check event, so fireCheckEvent notifies the composite for column 0.
        filter.getGrid().getItem(0).fireCheckEvent(0);
        assertEquals(2, filter.getSelectRGBs().size());
        filter.clearSelection();
        assertTrue(filter.getSelectRGBs().isEmpty());
        // The editor got all three tags yet shows two rows, the first naming the first coloured
        // tag in column 1, so it leaves out the default tag.
        assertEquals(2, editor.getGrid().getItemCount());
        assertEquals("红", editor.getGrid().getItem(0).getText(1));
    }

    @Test
    public void tagDefinitionsLoadFromTheDefaultFileAndSaveOnlyWhenChanged() throws Exception {
        File defaults = tmp.newFolder("tags-default");
        File user = tmp.newFolder("tags-user");
        // Seeds the default folder with the bundled definitions; the user folder starts empty.
        try (InputStream in = TagManager.class.getResourceAsStream("TagDefine.properties")) {
            Files.copy(in, new File(defaults, "TagDefine.properties").toPath());
        }
        TagManager.loadConfig(defaults.getPath(), user.getPath());
        assertEquals(8, TagManager.getTagList().size());
        assertEquals("!", TagManager.getTagItemByShortKey('1').getTagID());
        // Nothing changed since loading, so saving writes no user file.
        TagManager.saveConfig(user.getPath());
        assertFalse(new File(user, "TagDefine.properties").exists());

        TagManager.addTag("重要", 200, 10, 10, '9');
        // The test sets the modified flag itself before saving. The reload then reads the user
        // file, giving nine tags and the new tag's colour built from the red, green and blue
        // arguments.
        TagManager.setModified(true);
        TagManager.saveConfig(user.getPath());
        TagManager.loadConfig(defaults.getPath(), user.getPath());

        assertEquals(new RGB(200, 10, 10), TagManager.getTagRGBByTagID("重要"));
        assertEquals(9, TagManager.getTagList().size());
    }
}
