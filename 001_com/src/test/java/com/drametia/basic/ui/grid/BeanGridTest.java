/*
 * Drives a BaseGridComposite filled with Person beans through the column scheme in
 * PersonScheme.xml, with shell, tmp, show and userScheme coming from GridTestSupport. The tests
 * cover how beans are shown, keyboard navigation and cell editing that writes back to the bean,
 * check clicks, the merge of a saved user scheme with the plugin scheme, export to an xls workbook
 * read back with Apache POI, header sorting, and keeping the selection across a new input.
 */
package com.drametia.basic.ui.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

import com.drametia.basic.ui.grid.celleditor.IMECacheManager;
import com.drametia.basic.ui.grid.celleditor.PercentCellEditor;
import com.drametia.basic.ui.grid.column.GridProperty;
import com.drametia.basic.ui.grid.config.ColumnProperty;
import com.drametia.basic.ui.grid.dataviewer.EasyDataViewer;
import com.drametia.basic.ui.test.Widgets;

public class BeanGridTest extends GridTestSupport {

    private BaseGridComposite grid(List<Person> people) {
        // The scheme file is looked up next to this class, and the data viewer for Person is
        // registered before the input arrives.
        BaseGridComposite composite = new BaseGridComposite(shell, BeanGridTest.class, "PersonScheme.xml");
        composite.registDataViewer(new EasyDataViewer(), Person.class);
        composite.setInput(people);
        show();
        return composite;
    }

    private static List<Person> people() {
        // A mutable copy, since aNewInputKeepsTheSelectedRow inserts a row.
        return new ArrayList<>(List.of(new Person("张三", 30, 1234.5, true), new Person("李四", 25, 8000, false),
                new Person("王五", 41, 0.125, true)));
    }

    /**
     * Sends a key straight to the grid; arrows carry only a key code, while CR carries both key
     * code and character.
     */
    private static void key(Grid grid, int keyCode, char character) {
        Event event = new Event();
        event.keyCode = keyCode;
        event.character = character;
        grid.notifyListeners(SWT.KeyDown, event);
    }

    @Test
    public void beansShowInTheSchemeColumnsAndAnEditWritesBack() {
        List<Person> people = people();
        BaseGridComposite composite = grid(people);
        Grid grid = composite.getGrid();

        // Five columns with note hidden; column 3 shows the salary as 1234.5, and column 0 holds
        // the active flag as a check.
        assertEquals(5, grid.getColumnCount());
        assertFalse(composite.getColByField("note").isVisible());
        assertEquals("1234.5", grid.getItem(0).getText(3));
        assertTrue(grid.getItem(0).getChecked(0));
        assertEquals("收入", composite.getColByField("salary").getColumnGroup().getText());

        grid.setFocusItem(grid.getItem(0));
        grid.setFocusColumn(grid.getColumn(1));
        key(grid, SWT.ARROW_RIGHT, (char) 0);
        key(grid, SWT.ARROW_DOWN, (char) 0);
        key(grid, SWT.ARROW_LEFT, (char) 0);
        // The Point is column then row: right, down and left from row 0, column 1 end at column 1,
        // row 1.
        assertEquals(new Point(1, 1), grid.getFocusCell());
        key(grid, SWT.CR, SWT.CR);
        Widgets.flush();
        assertTrue(composite.getGridTreeViewer().isCellEditorActive());
        // The first visible Text under the grid is taken as the active cell editor.
        Text editor = Widgets.find(grid, Text.class).stream().filter(Text::isVisible).findFirst().get();
        editor.setText("李小四");
        composite.getGridTreeViewer().applyEditorValue();

        assertEquals("李小四", people.get(1).name);
        assertEquals("李小四", grid.getItem(1).getText(1));
    }

    @Test
    public void typingOnACellStartsTheEditWithTheTypedText() {
        List<Person> people = people();
        BaseGridComposite composite = grid(people);
        Grid grid = composite.getGrid();
        grid.setFocusItem(grid.getItem(1));
        grid.setFocusColumn(grid.getColumn(1));
        Event typed = new Event();
        typed.character = 'q';
        typed.keyCode = 'q';
        // The event time is set past IMECacheManager.lastEventTime, and the typed q is expected to
        // become the editor's text and then the bean's name.
        typed.time = IMECacheManager.lastEventTime + 7;
        grid.notifyListeners(SWT.KeyDown, typed);
        Widgets.flush();
        Text editor = Widgets.find(grid, Text.class).stream().filter(Text::isVisible).findFirst().get();
        assertEquals("q", editor.getText());
        composite.getGridTreeViewer().applyEditorValue();
        assertEquals("q", people.get(1).name);

        PercentCellEditor percent = new PercentCellEditor(grid);
        // With IMECacheManager.input set to 5, activating the percent editor by Enter is expected
        // to show 5 as its text.
        IMECacheManager.input = "5";
        Event enter = new Event();
        enter.widget = grid;
        enter.character = SWT.CR;
        // The cell is looked up at a point 2 pixels inside row 0, column 1.
        percent.activate(new ColumnViewerEditorActivationEvent(composite.getGridTreeViewer().getCell(new Point(
                grid.getItem(0).getBounds(1).x + 2, grid.getItem(0).getBounds(1).y + 2)), new KeyEvent(enter)));
        assertEquals("5", ((Text) percent.getControl()).getText());
    }

