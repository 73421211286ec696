/*
 * Checks that a settings menu and a scrolling column of sections stay in step. Clicking a menu
 * entry scrolls to its section, and scrolling marks the entry of the section in view. The two
 * composites listen to each other's property changes, wired both ways before the shell is packed
 * and opened.
 */
package com.drametia.basic.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Test;

import com.drametia.basic.ui.test.Widgets;

public class SettingScreenTest {

    /**
     * Three titled sections, each 300 pixels tall, in a 400-pixel scrolling area. The content is
     * taller than the view, so later sections sit at positive offsets.
     */
    static class Sections extends AbstractSettingContentCompusite {
        Sections(Composite parent) {
            super(parent, SWT.V_SCROLL);
        }

        @Override
        protected void createContent() {
            for (String title : List.of("常规", "显示", "高级")) {
                SettingContentItemCompusite section = new SettingContentItemCompusite(getContent(), SWT.NONE, title);
                section.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 1, 1));
                ((GridData) section.getLayoutData()).heightHint = 300;
                listComps.add(section);
            }
        }
    }

    private final Shell shell = new Shell(Display.getDefault());

    @After
    public void disposeShell() {
        shell.dispose();
    }

    @Test
    public void theMenuAndTheSectionsFollowEachOther() {
        shell.setLayout(new GridLayout(2, false));
        SettingMenuComposite menu = new SettingMenuComposite(shell, SWT.NONE);
        menu.setLayoutData(new GridData(190, 400));
        Sections sections = new Sections(shell);
        sections.setLayoutData(new GridData(400, 400));
        // The menu gets one entry per section title, in section order.
        menu.createContent(sections.getCompTitleList());
        menu.addPropertyChangeListener(sections);
        sections.addPropertyChangeListener(menu);
        shell.pack();
        shell.open();
        // Sizes the scrolled content once the shell is open, then runs pending events so the
        // scroll bar has its range before anything is checked.
        sections.resize();
        Widgets.flush();
        List<SettingMenuItem> items = Widgets.find(menu, SettingMenuItem.class);
        assertTrue(items.get(0).isChecked());

        Event click = new Event();
        click.button = 1;
        click.x = 2;
        click.y = 2;
        // A left-button release at (2,2) on the second entry scrolls to the offset of the 显示
        // section and moves the check mark to that entry.
        items.get(1).notifyListeners(SWT.MouseUp, click);

        assertEquals(sections.getlocationHeight("显示"), sections.getVerticalBar().getSelection());
        assertTrue(sections.getVerticalBar().getSelection() > 0);
        assertTrue(items.get(1).isChecked());
        assertFalse(items.get(0).isChecked());

        sections.getVerticalBar().setSelection(0);
        // setSelection on a scroll bar sends no event, so Selection is fired by hand to let the
        // sections report the change to the menu.
        sections.getVerticalBar().notifyListeners(SWT.Selection, new Event());
        assertTrue(items.get(0).isChecked());
        assertFalse(items.get(1).isChecked());
    }
}
