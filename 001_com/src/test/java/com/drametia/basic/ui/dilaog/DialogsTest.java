/*
 * Opens each dialog with blocking off so the test can drive its widgets, find them through
 * Widgets.find and read the result afterwards. Buttons are clicked by sending Selection events.
 * Where OK ends in CommonDialog.close, pressOkUpToClose expects an IllegalStateException, and the
 * dialog's state is checked after it. A temporary folder backs the rename test, and the shell that
 * parents every dialog is disposed after each test.
 */
package com.drametia.basic.ui.dilaog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.drametia.basic.ui.progress.ProgressDialog;
import com.drametia.basic.ui.test.Widgets;
import com.drametia.basic.ui.util.CommonDialog;
import com.drametia.basic.ui.util.FileDialogCreator;
import com.drametia.basic.ui.widget.HWizard;

/**
 * The dialogs open without blocking; a CommonDialog closes only inside the running workbench, so
 * these tests look at a dialog up to its close and then dispose its shell.
 */
public class DialogsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Shell shell = new Shell(Display.getDefault());

    @After
    public void disposeShell() {
        shell.dispose();
    }

    private static Button button(Shell dialog, String text) {
        // Takes the first button with exactly this text; get throws when none matches, which fails
        // the test.
        return Widgets.find(dialog, Button.class).stream().filter(b -> b.getText().equals(text)).findFirst().get();
    }

    private static void click(Button button) {
        if ((button.getStyle() & (SWT.CHECK | SWT.RADIO)) != 0) {
            // notifyListeners does not toggle a check or radio button the way a real click does,
            // so its state is flipped by hand first.
            button.setSelection(!button.getSelection());
        }
        button.notifyListeners(SWT.Selection, new Event());
    }

    /** OK reaches CommonDialog.close, which needs the workbench. */
    private static void pressOkUpToClose(Shell dialog, String okText) {
        try {
            click(button(dialog, okText));
            // Reached only when close returns without the exception.
            fail("closing needs the workbench");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void theOptionDialogsShowTheirOptionsAndTellTheChoice() {
        SingleSelectOptionDialog single = new SingleSelectOptionDialog(shell, "导出", "格式", List.of("xls", "csv"));
        single.setSelected("csv");
        single.setBlockOnOpen(false);
        single.open();
        assertEquals("导出", single.getShell().getText());
        assertEquals(new org.eclipse.swt.graphics.Point(300, 180), single.getShell().getSize());
        assertTrue(button(single.getShell(), "csv").getSelection());
        click(button(single.getShell(), "xls"));
        assertEquals("xls", single.getSelected());
        // Deselecting a radio also fires Selection; the dialog is expected to ignore that event,
        // so xls stays selected.
        button(single.getShell(), "csv").setSelection(false);
        button(single.getShell(), "csv").notifyListeners(SWT.Selection, new Event());
        assertEquals("xls", single.getSelected());
        single.getShell().dispose();

        MultiSelectOptionDialog multi = new MultiSelectOptionDialog(shell, "列", "显示", List.of("a", "b", "c"));
        multi.setSelected(List.of("c"));
        multi.setBlockOnOpen(false);
        multi.open();
        click(button(multi.getShell(), "a"));
        // The selection is expected in option order, a before c, even though c was selected first.
        pressOkUpToClose(multi.getShell(), "OK");
        assertEquals(List.of("a", "c"), multi.getSelected());
        multi.getShell().dispose();

        CommonCheckDialog check = new CommonCheckDialog(shell, "删除", "确定删除？", "不再提示");
        check.setBlockOnOpen(false);
        check.open();
        assertTrue(Widgets.find(check.getShell(), Label.class).stream().anyMatch(l -> l.getText().equals("确定删除？")));
        click(button(check.getShell(), "不再提示"));
        assertTrue(check.isChkResult());
        check.getShell().dispose();
    }

    @Test
    public void aDialogThatFailsWhileOpeningCountsAsCancelled() {
        CommonDialog broken = new CommonDialog(shell) {
            @Override
            protected Control createDialogArea(Composite parent) {
                throw new IllegalStateException("no content");
            }
        };
        broken.setBlockOnOpen(false);
        // open is expected to return CANCEL, not throw, when creating the content fails.
        assertEquals(Window.CANCEL, broken.open());
    }

    @Test
    public void renamingKeepsTheDirectoryAndTheExtension() throws Exception {
        File file = tmp.newFile("report.2024.xls");
        ChangeFileNameDialog dialog = new ChangeFileNameDialog(shell, file);
        dialog.setBlockOnOpen(false);
        dialog.open();
        List<Text> texts = Widgets.find(dialog.getShell(), Text.class);
        // The first text drops only the last extension, so a name with two dots keeps its inner
        // one.
        assertEquals("report.2024", texts.get(0).getText());
        Event star = new Event();
        star.character = '*';
        star.keyCode = '*';
        texts.get(1).notifyListeners(SWT.KeyDown, star);
        // doit false means the dialog rejects the star key.
        assertFalse(star.doit);
        // The trailing space is expected to be trimmed from the new name.
        texts.get(1).setText("年报 ");

        pressOkUpToClose(dialog.getShell(), "OK");

        // The renamed file stays in the same folder and gets the old extension back.
        assertEquals(new File(tmp.getRoot(), "年报.xls"), dialog.getNewFile());
        assertTrue(dialog.getNewFile().exists());
        assertFalse(file.exists());
        dialog.getShell().dispose();
    }

    @Test
    public void theWizardDialogShowsItsPagesAndCanLeaveOutItsTitleArea() {
        HWizard wizard = new HWizard();
        wizard.addPage(new WizardPage("p1", "第一步", null) {
            @Override
            public void createControl(Composite parent) {
                setControl(new Label(parent, SWT.NONE));
            }
        });
        CommonWizardDialog dialog = new CommonWizardDialog(shell, wizard, false);
        dialog.setBlockOnOpen(false);
        dialog.open();

        // Three parents up from the Finish button is the dialog's work area; a y of 0 means
        // nothing, such as a title area, is laid out above it.
        Composite workArea = dialog.getButton(org.eclipse.jface.dialogs.IDialogConstants.FINISH_ID).getParent().getParent().getParent();
        assertEquals(0, workArea.getBounds().y);
        assertFalse(wizard.performFinish());
        dialog.close();
        // close disposes the shell, and a JFace window then returns null from getShell.
        assertTrue(dialog.getShell() == null);
    }

    @Test
    public void theProgressDialogRunsTheTaskUnderItsTitle() throws Exception {
        ProgressDialog dialog = new ProgressDialog(shell, "正在导出");
        String[] task = new String[1];
        // The task has run by the time run returns, so its result can be read at once.
        dialog.run(false, false, monitor -> task[0] = "done");
        assertEquals("done", task[0]);
    }

    @Test
    public void theSaveDialogStartsInItsFolderWithTheFileNameOnly() {
        FileDialog save = FileDialogCreator.getSaveDialog(shell, "out/a.xls", "/tmp");
        // Only the name part of the path becomes the file name, and the filter path comes from the
        // last argument.
        assertEquals("a.xls", save.getFileName());
        assertEquals("/tmp", save.getFilterPath());
        assertTrue(save.getOverwrite());
        FileDialogCreator.setFilter(save, new String[] { "*.xls" }, new String[] { "Excel" });
        assertEquals("*.xls", save.getFilterExtensions()[0]);
        // A null name gives an empty file name.
        assertEquals("", FileDialogCreator.getSaveDialog(shell, null, null).getFileName());
        assertEquals("打开", FileDialogCreator.getOpenDialog(shell).getText());
    }
}
