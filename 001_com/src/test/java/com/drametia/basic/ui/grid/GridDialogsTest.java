/*
 * Drives the grid column configuration dialog and a grid-backed combo composite. The dialog tests
 * seed the default scheme folder with a file before building the composite, open the dialog
 * without blocking, and act through its widgets. They then check the live columns and the saved
 * user scheme. The combo test records each selection change through an overridden callback and
 * checks which calls report one.
 */
package com.drametia.basic.ui.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.Test;

import com.drametia.basic.ui.grid.config.GridConfigDialog;
import com.drametia.basic.ui.grid.dataviewer.EasyDataViewer;
import com.drametia.basic.ui.test.Widgets;

public class GridDialogsTest extends GridTestSupport {

    /**
     * Fires Selection on the first button in the dialog whose text matches exactly. If no button
     * matches, get() throws NoSuchElementException.
     */
    private static void press(org.eclipse.swt.widgets.Shell dialog, String text) {
        Widgets.find(dialog, Button.class).stream().filter(b -> b.getText().equals(text)).findFirst().get()
                .notifyListeners(SWT.Selection, new Event());
    }

    @Test
    public void theColumnDialogHidesAColumnAndSavesTheSchemeAsDefault() throws Exception {
        // The bundled scheme replaces any default scheme file, so the dialog starts from the known
        // columns.
        try (InputStream scheme = getClass().getResourceAsStream("grid/scheme/PersonScheme.xml")) {
            Files.copy(scheme, new java.io.File(com.drametia.basic.ui.theme.ThemeManager.getGridUIProvider().getDefaultGridSchemaPath(),
                    "PersonScheme.xml").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        BaseGridComposite composite = new BaseGridComposite(shell, BeanGridTest.class, "PersonScheme.xml");
        composite.registDataViewer(new EasyDataViewer(), Person.class);
        show();
        GridConfigDialog dialog = new GridConfigDialog(shell, composite.getGridTreeViewer(), "PersonScheme.xml");
        // A non-blocking open lets the test keep driving the dialog after open() returns.
        dialog.setBlockOnOpen(false);
        dialog.open();
        Table columns = Widgets.find(dialog.getShell(), Table.class).get(0);
        // Row 2 of the dialog's first table is the age column, as the header assertion checks.
        TableItem age = columns.getItem(2);
        assertEquals("年龄", age.getText());
        age.setChecked(false);
        // A Selection event whose detail is CHECK and whose item is set imitates the user clearing
        // the checkbox.
        Event check = new Event();
        check.item = age;
        check.detail = SWT.CHECK;
        columns.notifyListeners(SWT.Selection, check);

        press(dialog.getShell(), "保存为默认");

        assertFalse(composite.getColByField("age").isVisible());
        String saved = new String(Files.readAllBytes(userScheme("PersonScheme.xml").toPath()), "UTF-8");
        // Whitespace is stripped so the check does not depend on how the saved XML is indented. It
        // expects age with visible set to false.
        assertTrue(saved.replaceAll("\\s", "").contains("<fieldName>age</fieldName><type>java.lang.Integer</type><width>60</width><alignment>RIGHT</alignment><visible>false</visible>"));
        // The exit button is expected to throw IllegalStateException here, so the shell is
        // disposed by hand afterwards.
        try {
            press(dialog.getShell(), "退出");
            fail("closing needs the workbench");
        } catch (IllegalStateException expected) {
        }
        dialog.getShell().dispose();
    }

    @Test
    public void theColumnDialogOpensOnAStoredSchemeWithoutAColumnList() throws Exception {
        // A stored scheme with no column list should still open the dialog.
        Files.write(new java.io.File(com.drametia.basic.ui.theme.ThemeManager.getGridUIProvider().getDefaultGridSchemaPath(),
                "PersonScheme.xml").toPath(), "<GridProperty></GridProperty>".getBytes("UTF-8"));
        BaseGridComposite composite = new BaseGridComposite(shell, BeanGridTest.class, "PersonScheme.xml");
        show();
        GridConfigDialog dialog = new GridConfigDialog(shell, composite.getGridTreeViewer(), "PersonScheme.xml");
        dialog.setBlockOnOpen(false);

        // A non-blocking open returns OK at once, and the column table stays empty.
        assertEquals(org.eclipse.jface.window.Window.OK, dialog.open());
        assertEquals(0, Widgets.find(dialog.getShell(), Table.class).get(0).getItemCount());
        dialog.getShell().dispose();
    }

    @Test
    public void theGridComboSelectsByTextOrIndexAndTellsTheChange() {
        List<String> changes = new ArrayList<>();
        BaseGridComboComposite<String> combo = new BaseGridComboComposite<>(shell, SWT.BORDER) {
            @Override
            public void doSelectionChange(String data) {
                changes.add(data);
            }
        };
        combo.setInput(new ArrayList<>(List.of("北京", "上海", "广州")));
        show();

        // Setting the text selects the matching item without calling doSelectionChange.
        combo.setComboText("上海");
        assertEquals("上海", combo.getSelect());
        assertEquals(1, combo.getSelectionIndex());
        assertTrue(changes.isEmpty());
        combo.selectItem("广州");
        // Only selectItem and select report a change. The test expects select(-3) to land on the
        // first item, 北京.
        combo.select(-3);

        assertEquals(List.of("广州", "北京"), changes);
        // Text that is not among the items gives -1.
        assertEquals(-1, combo.indexOf("深圳"));
    }
}
