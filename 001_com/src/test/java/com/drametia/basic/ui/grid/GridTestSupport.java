/*
 * Provides the shared fixture for the grid UI tests. Before each test it swaps ThemeManager's grid
 * UI service for one with fixed fonts and sizes, whose default and user scheme paths point at
 * fresh temporary folders, and opens a sized shell. After each test it disposes the shell and
 * reinstalls the service it replaced. Subclasses build widgets on shell and call show() when they
 * need them on screen. They use userScheme to find the files a grid saved.
 */
package com.drametia.basic.ui.grid;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import com.drametia.basic.ui.grid.intf.IGridUIService;
import com.drametia.basic.ui.test.Widgets;
import com.drametia.basic.ui.theme.ThemeManager;
import com.drametia.mole.resourcemanager.ResourceManager;

/** A shell and a grid UI service whose user schemes go to a temporary folder. */
public abstract class GridTestSupport {

    /** A row of the test grids (scheme PersonScheme.xml beside this class). */
    public static class Person {
        /**
         * Public fields with boxed types; note is not set by the constructor and stays null until
         * a test assigns it.
         */
        public String name;
        public Integer age;
        public Double salary;
        public Boolean active;
        public String note;

        public Person(String name, int age, double salary, boolean active) {
            this.name = name;
            this.age = age;
            this.salary = salary;
            this.active = active;
        }

        @Override
        public String toString() {
            // The name is what a row shows wherever it is rendered through toString.
            return name;
        }
    }

    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards, so saved schemes never
     * carry over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    protected final Display display = Display.getDefault();
    protected Shell shell;
    /**
     * The service that was active before this test, reinstalled by the After method.
     */
    private IGridUIService previous;

    @Before
    public void openShellAndUseATemporarySchemeFolder() throws Exception {
        File userDir = tmp.newFolder("user");
        File defaultDir = tmp.newFolder("default");
        // Read before the swap so that the restore does not reinstall this test service.
        previous = ThemeManager.getGridUIProvider();
        ThemeManager.getInstance().setGridUIProvider(new IGridUIService() {
            public Font getGridFont() {
                return ResourceManager.getFont("Sans", 9, SWT.NORMAL);
            }

            public Font getGridSelectFont() {
                return ResourceManager.getFont("Sans", 9, SWT.BOLD);
            }

            public String getGridFontName() {
                return "Sans";
            }

            public String getGridFontHeight() {
                return "9";
            }

            public int getGridItemHeight() {
                return 24;
            }

            public String getDefaultGridSchemaPath() {
                return defaultDir.getPath();
            }

            public String getUserGridSchemaPath() {
                return userDir.getPath();
            }

            public int getScrollCount(Event event) {
                return 1;
            }

            public Rectangle getWindowRect(Control control) {
                return null;
            }

            public boolean showToolTip() {
                return true;
            }
        });
        shell = new Shell(display);
        shell.setLayout(new FillLayout());
        // FillLayout makes a single child fill the shell.
        shell.setSize(700, 300);
    }

    @After
    public void disposeShellAndRestoreTheService() {
        shell.dispose();
        ThemeManager.getInstance().setGridUIProvider(previous);
    }

    protected void show() {
        shell.open();
        Widgets.flush();
    }

    protected File userScheme(String name) {
        // Asks whatever service is current, so it follows a provider that a test installs on top
        // of this one.
        return new File(ThemeManager.getGridUIProvider().getUserGridSchemaPath(), name);
    }
}
