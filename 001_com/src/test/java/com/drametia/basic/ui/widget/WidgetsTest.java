package com.drametia.basic.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.junit.After;
import org.junit.Test;

import com.drametia.basic.ui.pagebar.IPageSelectionListener;
import com.drametia.basic.ui.pagebar.PageBarComposite;
import com.drametia.basic.ui.test.Widgets;
import com.drametia.basic.ui.util.ColorUtils;
import com.drametia.basic.ui.widget.intf.IOperateBarModifyListener;
import com.drametia.basic.ui.widget.intf.OperateType;
import com.drametia.basic.ui.widget.util.CTabFolderUtil;
import com.drametia.basic.ui.widget.util.MenuUtil;
import com.drametia.basic.ui.widget.util.WidgetFactory;

public class WidgetsTest {

    private final Display display = Display.getDefault();
    private final Shell shell = new Shell(display);

    @After
    public void disposeShell() {
        shell.dispose();
    }

    private static Event typed(char character, int start, int end, String text) {
        Event event = new Event();
        event.character = character;
        event.start = start;
        event.end = end;
        event.text = text;
        return event;
    }

    private static void click(Control control) {
        Event up = new Event();
        up.button = 1;
        up.x = 4;
        up.y = control.getSize().y / 2;
        control.notifyListeners(SWT.MouseUp, up);
    }

    @Test
    public void themedWidgetsShowTheirTextAsGiven() {
        HLabel label = new HLabel(shell, SWT.NONE);
        label.setText("A&B");
        HText text = new HText(shell, SWT.BORDER);
        text.setTextWithNull2Str(null);
        HToolBar toolBar = new HToolBar(shell, SWT.FLAT);
        WidgetFactory.createToolItem(toolBar, "刷新");

        assertEquals("A&&B", label.getText());
        assertEquals(ColorUtils.COLOR_CONTROL_CONTAINER, label.getBackground());
        assertEquals("", text.getText());
        assertEquals("刷新", toolBar.getToolItem("刷新").getText());
    }

    @Test
    public void textInputsIgnoreTheHintCheckEachEditAndLimitNumbers() {
        HTipText tip = new HTipText(shell, SWT.BORDER, "请输入");
        tip.setText(" 请输入 ");
        assertTrue(tip.isEmpty());

        List<String> values = new ArrayList<>();
        HMessageText message = new HMessageText(shell, "", "名称", SWT.BORDER) {
            @Override
            protected void verify(String value) {
                values.add(value);
            }
        };
        message.setText("abc");
        Text inner = Widgets.find(message, Text.class).get(0);
        inner.notifyListeners(SWT.Verify, typed('x', 1, 2, ""));
        inner.notifyListeners(SWT.Verify, typed((char) 0, 3, 3, "de"));
        inner.notifyListeners(SWT.Verify, typed(SWT.BS, 0, 1, ""));
        inner.notifyListeners(SWT.Verify, typed((char) 0, 0, 2, ""));
        assertEquals(List.of("abc", "axc", "abcde", "bc", "c"), values);

        HNumLimitText limit = new HNumLimitText(shell, "数量", 3, SWT.BORDER);
        Event letter = typed('a', 0, 0, "a");
        limit.notifyListeners(SWT.Verify, letter);
        assertFalse(letter.doit);
        assertEquals(3, limit.getTextLimit());
        limit.setText("12");
        assertEquals("12", limit.getText());

        VerifyComposite verify = new VerifyComposite(shell, "名称", "", SWT.BORDER) {
            @Override
            protected void verifyInput(VerifyResult result, String value) {
                result.setComplete(!value.isEmpty());
                result.setMsg(value.isEmpty() ? "不能为空" : "");
            }
        };
        assertFalse(verify.verify("").isComplete());
        assertTrue(verify.verify("x").isComplete());

        NecessaryPointComposite necessary = WidgetFactory.createNecessaryHtext(shell, true);
        assertTrue(necessary.getControl() instanceof Text);
        assertEquals("*", Widgets.find(necessary, Label.class).get(0).getText());
        HNumberText number = new HNumberText(shell, SWT.BORDER);
        number.setText("2.5");
        assertEquals(Double.valueOf(2.5), number.getValue());
    }

    @Test
    public void aFilePickerOffersAllFiltersFirstAndShowsThePathChosen() {
        String[][] filters = new String[1][];
        HSelectFileComposite picker = new HSelectFileComposite(shell, "文件", "选择", new String[] { "*.txt", "*.csv" },
                new String[] { "文本", "表格" }) {
            @Override
            public FileDialog getFileDialog() {
                return new FileDialog(shell) {
                    @Override
                    protected void checkSubclass() {
                    }

                    @Override
                    public String open() {
                        filters[0] = getFilterExtensions();
                        return "/tmp/a.csv";
                    }
                };
            }
        };
        Button browse = Widgets.find(picker, Button.class).get(0);
        browse.notifyListeners(SWT.Selection, new Event());

        assertEquals("*.txt;*.csv", filters[0][0]);
        assertEquals("/tmp/a.csv", picker.getValue());
        picker.setValue("");
        assertEquals("/tmp/a.csv", picker.getValue());
    }

