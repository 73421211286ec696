/*
 * Checks the action framework from outside. A composite marked with HScanner is expected to turn
 * the annotated classes of the sample package into actions whose texts, tool tips and shortcuts
 * come from their annotations, and to run them from buttons, key events, button bars and menus; a
 * second test builds HAction objects by hand. Each test gets a fresh shell, disposed after it.
 */
package com.drametia.basic.ui.action;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Test;

import com.drametia.basic.ui.widget.HComposite;
import com.drametia.basic.ui.widget.annotation.HScanner;

public class HActionTest {

    /**
     * actionPath names the package of OpenAction and SaveAction; saved is the log both write to,
     * and fileName is the value that SaveAction's HComParam of that name is expected to receive.
     */
    @HScanner(actionPath = "com.drametia.basic.ui.action.sample")
    public static class Editor extends HComposite {
        public final List<String> saved = new ArrayList<>();
        String fileName = "a.txt";

        public Editor(Shell parent) {
            super(parent, SWT.NONE);
        }
    }

    private final Shell shell = new Shell(Display.getDefault());

    @After
    public void disposeShell() {
        shell.dispose();
    }

    @Test
    public void aScannedCompositeRunsItsAnnotatedActionsWithInjectedRunners() {
        Editor editor = new Editor(shell);
        HAction save = editor.getActGrp().getHAction("save");

        // The shortcut is expected after a tab in the text and in brackets in the tool tip;
        // OpenAction, which has no id, is found by its class name and shows its &O mnemonic in
        // brackets.
        assertEquals("Save\tCtrl+S", save.getText());
        assertEquals("Save the file(Ctrl+S)", save.getToolTipText());
        assertEquals("Open(&O)", editor.getActGrp().getHAction("OpenAction").getText());
        Button button = new Button(editor, SWT.PUSH);
        assertTrue(editor.bindHAction(button, "save"));
        assertEquals("Save\tCtrl+S", button.getText());
        // Save runs once through the bound button and once through the Ctrl+S event, hence a.txt
        // twice in the log.
        button.notifyListeners(SWT.Selection, new Event());
        Event ctrlS = new Event();
        ctrlS.stateMask = SWT.CTRL;
        ctrlS.keyCode = 's';
        assertTrue(editor.getActGrp().runAction(ctrlS));
        assertEquals(Arrays.asList("a.txt", "a.txt"), editor.saved);
    }

    @Test
    public void aClickOnADropDownItemsBodyRunsItsFirstEntry() {
        List<String> ran = new ArrayList<>();
        HAction export = new HAction("导出", IAction.AS_DROP_DOWN_MENU);
        HAction excel = new HAction("导出Excel") {
            @Override
            public void run() {
                ran.add(getText());
            }
        };
        for (HAction action : List.of(export, excel)) {
            action.setPosition(HActionGrp.POS_TOOLBAR);
            action.setGroup("0");
            action.setIndex("1");
        }
        export.setId("export");
        // A path equal to export's id makes excel an entry of the export drop-down; the two share
        // position, group and index.
        excel.setPath("export");
        HActionGrp group = new HActionGrp();
        group.addHAction(export, excel);

        group.fillActionToolBars(shell, true, SWT.FLAT).getItem(0).notifyListeners(SWT.Selection, new Event());
        assertEquals(List.of("导出Excel"), ran);
    }

    @Test
    public void actionsFillTheirButtonBarsAndMenusByPosition() {
        Editor editor = new Editor(shell);
        HComposite bar = editor.getActGrp().fillButtonBars(shell, true, false, SWT.HORIZONTAL);
        Control[] buttons = bar.getChildren();
        MenuManager menu = new MenuManager();
        editor.getActGrp().fillContextMenu(menu);

        // Both actions are expected on the button bar with Open first, but only one in the context
        // menu; Open's position is all and Save's is TOOLBAR.
        assertEquals(2, buttons.length);
        assertEquals("Open(&O)", ((Button) buttons[0]).getText());
        assertEquals(null, ((Button) buttons[0]).getImage());
        IContributionItem[] items = menu.getItems();
        assertEquals(1, items.length);
        ((Button) buttons[1]).notifyListeners(SWT.Selection, new Event());
        assertEquals(List.of("a.txt"), editor.saved);
        assertNotNull(HActionGrp.shortKey2Int("Ctrl+S"));
        assertArrayEquals(new Object[] { SWT.CTRL | 'S', SWT.CTRL | 's' },
                new Object[] { HActionGrp.shortKey2Int("Ctrl+S").left(), HActionGrp.shortKey2Int("Ctrl+S").right() });
    }
}
