/*
 * Exercises the grid cell editors, a table built from a column scheme, and a colour combo viewer,
 * each on the shell and display inherited from GridTestSupport. Each test builds its widgets,
 * imitates the user by sending SWT events straight to the controls or by calling editor and viewer
 * setters, and then asserts on what reaches the editor, the bean or the widget. Two tests change
 * shared setup before building anything: one writes an edited scheme to the user scheme file, and
 * one swaps the theme's grid UI provider for a proxy.
 */
package com.drametia.basic.ui.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ICellEditorListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.nebula.jface.gridviewer.cellrenderer.DefaultCellRenderer;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

import com.drametia.basic.config.xml.ConfigAssistant;
import com.drametia.basic.ui.grid.celleditor.ComboBoxEditingSupport;
import com.drametia.basic.ui.grid.celleditor.DatePickerCellEditor;
import com.drametia.basic.ui.grid.celleditor.MultiOptionComposite;
import com.drametia.basic.ui.grid.celleditor.PercentCellEditor;
import com.drametia.basic.ui.grid.celleditor.TextAreaCellEditor;
import com.drametia.basic.ui.grid.column.ColumnStyleProperty;
import com.drametia.basic.ui.grid.column.GridProperty;
import com.drametia.basic.ui.grid.dataviewer.EasyDataViewer;
import com.drametia.basic.ui.test.Widgets;
import com.drametia.basic.ui.theme.ThemeManager;
import com.drametia.basic.ui.widget.ColorGridComboViewer;

public class EditorsAndTablesTest extends GridTestSupport {

    @Test
    public void thePercentEditorShowsHundredthsAndTheDateEditorTheChosenDay() {
        PercentCellEditor percent = new PercentCellEditor(shell);
        // The editor shows the stored fraction times a hundred, so 0.125 appears as 12.5.
        percent.setValue("0.125");
        assertEquals("12.5", ((org.eclipse.swt.widgets.Text) percent.getControl()).getText());
        ((org.eclipse.swt.widgets.Text) percent.getControl()).setText("50");
        // Typed text is divided by a hundred on the way back, so 50 yields 0.5.
        assertEquals("0.5", percent.getValue());
        ((org.eclipse.swt.widgets.Text) percent.getControl()).setText("x");
        // Text that is not a number gives back the last value set, 0.125, rather than failing.
        assertEquals("0.125", percent.getValue());

        DatePickerCellEditor date = new DatePickerCellEditor(shell);
        // GregorianCalendar months count from zero, so month 2 is March and the editor reports
        // 2024-03-05.
        date.setValue(new GregorianCalendar(2024, 2, 5).getTime());
        assertEquals("2024-03-05", date.getValue());
        date.setValue("2024-12-31");
        assertEquals("2024-12-31", date.getValue());
        // An empty string clears the editor to null instead of keeping the previous date.
        date.setValue("");
        assertEquals(null, date.getValue());
    }

    @Test
    public void altEnterAddsALineToTheTextAreaAndEnterCommits() {
        TextAreaCellEditor editor = new TextAreaCellEditor(new Grid(shell, SWT.NONE));
        // A one-slot array lets the anonymous listener count commits from inside the method.
        int[] applied = new int[1];
        editor.addListener(new ICellEditorListener() {
            public void applyEditorValue() {
                applied[0]++;
            }

            public void cancelEditor() {
            }

            public void editorValueChanged(boolean oldValidState, boolean newValidState) {
            }
        });
        Text text = (Text) editor.getControl();
        text.setText("line1");
        // The caret goes after the fifth character, the end of "line1", so the line break is
        // appended there.
        text.setSelection(5);
        Event altEnter = new Event();
        altEnter.character = SWT.CR;
        altEnter.keyCode = SWT.CR;
        altEnter.stateMask = SWT.ALT;
        // Alt+Enter on KeyDown must cancel the event so the Text adds no line break of its own.
        text.notifyListeners(SWT.KeyDown, altEnter);
        assertFalse("the Text's own line break is kept out", altEnter.doit);
        // The line break only shows up after KeyUp, and the editor has not committed.
        text.notifyListeners(SWT.KeyUp, altEnter);
        assertEquals(0, applied[0]);
        assertEquals("line1\n", text.getText());

        // Plain Enter has no ALT in its stateMask, so it commits the value once.
        Event enter = new Event();
        enter.character = SWT.CR;
        enter.keyCode = SWT.CR;
        text.notifyListeners(SWT.KeyDown, enter);
        assertEquals(1, applied[0]);
    }

