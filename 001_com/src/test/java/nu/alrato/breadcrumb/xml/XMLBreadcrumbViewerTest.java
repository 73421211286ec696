package nu.alrato.breadcrumb.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.drametia.basic.ui.test.Widgets;

public class XMLBreadcrumbViewerTest {

    private static final String XML = "<library city=\"Oslo\"><shelf no=\"1\"><book id=\"7\">Ibsen</book>"
            + "<book id=\"8\">Hamsun</book></shelf><shelf no=\"2\"/></library>";

    private Shell shell;
    private Document document;
    private XMLBreadcrumbViewer viewer;
    private final List<Object> selected = new ArrayList<>();

    @Before
    public void open() throws Exception {
        document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(XML.getBytes(StandardCharsets.UTF_8)));
        shell = new Shell(Display.getDefault());
        viewer = new XMLBreadcrumbViewer(shell, SWT.NONE);
        viewer.addSelectionChangedListener(e -> selected.add(e.getStructuredSelection().getFirstElement()));
        viewer.setInput(document);
        shell.open();
    }

    @After
    public void close() {
        for (Shell each : Display.getDefault().getShells()) {
            each.dispose();
        }
    }

    private Element element(String name, int index) {
        return (Element) document.getElementsByTagName(name).item(index);
    }

    private List<String> bar() {
        List<String> texts = new ArrayList<>();
        for (ToolItem item : ((ToolBar) viewer.getControl()).getItems()) {
            texts.add(item.getText());
        }
        return texts;
    }

    private void click(int index, int detail) {
        Event event = new Event();
        event.detail = detail;
        ((ToolBar) viewer.getControl()).getItem(index).notifyListeners(SWT.Selection, event);
    }

    @Test
    public void barShowsThePathToTheSelectedNode() {
        Element book = element("book", 0);
        viewer.setSelection(new StructuredSelection(book));

        assertEquals("[XML Document, library, shelf, book (Ibsen)]", bar().toString());
        assertEquals("XML Document\\library\\shelf\\book",
                ((ToolBar) viewer.getControl()).getItem(3).getToolTipText());
        assertEquals(book, selected.get(0));
        assertEquals(book, viewer.getStructuredSelection().getFirstElement());
    }

    @Test
    public void nodeChosenFromADropDownBecomesTheSelection() {
        viewer.setSelection(new StructuredSelection(element("shelf", 0)));
        click(2, SWT.ARROW);

        Shell dropDown = Display.getDefault().getShells()[1];
        Tree tree = Widgets.find(dropDown, Tree.class).get(0);
        List<String> children = new ArrayList<>();
        for (TreeItem item : tree.getItems()) {
            children.add(item.getText());
        }
        assertEquals("[no (1), book (Ibsen), book (Hamsun)]", children.toString());

        tree.setSelection(tree.getItem(2));
        tree.notifyListeners(SWT.DefaultSelection, new Event());

        assertTrue(dropDown.isDisposed());
        assertEquals("[XML Document, library, shelf, book (Hamsun)]", bar().toString());
        assertEquals(element("book", 1), selected.get(selected.size() - 1));
    }

    @Test
    public void clickingAnItemSelectsItAndCutsThePathThere() {
        viewer.setSelection(new StructuredSelection(element("book", 1)));
        click(1, 0);

        assertEquals("[XML Document, library]", bar().toString());
        assertEquals(element("library", 0), selected.get(selected.size() - 1));

        viewer.setInput(document);
        assertEquals("[XML Document]", bar().toString());
        assertTrue(viewer.getSelection().isEmpty());
    }

    @Test
    public void pathStartsAtTheInputAndGoesThroughAnAttributesElement() {
        viewer.setInput(element("shelf", 0));
        viewer.setSelection(new StructuredSelection(element("book", 0).getAttributeNode("id")));

        assertEquals("[shelf, book (Ibsen), id (7)]", bar().toString());
        assertNotNull(((ToolBar) viewer.getControl()).getItem(0).getImage());
    }
}