    @Test
    public void theSalaryColumnOpensReadOnlyAndACheckClickWritesTheBoolean() {
        List<Person> people = people();
        BaseGridComposite composite = grid(people);
        Grid grid = composite.getGrid();
        // The scheme is expected to mark salary read-only and not editable.
        assertFalse(composite.getColumnGenerator().getColumnPropertys().get("salary").isEditable());
        assertTrue(composite.getColumnGenerator().getColumnPropertys().get("salary").isReadOnly());

        grid.getItem(1).setChecked(0, true);
        // fireCheckEvent runs the check listeners, which are expected to write true into the
        // second person's active field.
        grid.getItem(1).fireCheckEvent(0);

        assertTrue(people.get(1).active);
    }

    @Test
    public void theUserSchemeKeepsItsOrderTakesNewColumnsAndDropsOldOnes() throws Exception {
        ColumnPropertyPersistent persistent = new ColumnPropertyPersistent();
        GridProperty user = persistent.readPluginScheme(BeanGridTest.class, "PersonScheme.xml");
        List<ColumnProperty> columns = user.getColumns();
        // Builds a changed user scheme: name moved to the front, the last column removed, a stale
        // column added, and name's title and width changed.
        ColumnProperty name = columns.remove(1);
        columns.add(0, name);
        columns.remove(columns.size() - 1);
        ColumnProperty stale = new ColumnProperty("旧列", "old", String.class);
        columns.add(stale);
        name.setTitle("旧标题");
        name.setWidth(333);
        assertTrue(persistent.writeGridScheme(user, "PersonScheme.xml"));

        GridProperty merged = persistent.readScheme(BeanGridTest.class, "PersonScheme.xml");

        List<String> fields = new ArrayList<>();
        merged.getColumns().forEach(c -> fields.add(c.getFieldName()));
        // Expects the user's order with name first, the removed note column back at the end and
        // the stale column gone; the title comes back from the plugin scheme, while the user's
        // width 333 is kept.
        assertEquals(List.of("name", "active", "age", "salary", "note"), fields);
        assertEquals("姓名", merged.getColumns().get(0).getTitle());
        assertEquals(333, merged.getColumns().get(0).getWidth());
        // The user scheme file on disk is expected to list note again after the read.
        assertTrue(new String(Files.readAllBytes(userScheme("PersonScheme.xml").toPath()), "UTF-8").contains("<fieldName>note</fieldName>"));
    }

    @Test
    public void aGridExportsItsShownColumnsToAnXlsWorkbook() throws Exception {
        BaseGridComposite composite = grid(people());
        String file = tmp.getRoot() + "/people.xls";
        try {
            GridUtil.grid2Excel(composite.getGrid(), file, "人员");
            // The workbook is written before the success notice, so the file exists even though
            // the call throws.
            fail("the success notice needs the workbench");
        } catch (IllegalStateException expected) {
        }

        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(file))) {
            HSSFSheet sheet = book.getSheetAt(0);
            assertEquals("人员", sheet.getRow(0).getCell(0).getStringCellValue());
            // Row 0 is the title merged across the columns, row 1 holds the headers of the four
            // shown columns, and rows 2 to 4 hold the three people; note is hidden and not
            // exported.
            assertEquals(1, sheet.getNumMergedRegions());
            assertEquals(4, sheet.getRow(1).getLastCellNum());
            assertEquals("姓名", sheet.getRow(1).getCell(1).getStringCellValue());
            assertEquals("是", sheet.getRow(2).getCell(0).getStringCellValue());
            assertEquals("张三", sheet.getRow(2).getCell(1).getStringCellValue());
            assertEquals(1234.5, sheet.getRow(2).getCell(3).getNumericCellValue(), 0);
            assertEquals(4, sheet.getLastRowNum());
        }
    }

    @Test
    public void aHeaderClickSortsByThatColumnAndTheNextClickTurnsTheOrder() {
        BaseGridComposite composite = grid(people());
        // With a null sort support, a header click is still expected to sort.
        composite.setSortSupport(null);
        Grid grid = composite.getGrid();
        grid.getColumn(2).notifyListeners(SWT.Selection, new Event());
        List<String> first = List.of(grid.getItem(0).getText(2), grid.getItem(1).getText(2), grid.getItem(2).getText(2));
        grid.getColumn(2).notifyListeners(SWT.Selection, new Event());
        List<String> second = List.of(grid.getItem(0).getText(2), grid.getItem(1).getText(2), grid.getItem(2).getText(2));

        // The first click on the age column gives 41, 30, 25 and the second gives 25, 30, 41.
        assertEquals(List.of("41", "30", "25"), first);
        assertEquals(List.of("25", "30", "41"), second);
        assertEquals(SWT.DOWN, grid.getSortDirection());
    }

    @Test
    public void aNewInputKeepsTheSelectedRow() {
        List<Person> people = people();
        BaseGridComposite composite = grid(people);
        Grid grid = composite.getGrid();
        composite.setSelection(people.get(2));
        assertNotNull(composite.getSelectGridItem());

        people.add(0, new Person("赵六", 50, 1, false));
        // Inserting a row at 0 moves the selected person from row 2 to row 3, and the selection is
        // expected to follow the bean, not the row index.
        composite.setInput(people);

        assertEquals(people.get(3), composite.getSelectGridItem().getData());
        // findItem locates the row by its bean, and getSelectedItemsByUIOrder lists that same
        // single item.
        assertEquals(grid.getItem(3), GridUtil.findItem(grid, people.get(3)));
        assertEquals(List.of(grid.getItem(3)), GridUtil.getSelectedItemsByUIOrder(composite.getGridTreeViewer()));
    }
}