    @Test
    public void spaceInADialogColumnOpensTheInputBoxAndItsValueReachesTheRow() throws Exception {
        String scheme;
        try (InputStream in = getClass().getResourceAsStream("grid/scheme/PersonScheme.xml")) {
            scheme = new String(in.readAllBytes(), "UTF-8");
        }
        // The name field gets a dialog editor context, and the result is written to the user
        // scheme file before the composite is built, so the composite loads it.
        Files.write(userScheme("PersonScheme.xml").toPath(), scheme.replace("<fieldName>name</fieldName>",
                "<fieldName>name</fieldName><editorContext>dialog</editorContext>").getBytes("UTF-8"));
        BaseGridComposite composite = new BaseGridComposite(shell, BeanGridTest.class, "PersonScheme.xml");
        composite.registDataViewer(new EasyDataViewer(), Person.class);
        Person person = new Person("甲", 1, 0, true);
        composite.setInput(new ArrayList<>(List.of(person)));
        show();
        // The test expects the edited column 1 to feed person.name, which is checked at the end.
        composite.getGridTreeViewer().editElement(person, 1);
        // Only the visible Text in the grid is the open cell editor's control.
        Text text = Widgets.find(composite.getGrid(), Text.class).stream().filter(Text::isVisible).findFirst().get();
        // Releasing space opens the input box, and the call only returns after that box closes.
        // The timer therefore runs inside the box's own event loop, 100 ms later: it finds the box
        // by title, types the new value and presses the default button.
        display.timerExec(100, () -> {
            Shell box = Arrays.stream(display.getShells()).filter(s -> "输入框".equals(s.getText())).findFirst().get();
            Widgets.find(box, Text.class).get(0).setText("乙");
            box.getDefaultButton().notifyListeners(SWT.Selection, new Event());
        });
        Event space = new Event();
        space.keyCode = SWT.SPACE;
        space.character = ' ';
        text.notifyListeners(SWT.KeyUp, space);

        assertEquals("乙", person.name);
    }

    @Test
    public void multiOptionsKeepTheCheckOrderAfterThePopupIsDisposed() {
        // B is the starting choice, so it leads the result.
        MultiOptionComposite options = new MultiOptionComposite(shell, List.of("A", "B", "C"), "B", SWT.NONE);
        // C (index 2) is ticked before A (index 0), so the result lists them in click order after
        // B.
        for (int index : new int[] { 2, 0 }) {
            Button button = options.getAllBtns().get(index);
            button.setSelection(true);
            button.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
        }
        // The result must still be readable once the popup composite is disposed.
        options.dispose();
        assertEquals("B,C,A", options.getResult());
    }

    @Test
    public void aComboColumnEditsByTheIndexOfItsChoices() {
        BaseGridComposite composite = new BaseGridComposite(shell, BeanGridTest.class, "PersonScheme.xml");
        composite.registDataViewer(new EasyDataViewer(), Person.class);
        Person person = new Person("甲", 1, 0, true);
        person.note = "中";
        composite.setInput(new ArrayList<>(List.of(person)));
        // The combo edits the note field through the three listed choices, using their positions.
        ComboBoxEditingSupport support = new ComboBoxEditingSupport(composite.getGridTreeViewer(), "note",
                composite.getColumnGenerator().getDataViewers(), new String[] { "低", "中", "高" });

        // "中" is at index 1 of the choices.
        assertEquals(1, support.getValue(person));
        support.setValue(person, 2);
        // Index 7 is past the last choice, and the assertion below shows it leaves the value set
        // by index 2, "高".
        support.setValue(person, 7);
        assertEquals("高", person.note);
        assertEquals(3, ((org.eclipse.swt.custom.CCombo) support.getCellEditor(person).getControl()).getItemCount());
    }