    @Test
    public void theFactoryBuildsAndHidesControlsAndTheHelpersFindTabsAndMenuItems() {
        shell.setLayout(new org.eclipse.swt.layout.GridLayout());
        Button button = WidgetFactory.createButton(shell, "确定", (org.eclipse.swt.events.SelectionListener) null);
        button.setLayoutData(new GridData());
        WidgetFactory.hide(button);
        assertTrue(((GridData) button.getLayoutData()).exclude);
        assertFalse(button.getVisible());
        assertEquals(2, WidgetFactory.createTableCombo(shell, new String[] { "编号", "名称" }).getTable().getItemCount());

        CTabFolder folder = WidgetFactory.createTabFolder(shell);
        WidgetFactory.createTabItem(folder, "一", new Composite(folder, SWT.NONE));
        WidgetFactory.createTabItem(folder, "二", new Composite(folder, SWT.NONE));
        assertEquals(1, CTabFolderUtil.findCTabItemIndex(folder, "二"));

        Menu menu = new Menu(shell);
        new MenuItem(menu, SWT.PUSH).setText("复制");
        new MenuItem(menu, SWT.SEPARATOR);
        new MenuItem(menu, SWT.PUSH).setText("删除");
        new MenuItem(menu, SWT.SEPARATOR);
        new MenuItem(menu, SWT.PUSH).setText("粘贴");
        MenuUtil.removeMenuItems(menu, List.of("删除"));
        assertEquals(3, menu.getItemCount());
    }

    @Test
    public void aSashFormCollapsesAPartAndBringsItBack() {
        shell.setSize(600, 400);
        shell.setLayout(new org.eclipse.swt.layout.FillLayout());
        HSimpleSashForm form = new HSimpleSashForm(shell, SWT.HORIZONTAL);
        Composite left = new Composite(shell, SWT.NONE);
        Composite right = new Composite(shell, SWT.NONE);
        form.addControls(left, right).setWeights(new int[] { 1, 2 });
        shell.layout(true, true);
        int width = left.getSize().x;

        form.doCollapsePart(form.getSashButtons()[0]);
        int collapsed = left.getSize().x;
        form.doRusume(form.getSashButtons()[0]);

        assertTrue(width > 150 && width < 250);
        assertTrue(collapsed < width / 4);
        assertTrue(Math.abs(left.getSize().x - width) < 10);
    }

    @Test
    public void pageBarsAskForTheNeighbouringAndTypedPages() {
        List<String> asked = new ArrayList<>();
        PageBarComposite bar = new PageBarComposite(shell, SWT.NONE, 2, 3);
        bar.addPageSelectionListener(new IPageSelectionListener() {
            public void firstPageSelection(PageBarComposite p) {
                asked.add("first");
            }

            public void previousPageSelection(PageBarComposite p) {
                asked.add("previous");
            }

            public void nextPageSelection(PageBarComposite p) {
                asked.add("next");
            }

            public void lastPageSelection(PageBarComposite p) {
                asked.add("last");
            }

            public void gotoPageSelection(PageBarComposite p) {
                asked.add("goto " + p.getGotoPage());
            }

            public void rowCountSelection(PageBarComposite p) {
                asked.add("rows " + p.getRowCount());
            }
        });
        for (ToolItem item : bar.getToolBar().getItems()) {
            item.notifyListeners(SWT.Selection, new Event());
        }
        assertEquals(List.of("first", "previous", "next", "last"), asked);

        HPageBar pageBar = new HPageBar(shell, SWT.NONE);
        pageBar.setTotalPage(3);
        pageBar.setCurrentPage(3);
        List<Integer> pages = new ArrayList<>();
        pageBar.addPageBarListener(pages::add);
        for (ToolItem item : Widgets.find(pageBar, ToolBar.class).get(0).getItems()) {
            item.notifyListeners(SWT.Selection, new Event());
        }
        assertEquals(List.of(1, 2, 3), pages);
    }