    @Test
    public void aTableGetsItsColumnsAndStyledLabelsFromColumnProperties() {
        // The style parsed here gives a background of 250,240,200 and a bold Sans font, which the
        // last assertions look for in column 1.
        ColumnStyleProperty style = (ColumnStyleProperty) new ConfigAssistant().alias(ColumnStyleProperty.class)
                .readFromXML("<ColumnStyleProperty><backgroundRGB><red>250</red><green>240</green><blue>200</blue>"
                        + "</backgroundRGB><fontStyle>BOLD</fontStyle><fontName>Sans</fontName><fontHeight>9</fontHeight></ColumnStyleProperty>");
        // The current provider is kept so the proxy can pass calls on to it.
        com.drametia.basic.ui.grid.intf.IGridUIService plain = ThemeManager.getGridUIProvider();
        // The proxy answers getClassStyle with the parsed style. It runs interface default methods
        // through invokeDefault and sends every other call to the kept provider.
        ThemeManager.getInstance().setGridUIProvider((com.drametia.basic.ui.grid.intf.IGridUIService) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[] { com.drametia.basic.ui.grid.intf.IGridUIService.class },
                (proxy, method, args) -> "getClassStyle".equals(method.getName()) ? style
                        : method.isDefault() ? java.lang.reflect.InvocationHandler.invokeDefault(proxy, method, args)
                        : method.invoke(plain, args)));
        GridProperty scheme = new ColumnPropertyPersistent().readPluginScheme(BeanGridTest.class, "PersonScheme.xml");
        TableViewer viewer = new TableViewer(shell, SWT.BORDER);
        TableGenerator generator = new TableGenerator(viewer, scheme.getColumns());
        generator.registDataViewer(Person.class, new EasyDataViewer());
        generator.generateColumns();
        viewer.setContentProvider(ArrayContentProvider.getInstance());
        viewer.setInput(List.of(new Person("甲", 20, 2.5, true)));
        Table table = viewer.getTable();

        // The scheme yields five columns. Column 2 is headed by the age label, and column 3 shows
        // the third constructor argument, 2.5.
        assertEquals(5, table.getColumnCount());
        assertEquals("年龄", table.getColumn(2).getText());
        assertEquals("2.5", table.getItem(0).getText(3));
        assertEquals(new RGB(250, 240, 200), table.getItem(0).getBackground(1).getRGB());
        assertEquals(SWT.BOLD, table.getItem(0).getFont(1).getFontData()[0].getStyle());
    }

    @Test
    public void theColourComboViewerSelectsOneRowOfItsGrid() {
        ColorGridComboViewer viewer = new ColorGridComboViewer(shell, new DefaultCellRenderer(), 22);
        viewer.setContentProvider(ArrayContentProvider.getInstance());
        viewer.setLabelProvider(new ColumnLabelProvider());
        viewer.setInput(List.of("255,0,0", "0,255,0"));
        show();

        // Selecting by element should also put that element's label in the combo text.
        viewer.setSelection(new StructuredSelection("0,255,0"));

        assertEquals(2, viewer.getTableCombo().getTable().getItemCount());
        assertEquals("0,255,0", ((IStructuredSelection) viewer.getSelection()).getFirstElement());
        assertEquals("0,255,0", viewer.getTableCombo().getText());
    }

    @Test
    public void theColourComboViewerShowsTheNewElementsAfterARefreshOrANewInput() {
        ColorGridComboViewer viewer = new ColorGridComboViewer(shell, new DefaultCellRenderer(), 22);
        viewer.setContentProvider(ArrayContentProvider.getInstance());
        viewer.setLabelProvider(new ColumnLabelProvider());
        List<String> colours = new ArrayList<>(List.of("255,0,0", "0,255,0", "0,0,255"));
        viewer.setInput(colours);
        show();

        // The viewer reads the same list, so removing the first colour and refreshing should leave
        // two rows.
        colours.remove(0);
        viewer.refresh();
        assertEquals(List.of("0,255,0", "0,0,255"), texts(viewer.getTableCombo().getTable()));
        // A new input replaces every row rather than adding to the old ones.
        viewer.setInput(List.of("1,1,1", "2,2,2", "3,3,3"));
        assertEquals(List.of("1,1,1", "2,2,2", "3,3,3"), texts(viewer.getTableCombo().getTable()));
    }

    /**
     * Collects the column-0 text of each grid item, in row order.
     */
    private static List<String> texts(Grid grid) {
        List<String> texts = new ArrayList<>();
        for (GridItem item : grid.getItems()) {
            texts.add(item.getText(0));
        }
        return texts;
    }
}