    @Test
    public void theSearchBarCountsWithWrapAndTheFilterBarFiltersOnEnter() {
        List<String> keys = new ArrayList<>();
        HSearchComposite search = new HSearchComposite(shell, "关键字", true) {
            @Override
            protected void doKeyWordChange(String text) {
                super.doKeyWordChange(text);
                keys.add(text);
            }
        };
        search.setTotal(3);
        ToolItem[] items = Widgets.find(search, ToolBar.class).get(0).getItems();
        items[0].notifyListeners(SWT.Selection, new Event());
        assertEquals(3, search.current);
        items[1].notifyListeners(SWT.Selection, new Event());
        assertEquals(1, search.current);
        assertEquals(1, keys.size());

        List<String> filtered = new ArrayList<>();
        FilterComposite filter = new FilterComposite(shell, "过滤") {
            @Override
            protected void doFilter(String text) {
                filtered.add(text);
            }
        };
        Text text = Widgets.find(filter, Text.class).get(0);
        text.setText(" 张 ");
        Event enter = new Event();
        enter.character = SWT.CR;
        enter.keyCode = SWT.CR;
        text.notifyListeners(SWT.KeyUp, enter);
        assertEquals(List.of("张"), filtered);
    }

    @Test
    public void aChipGroupOpensSelectsAndClosesChips() {
        ChipGroup group = new ChipGroup(shell);
        List<Object> opened = new ArrayList<>();
        group.addListener(SWT.Selection, e -> opened.add(e.widget));
        group.open("一").open("二").open("三");
        group.open("二");
        assertEquals("二", group.getSelection().getText());

        group.close("二");
        assertEquals(List.of("一", "三"), group.getTexts());
        assertEquals("三", group.getSelection().getText());
        assertEquals(4, opened.size());

        ChipsEx first = group.get("一");
        click(first);
        assertTrue(first.getSelection());
        assertFalse(group.get("三").getSelection());
        group.open("四");
        click(first);
        group.close("四");
        assertTrue(group.get("三").getSelection());
        assertFalse(first.getSelection());

        ChipsButtonEx chipButton = new ChipsButtonEx(shell, "保存", ChipsButtonEx.PRIMARY, null);
        List<String> pressed = new ArrayList<>();
        chipButton.addSelectionListener(new org.eclipse.swt.events.SelectionAdapter() {
            @Override
            public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
                pressed.add(((ChipsButtonEx) e.widget).getText());
            }
        });
        click(chipButton);
        assertEquals(List.of("保存"), pressed);
    }

    @Test
    public void aTitledSectionHidesAndShowsItsContentOnClick() {
        shell.setLayout(new org.eclipse.swt.layout.GridLayout());
        ExpandWithItem section = new ExpandWithItem(shell, SWT.NONE);
        section.setText("高级");
        new Label(section.getContentCom(), SWT.NONE).setText("内容");
        Control title = section.getChildren()[0];
        Control content = section.getChildren()[1];

        click(title);
        assertFalse(content.getVisible());
        click(title);
        assertTrue(content.getVisible());

        ScrolledCompositeEx scrolled = new ScrolledCompositeEx(shell);
        new Label(scrolled.getContent(), SWT.NONE).setText("一段很长的文字一段很长的文字一段很长的文字");
        scrolled.resize();
        assertTrue(scrolled.getMinWidth() > 50);
    }

    @Test
    public void decorativePanelsAndTheCanvasLabelDrawTheirText() {
        HBorderTextComposite border = new HBorderTextComposite(shell, "说明", "内容");
        RoundRectangleComposite round = new RoundRectangleComposite(shell, SWT.NONE);
        org.eclipse.swt.graphics.Image image = com.drametia.mole.resourcemanager.ResourceManager.getImage("icons/导出.png");
        LabelCanvas canvas = new LabelCanvas(shell, image, image, "导出");
        shell.setSize(400, 300);
        shell.open();
        Widgets.flush();
        assertEquals("导出", canvas.getText());
        assertTrue(canvas.computeSize(SWT.DEFAULT, SWT.DEFAULT).x > 0);
        assertNotNull(border.getChildren());
        assertFalse(round.isDisposed());
    }

    @Test
    public void theOperateBarTellsTheChosenType() {
        OperateBar bar = new OperateBar(shell, SWT.NONE);
        List<OperateType> types = new ArrayList<>();
        bar.addModifyListener((IOperateBarModifyListener) types::add);
        bar.setOperateType(OperateType.INSERT);
        Button replace = Widgets.find(bar, Button.class).get(2);
        bar.setOperateType(OperateType.REPLACE);
        replace.notifyListeners(SWT.Selection, new Event());
        assertEquals(List.of(OperateType.REPLACE), types);
    }

    @Test
    public void theToolBarKeepsTheControlsAddedToIt() {
        HToolBarExComposite toolBar = new HToolBarExComposite(shell, SWT.NONE) {
            @Override
            protected void createToolItem(ToolBar tb) {
                WidgetFactory.createToolItem(tb, "新建");
            }
        };
        Text text = new Text(Widgets.find(toolBar, ToolBar.class).get(0), SWT.BORDER);
        toolBar.addControl2ToolBar(text, true);
        toolBar.refreshToolbar();
        assertTrue(toolBar.containControl(text));
        toolBar.removeControlFromToolBar(text);
        assertFalse(toolBar.containControl(text));
    }
}
