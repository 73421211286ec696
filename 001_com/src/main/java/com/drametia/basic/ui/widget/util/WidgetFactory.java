/*
 * Static helpers that build SWT, JFace and Nebula widgets with their text, image, style and
 * optional listeners already applied, plus utilities that enable, hide or strip existing controls,
 * menu items, tool items and grid editing. Most overloads funnel into one fuller variant, and a
 * listener argument is attached only when it is non-null, so callers may pass null to skip it.
 * Tool bars built here share the two cached cursors and switch between them on mouse movement. A
 * pop-up tool item keeps its lazily created menu in the item's data under the key "menu", which
 * both the selection and dispose listeners read. The static cursor fields read
 * Display.getCurrent() at class initialisation, so the class must first be loaded on a thread that
 * owns a Display.
 */
package com.drametia.basic.ui.widget.util;

import com.drametia.basic.ui.progress.ProgressDialog;
import com.drametia.basic.ui.util.FileDialogCreator;
import com.drametia.basic.ui.util.ShellUtils;
import com.drametia.basic.ui.widget.ChipsButtonEx;
import com.drametia.basic.ui.widget.HButton;
import com.drametia.basic.ui.widget.HCTabFolder;
import com.drametia.basic.ui.widget.HComposite;
import com.drametia.basic.ui.widget.HGroup;
import com.drametia.basic.ui.widget.HLabel;
import com.drametia.basic.ui.widget.HNumberText;
import com.drametia.basic.ui.widget.HText;
import com.drametia.basic.ui.widget.HToolBar;
import com.drametia.basic.ui.widget.HandCLabel;
import com.drametia.basic.ui.widget.NecessaryPointComposite;
import com.drametia.basic.ui.widget.ScrolledCompositeEx;
import com.drametia.mole.resourcemanager.ResourceManager;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.StringUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.tablecombo.TableCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.internal.SWTEventListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.CoolBar;
import org.eclipse.swt.widgets.CoolItem;
import org.eclipse.swt.widgets.Decorations;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.TypedListener;
import org.eclipse.ui.forms.widgets.Hyperlink;

/**
 * 
 * 控件工厂类
 * 
 */
@SuppressWarnings("restriction")
public class WidgetFactory
{
    /**
     * System cursors belong to the Display and must not be disposed by this class; this one is
     * shown while the pointer is over a tool item that has visible text.
     */
    private static Cursor handCursor = Display.getCurrent().getSystemCursor(SWT.CURSOR_HAND);

    /**
     * Cursor restored when the pointer is over empty tool bar space, over an item whose text is
     * blank, or when it leaves the tool bar.
     */
    private static Cursor arrowCursor = Display.getCurrent().getSystemCursor(SWT.CURSOR_ARROW);

    /**
     * Delegates to the style-taking variant with SWT.NONE, giving an ordinary push button.
     */
    public static HButton createButton(Composite parent, String text, Image image,
            SelectionListener listener)
    {
        return createButton(parent, text, SWT.NONE, image, listener);
    }

    /**
     * Resolves the image by name through ResourceManager, except for an empty or null name, which
     * yields a button without an image.
     */
    public static HButton createButton(Composite parent, String text, String imageName,
            SelectionListener listener)
    {
        // Checked first so that ResourceManager is never asked to look up an empty or null name.
        if (StringUtil.isStringEmptyOrNull(imageName))
        {
            return createButton(parent, text, SWT.NONE, null, listener);
        }
        return createButton(parent, text, SWT.NONE, ResourceManager.getImage(imageName), listener);
    }

    /**
     * Base variant that the other plain button overloads reach; the style goes to the HButton
     * constructor unchanged, so SWT.CHECK or SWT.RADIO here produces those button kinds.
     */
    public static HButton createButton(Composite parent, String text, int sytle, Image image,
            SelectionListener listener)
    {
        HButton button = new HButton(parent, sytle);
        button.setText(text);
        button.setImage(image);
        // A null listener is allowed and simply leaves the button without a selection handler.
        if (listener != null)
        {
            button.addSelectionListener(listener);
        }
        return button;
    }

    /**
     * Passes an empty image name, which the name-based overload turns into a button with no image.
     */
    public static HButton createButton(Composite parent, String text, SelectionListener listener)
    {
        return createButton(parent, text, "", listener);
    }

    /**
     * 
     * 创建下拉框
     * 
     * @param parent
     * @param items
     *            列表下拉记录
     * @param listener
     *            选择事件
     * @param style
     *            样式
     * @return
     */
    public static Combo createCombo(Composite parent, String[] items, SelectionListener listener,
            int style)
    {
        // A null items array leaves the combo empty; setItems replaces any entries rather than
        // appending to them.
        Combo combo = new Combo(parent, style);
        if (items != null)
        {
            combo.setItems(items);
        }
        if (listener != null)
        {
            combo.addSelectionListener(listener);
        }
        return combo;
    }

    /**
     * Check button left in its initial selection state; use the boolean overload to preset it.
     */
    public static HButton createCheckButton(Composite parent, String text, SelectionListener listener)
    {
        HButton button = new HButton(parent, SWT.CHECK);
        button.setText(text);
        if (listener != null)
        {
            button.addSelectionListener(listener);
        }
        return button;
    }

    /**
     * Same as the other check button factory but sets the checked state before returning.
     */
    public static HButton createCheckButton(Composite parent, String text, boolean isSelection,
            SelectionListener listener)
    {
        HButton button = new HButton(parent, SWT.CHECK);
        button.setText(text);
        // SWT setSelection does not fire a selection event, so presetting the state here never
        // calls the listener added below.
        button.setSelection(isSelection);
        if (listener != null)
        {
            button.addSelectionListener(listener);
        }
        return button;
    }

    /**
     * @param parent
     * @param text
     * @param listener
     * @return
     */
    public static HButton createRadioButton(Composite parent, String text, SelectionListener listener)
    {
        // Radio button grouping in SWT follows the parent, so radios sharing a parent composite
        // are mutually exclusive.
        HButton button = new HButton(parent, SWT.RADIO);
        button.setText(text);
        if (listener != null)
        {
            button.addSelectionListener(listener);
        }
        return button;
    }

    /**
     * Radio button whose checked state is preset after the listener is attached.
     */
    public static HButton createRadioButton(Composite parent, String text,
            SelectionListener listener, boolean isSelect)
    {
        HButton button = new HButton(parent, SWT.RADIO);
        button.setText(text);
        if (listener != null)
        {
            button.addSelectionListener(listener);
        }
        // setSelection sends no selection event, so doing it after addSelectionListener does not
        // invoke the listener.
        button.setSelection(isSelect);
        return button;
    }

    // ////////////////////////////////////////////////////////////////////
    //
    // ToolBar
    //
    // ////////////////////////////////////////////////////////////////////
    /**
     * 创建分割ToolItem
     * 
     * @param toolBar
     * @param text
     * @return
     */
    public static ToolItem createSeparatorToolItem(ToolBar toolBar, String text)
    {
        // A plain NONE-style item rather than an SWT.SEPARATOR item, so the given text is drawn as
        // a label-like divider.
        ToolItem toolItem = new ToolItem(toolBar, SWT.NONE);
        toolItem.setText(text);
        // Disabled so that clicking the divider text never produces a selection.
        toolItem.setEnabled(false);
        return toolItem;
    }

    /**
     * Push-style tool item appended at the end of the bar; the other tool item overloads build on
     * this and its style and index siblings.
     */
    public static ToolItem createToolItem(ToolBar toolBar, String text)
    {
        ToolItem toolItem = new ToolItem(toolBar, SWT.NONE);
        toolItem.setText(text);
        return toolItem;
    }

    public static ToolItem createToolItem(ToolBar toolBar, String text, int style)
    {
        ToolItem toolItem = new ToolItem(toolBar, style);
        toolItem.setText(text);
        return toolItem;
    }

    /**
     * The index is passed to SWT, which inserts the item at that position and throws if it lies
     * outside 0 to the current item count.
     */
    public static ToolItem createToolItem(ToolBar toolBar, String text, int style, int index)
    {
        ToolItem toolItem = new ToolItem(toolBar, style, index);
        toolItem.setText(text);
        return toolItem;
    }

    /**
     * Appends a push item and attaches the listener only when it is non-null.
     */
    public static ToolItem createToolItem(ToolBar toolBar, String text, SelectionListener listener)
    {
        ToolItem toolItem = createToolItem(toolBar, text);
        if (listener != null)
        {
            toolItem.addSelectionListener(listener);
        }
        return toolItem;
    }

    public static ToolItem createToolItem(ToolBar toolBar, String text, int style,
            SelectionListener listener)
    {
        ToolItem toolItem = createToolItem(toolBar, text, style);
        if (listener != null)
        {
            toolItem.addSelectionListener(listener);
        }
        return toolItem;
    }

    /**
     * 创建二级菜单的ToolItem
     * 
     * @param toolBar
     * @param text
     * @param collapseGrp
     * @return
     */
    public static ToolItem createPopToolItem(final ToolBar toolBar, final String text, Image image,
            final MenuManager collapseGrp)
    {
        // Creates a push item whose selection opens a drop-down built from the MenuManager instead
        // of running an action; the image is set only when one is given.
        final ToolItem toolItem = createToolItem(toolBar, text, SWT.NONE);
        if (image != null)
        {
            toolItem.setImage(image);
        }
        // Each selection looks up the cached menu, creates it on first use or after it was
        // disposed, then shows it just below the item.
        toolItem.addListener(SWT.Selection, new Listener()
        {

            @Override
            public void handleEvent(Event event)
            {
                ToolItem item = (ToolItem) event.widget;
                // Reads the menu stored in the item's data under "menu" by an earlier selection.
                Menu menu = getToolItemPopMenu(item);
                // Rebuilds the menu when there is no cached one or it has been disposed, then
                // caches the new one on the item so later clicks reuse it.
                if (!(menu != null && !menu.isDisposed()))
                {
                    menu = collapseGrp.createContextMenu(toolBar);
                    item.setData("menu", menu);
                }

                // Item bounds are relative to the tool bar, so they must be converted to display
                // coordinates before placing the menu.
                Rectangle bounds = item.getBounds();
                // Uses the bottom-left corner of the item; for bounds x=40, y=0, height=24 the
                // menu opens at tool bar point (40, 24) converted to screen coordinates.
                Point point = item.getParent().toDisplay(bounds.x, bounds.y + bounds.height);
                menu.setLocation(point);
                menu.setVisible(true);
            }

        });
        // The menu's parent is the tool bar, not the item, so disposing the item alone would leave
        // it alive; this listener disposes the cached menu together with the item.
        toolItem.addListener(SWT.Dispose, e -> {
            Object objMenu = toolItem.getData("menu");
            if (objMenu != null && (objMenu instanceof Menu))
            {
                Menu mnPre = (Menu) objMenu;
                if (!mnPre.isDisposed())
                {
                    mnPre.dispose();
                }
            }
        });
        return toolItem;
    }

    /**
     * 
     * 获取TOOLITEM上的菜单
     * 
     * @param item
     * @return
     */
    private static Menu getToolItemPopMenu(ToolItem item)
    {
        // Returns the value stored under "menu" only when it is a Menu; any other value or none
        // yields null.
        Object objMenu = item.getData("menu");
        if (objMenu != null && (objMenu instanceof Menu))
        {
            return (Menu) objMenu;
        }
        return null;
    }

    /**
     * Inserts at the given index with the given style and attaches the listener only when it is
     * non-null.
     */
    public static ToolItem createToolItem(ToolBar toolBar, String text, int style, int index,
            SelectionListener listener)
    {
        ToolItem toolItem = createToolItem(toolBar, text, style, index);
        if (listener != null)
        {
            toolItem.addSelectionListener(listener);
        }
        return toolItem;
    }

    /**
     * Appends a push item and sets whatever image ResourceManager returns for the name.
     */
    public static ToolItem createToolItem(ToolBar toolBar, String text, String imageName)
    {
        ToolItem toolItem = createToolItem(toolBar, text);
        toolItem.setImage(ResourceManager.getImage(imageName));
        return toolItem;
    }

    public static ToolItem createToolItem(ToolBar toolBar, String text, Image image)
    {
        ToolItem toolItem = createToolItem(toolBar, text);
        toolItem.setImage(image);
        return toolItem;
    }

    public static ToolItem createToolItem(ToolBar toolBar, String text, String imageName, int style)
    {
        ToolItem toolItem = createToolItem(toolBar, text, style);
        toolItem.setImage(ResourceManager.getImage(imageName));
        return toolItem;
    }

    /**
     * Resolves the image by name, then delegates to the Image-taking listener overload.
     */
    public static ToolItem createToolItem(ToolBar toolBar, String text, String imageName,
            SelectionListener listener)
    {
        return createToolItem(toolBar, text, ResourceManager.getImage(imageName), listener);
    }

    public static ToolItem createToolItem(ToolBar toolBar, String text, Image image,
            SelectionListener listener)
    {
        ToolItem toolItem = createToolItem(toolBar, text, listener);
        toolItem.setImage(image);
        return toolItem;
    }

    public static ToolItem createToolItem(ToolBar toolBar, String text, String imageName,
            int style, SelectionListener listener)
    {
        ToolItem toolItem = createToolItem(toolBar, text, style, listener);
        toolItem.setImage(ResourceManager.getImage(imageName));
        return toolItem;
    }

    /**
     * Unlike the name-based overloads, a null image is skipped rather than passed to setImage.
     */
    public static ToolItem createToolItem(ToolBar toolBar, String text, int style, Image image,
            SelectionListener listener)
    {
        ToolItem toolItem = createToolItem(toolBar, text, style, listener);
        if (image != null)
        {
            toolItem.setImage(image);
        }
        return toolItem;
    }

    /**
     * Embeds an arbitrary control in the tool bar; SWT only lets SWT.SEPARATOR items host a
     * control.
     */
    public static ToolItem createToolItem(ToolBar toolBar, Control control)
    {
        // Empty text also makes the tool bar mouse handler show the arrow cursor over the embedded
        // control.
        ToolItem toolItem = createToolItem(toolBar, "", SWT.SEPARATOR);
        toolItem.setControl(control);
        // A separator item has no natural width, so it takes the control's preferred width; a
        // control that later grows is not resized by this.
        toolItem.setWidth(control.computeSize(SWT.DEFAULT, SWT.DEFAULT).x);
        return toolItem;
    }

    /**
     * Same as the appending variant but inserts the control-hosting separator at the given index.
     */
    public static ToolItem createToolItem(ToolBar toolBar, int index, Control control)
    {
        ToolItem toolItem = new ToolItem(toolBar, SWT.SEPARATOR, index);
        toolItem.setText("");
        toolItem.setControl(control);
        toolItem.setWidth(control.computeSize(SWT.DEFAULT, SWT.DEFAULT).x);
        return toolItem;
    }

    // ////////////////////////////////////////////////////////////////////
    //
    // Menu
    //
    // ////////////////////////////////////////////////////////////////////
    public static Menu createMenuGroup(Menu menu, String text)
    {
        // A CASCADE item is required for an item to own a submenu.
        MenuItem menuItem = new MenuItem(menu, SWT.CASCADE);
        menuItem.setText(text);
        // Builds the drop-down on the cascade item and returns the submenu, so the caller adds
        // entries to the returned menu rather than to the item.
        Menu menuGroup = new Menu(menuItem);
        menuItem.setMenu(menuGroup);
        return menuGroup;
    }

    public static Menu createMenuGroup(Menu menu, String imageName, String text)
    {
        MenuItem menuItem = new MenuItem(menu, SWT.CASCADE);
        menuItem.setText(text);
        menuItem.setImage(ResourceManager.getImage(imageName));
        Menu menuGroup = new Menu(menuItem);
        menuItem.setMenu(menuGroup);
        return menuGroup;
    }

    public static MenuItem createMenuItem(Menu menu, String text)
    {
        return createMenuItem(menu, text, SWT.NONE);
    }

    public static MenuItem createMenuItem(Menu menu, String text, int style)
    {
        MenuItem menuItem = new MenuItem(menu, style);
        menuItem.setText(text);
        return menuItem;
    }

    public static MenuItem createMenuItem(Menu menu, String text, SelectionListener listener)
    {
        MenuItem menuItem = createMenuItem(menu, text);
        if (listener != null)
        {
            menuItem.addSelectionListener(listener);
        }
        return menuItem;
    }

    public static MenuItem createRadioMenuItem(Menu menu, String text, SelectionListener listener)
    {
        MenuItem menuItem = new MenuItem(menu, SWT.RADIO);
        menuItem.setText(text);
        if (listener != null)
        {
            menuItem.addSelectionListener(listener);
        }
        return menuItem;
    }

    public static MenuItem createMenuItem(Menu menu, String text, String imageName,
            SelectionListener listener)
    {
        MenuItem menuItem = createMenuItem(menu, text, listener);
        menuItem.setImage(ResourceManager.getImage(imageName));
        return menuItem;
    }

    /**
     * The separator item is not returned, since separators carry no text or listener.
     */
    public static void createSeparatorMenu(Menu menu)
    {
        new MenuItem(menu, SWT.SEPARATOR);
    }

    // ////////////////////////////////////////////////////////////////////
    //
    // Control
    //
    // ////////////////////////////////////////////////////////////////////
    /**
     * 创建分隔条
     * 
     * @param parent
     * @return
     */
    public static Label createHorizontalSeparator(Composite parent)
    {
        // Separator look comes from the SEPARATOR style; the caller's layout data decides its
        // length.
        return new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
    }

    /**
     * 创建垂直分隔条
     * 
     * @param parent
     * @return
     */
    public static Label createVerticalSepatator(Composite parent)
    {
        return new Label(parent, SWT.SEPARATOR | SWT.VERTICAL);
    }

    /**
     * Column appended to the table with the given header text and pixel width.
     */
    public static TableColumn createTableColumn(Table table, int style, String text, int width)
    {
        TableColumn tableColumn = new TableColumn(table, style);
        tableColumn.setText(text);
        tableColumn.setWidth(width);
        return tableColumn;
    }

    public static TableColumn createTableColumn(Table table, int style, String text, int width,
            SelectionListener listener)
    {
        TableColumn tableColumn = createTableColumn(table, style, text, width);
        if (listener != null)
        {
            tableColumn.addSelectionListener(listener);
        }
        return tableColumn;
    }

    /**
     * Wraps the new HToolBar with the shared cursor handling in configToolBar.
     */
    public static ToolBar createToolBar(Composite parent, int style)
    {
        ToolBar toolBar = new HToolBar(parent, style);
        return configToolBar(toolBar);
    }

    private static ToolBar configToolBar(ToolBar toolBar)
    {
        // Registers enter and exit tracking plus move tracking, so the cursor is updated when the
        // pointer arrives, crosses items and leaves.
        toolBar.addMouseTrackListener(new MouseTrackAdapter()
        {

            @Override
            public void mouseEnter(MouseEvent e)
            {
                handleToolBarMouseEvent(e);
            }

            // On leaving, the arrow is restored unconditionally; the cast assumes the bar was
            // built here as an HToolBar.
            @Override
            public void mouseExit(MouseEvent e)
            {
                ((HToolBar) e.widget).setCursor(arrowCursor);
            }
        });

        // Enter alone would fix the cursor only once, so movement inside the bar re-evaluates
        // which item lies under the pointer.
        toolBar.addMouseMoveListener(new MouseMoveListener()
        {

            @Override
            public void mouseMove(MouseEvent e)
            {
                handleToolBarMouseEvent(e);
            }
        });
        return toolBar;
    }

    /**
     * Same cursor handling as createToolBar, with the HToolBar constructor that takes a
     * background-drawing flag.
     */
    public static ToolBar createToolBar(Composite parent, boolean drawBackground, int style)
    {
        ToolBar toolBar = new HToolBar(parent, drawBackground, style);
        return configToolBar(toolBar);
    }

    /**
     * Defaults to SWT.RIGHT, which places item text to the right of the image.
     */
    public static ToolBar createToolBar(Composite parent)
    {
        return createToolBar(parent, SWT.RIGHT);
    }

    /**
     * 处理鼠标事件
     * 
     * @param e
     */
    private static void handleToolBarMouseEvent(MouseEvent e)
    {
        // The event coordinates are relative to the tool bar, which is what getItem(Point)
        // expects.
        ToolBar toolBar = (ToolBar) e.widget;
        ToolItem toolItem = toolBar.getItem(new Point(e.x, e.y));
        // Items with blank or whitespace-only text, including control-hosting separators created
        // above, are treated like empty space and get the arrow.
        if (toolItem == null || toolItem.getText().trim().equals(""))
        {
            toolBar.setCursor(arrowCursor);
        }
        else
        {
            toolBar.setCursor(handCursor);
        }

    }

    // ////////////////////////////////////////////////////////////////////
    //
    // Container
    //
    // ////////////////////////////////////////////////////////////////////

    /**
     * 创建Group容器
     * 
     * @param parent
     *            父容器
     * @param title
     *            容器标题
     * @param columns
     *            列
     * @param isEqual
     *            列等宽
     * @return
     */
    public static HGroup createGroup(Composite parent, String title, int columns, boolean isEqual)
    {
        // Group with a title whose children are laid out in a grid with the given column count.
        HGroup grpContainer = new HGroup(parent, SWT.NORMAL);
        grpContainer.setText(title);
        // When isEqual is true GridLayout gives all columns the width of the widest; the 10 pixel
        // margins pad the content inside the group border.
        GridLayout layout = new GridLayout(columns, isEqual);
        layout.marginHeight = 10;
        layout.marginWidth = 10;
        grpContainer.setLayout(layout);
        return grpContainer;

    }

    /**
     * 创建Tab容器
     * 
     * @param parent
     * @return
     */
    public static HCTabFolder createTabFolder(Composite parent)
    {
        return createTabFolder(parent, SWT.NONE);
    }

    /**
     * 创建Tab容器
     * 
     * @param parent
     * @param style
     * @return
     */
    public static HCTabFolder createTabFolder(Composite parent, int style)
    {
        // Thin wrapper that returns the HCTabFolder so callers use its type instead of plain
        // CTabFolder.
        HCTabFolder tabFolder = new HCTabFolder(parent, style);
        return tabFolder;
    }

    /**
     * 创建TabItem
     * 
     * @param parent
     * @param title
     * @param control
     * @return
     */
    public static CTabItem createTabItem(CTabFolder parent, String title, Composite control)
    {
        // FLAT style tab appended at the end; setControl makes the composite the tab's page.
        CTabItem cTabItem = new CTabItem(parent, SWT.FLAT);
        cTabItem.setText(title);
        cTabItem.setControl(control);
        return cTabItem;
    }

    /**
     * 在指定序号创建TabItem
     * 
     * @param parent
     * @param title
     * @param index
     * @param control
     * @return
     */
    public static CTabItem createTabItem(CTabFolder parent, String title, int index,
            Control control)
    {
        CTabItem cTabItem = new CTabItem(parent, SWT.FLAT, index);
        cTabItem.setText(title);
        cTabItem.setControl(control);
        return cTabItem;
    }

    /**
     * 在指定序号创建TabItem
     * 
     * @param parent
     * @param title
     * @param before
     * @param control
     * @return
     */
    public static CTabItem createTabItem(CTabFolder parent, String title, String before,
            Control control)
    {
        // Finds the first tab whose text matches before and inserts the new tab in its place,
        // pushing it one slot right.
        CTabItem[] items = parent.getItems();
        // Stays 0 when no tab matches or the folder is empty, so an unmatched title inserts the
        // new tab first; for tabs A, B, C with before B the index is 1 and the order becomes A,
        // new, B, C.
        int index = 0;
        if (!CollectionUtil.isEmpty(items))
        {
            for (int i = 0; i < items.length; i++)
            {
                if (StringUtil.sameStr(before, items[i].getText()))
                {
                    index = i;
                    break;
                }
            }
        }

        // Index is always between 0 and the item count, so this constructor never throws for a
        // range error.
        CTabItem cTabItem = new CTabItem(parent, SWT.FLAT, index);
        cTabItem.setText(title);
        cTabItem.setControl(control);
        return cTabItem;
    }

    /**
     * 创建HText
     * 
     * @param parent
     * @param text
     * @param style
     * @return
     */
    public static HText createText(Composite parent, String text, int style)
    {
        // A null text keeps the widget's default content instead of passing null to setText.
        HText hText = new HText(parent, style);
        if (text != null)
        {
            hText.setText(text);
        }
        return hText;
    }

    /**
     * 创建HText
     * 
     * @param parent
     * @param text
     * @param style
     * @return
     */
    public static HText createText(Composite parent, String text, String message, int style)
    {
        // Same as the three-argument createText but also sets the hint message from the extra
        // argument.
        HText hText = new HText(parent, style);
        if (text != null)
        {
            hText.setText(text);
        }
        hText.setMessage(message);
        return hText;
    }

    /**
     * 创建HComposite
     * 
     * @param parent
     * @param style
     * @return
     */
    public static HComposite createHComposite(Composite parent, int style)
    {
        HComposite composite = new HComposite(parent, style);
        return composite;
    }

    /**
     * 创建HLabel
     * 
     * @param parent
     * @param style
     * @return
     */
    public static HLabel createHLabel(Composite parent, String text, int style)
    {
        // Text is applied only when StringUtil.isEmpty reports it non-empty.
        HLabel label = new HLabel(parent, style);
        if (!StringUtil.isEmpty(text))
        {
            label.setText(text);
        }
        return label;
    }

    /**
     * Converts null to an empty string because SWT's Text.setText throws on a null argument.
     */
    public static void setTextValue(Text txt, String value)
    {
        if (value == null)
        {
            value = "";
        }
        txt.setText(value);
    }

    /**
     * 运行含有未知长度任务的进度条
     * 
     * @param title
     * @param progress
     */
    public static void runUnknownStepProgress(Shell shell, String title,
            IRunnableWithProgress progress)
    {
        // Runs the task inside a ProgressDialog owned by the given shell and titled as given.
        ProgressDialog progressDialog = new ProgressDialog(shell, title);
        try
        {
            // Exceptions from the task are printed and swallowed, so the caller gets no signal
            // that the task failed or was interrupted.
            progressDialog.run(true, false, progress);
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Opens a file-open dialog on the active shell and returns the chosen path.
     */
    public static String selectFile(String[] fiterNames, String[] filterExts)
    {
        Shell shell = ShellUtils.getActiveShell();
        FileDialog fileDialog = FileDialogCreator.getOpenDialog(shell);
        // FileDialogCreator.setFilter receives the extensions before the names, the reverse of
        // this method's parameter order.
        FileDialogCreator.setFilter(fileDialog, filterExts, fiterNames);
        // SWT's FileDialog.open blocks until the dialog closes and returns null if the user
        // cancels.
        return fileDialog.open();
    }

    /**
     * 
     * children是否是parent的子项
     * 
     * @param parent
     * @param children
     * @return
     */
    public static boolean isOwner(Control parent, Composite children)
    {
        // Walks up from children through getParent until it meets parent; for children C inside B
        // inside A with parent A, C's parent B is not A, so the recursion checks B, whose parent
        // is A, and returns true.
        if (parent == null || children == null)
        {
            return false;
        }
        // The comparison is by identity, and children itself is never compared with parent, so
        // isOwner(x, x) is false unless x sits inside itself.
        Composite curParent = children.getParent();
        if (curParent == parent)
        {
            return true;
        }
        // At the top of the tree getParent returns null, which the null check turns into false.
        return isOwner(parent, curParent);
    }

    /**
     * Silently ignores null or disposed controls, since setEnabled on a disposed widget throws.
     */
    public static void setEnable(Control c, boolean enabled)
    {
        if (c == null || c.isDisposed())
        {
            return;
        }
        c.setEnabled(enabled);
    }

    /**
     * Actions are not widgets and cannot be disposed, so only null is checked.
     */
    public static void setEnable(Action c, boolean enabled)
    {
        if (c == null)
        {
            return;
        }
        c.setEnabled(enabled);
    }

    public static void setEnable(MenuItem c, boolean enabled)
    {
        if (c == null || c.isDisposed())
        {
            return;
        }
        c.setEnabled(enabled);
    }

    /**
     * 隐藏控件，并不占用布局空间，如果不满足请勿使用该方法
     * 
     * @param controls
     */
    public static void hide(Control... controls)
    {
        // Removes each control from a GridLayout rather than just making it invisible, so
        // neighbours close the gap.
        if (CollectionUtil.isEmpty(controls))
        {
            return;
        }

        for (Control control : controls)
        {
            if (control == null || control.isDisposed())
            {
                return;
            }

            // Only controls laid out with GridData can be excluded this way.
            Object layoutData = control.getLayoutData();
            if (!(layoutData instanceof GridData))
            {
                return;
            }

            GridData gridData = (GridData) layoutData;
            // exclude tells GridLayout to give the control no space; setVisible alone would leave
            // an empty cell.
            gridData.exclude = true;
            control.setVisible(false);

            Composite parent = control.getParent();
            // layout(true) discards cached sizes and re-lays the parent so the freed space is used
            // at once.
            parent.layout(true);
        }
    }

    /**
     * Strips menus down to the items whose text is in escapeTexts; every other item, and any
     * submenu it owns, is disposed.
     */
    public static void hideMenuItem(List<String> escapeTexts, Menu... menus)
    {
        if (CollectionUtil.isEmpty(menus))
        {
            return;
        }

        for (Menu menu : menus)
        {
            if (menu == null || menu.isDisposed())
            {
                continue;
            }
            // getItems returns an array captured before the loop, so disposing entries while
            // iterating does not skip any.
            MenuItem[] items = menu.getItems();
            for (MenuItem menuItem : items)
            {
                String text = menuItem.getText();
                // Items with empty text, such as separators, are always removed even if
                // escapeTexts holds an empty string.
                if (StringUtil.isStringEmptyOrNull(text))
                {
                    menuItem.dispose();
                }
                else if (escapeTexts.contains(text))
                {
                    continue;
                }
                else
                {
                    // The submenu is disposed explicitly before its cascade item.
                    Menu subMenu = menuItem.getMenu();
                    if (subMenu != null)
                    {
                        subMenu.dispose();
                    }
                    menuItem.dispose();
                }
            }
        }
    }

    /**
     * 
     * 隐藏容器下的按钮
     * 
     * @param cmpContainer
     * @param ignoreTexts
     */
    public static void hideButton(Composite cmpContainer, List<String> ignoreTexts)
    {
        // Only direct children are checked; buttons nested in child composites are left alone.
        Control[] children = cmpContainer.getChildren();
        for (Control control : children)
        {
            if (control instanceof Button)
            {
                Button btn = (Button) control;
                String text = btn.getText();
                // Blank buttons are kept, and the ignore list is matched against the trimmed text,
                // so a button labelled " OK " is kept by an entry "OK".
                if (StringUtil.isStringEmptyOrNull(text) || ignoreTexts.contains(text.trim()))
                {
                    continue;
                }
                // Replaces the layout data with a fresh GridData so that hide accepts the button,
                // dropping any previous span or alignment.
                btn.setLayoutData(new GridData());
                hide(btn);
            }
        }
    }

    /**
     * Disposes every tool item whose text is non-blank and not in keepTexts; unlike hideButton the
     * text is compared untrimmed.
     */
    public static void hideToolItem(ToolBar cmpContainer, List<String> keepTexts)
    {
        for (ToolItem ti : cmpContainer.getItems())
        {
            String text = ti.getText();
            // Items with empty text, including separators and control-hosting items, are always
            // kept.
            if (StringUtil.isStringEmptyOrNull(text) || keepTexts.contains(text))
            {
                continue;
            }
            ti.dispose();
        }
    }

    /**
     * 使得Grid只能查看,不能编辑
     * 
     * @param grids
     */
    public static void mkGrid2ReadOnly(Grid... grids)
    {
        // Makes each grid view-only by removing listeners that open editors instead of disabling
        // the grid, so scrolling and selection still work.
        if (CollectionUtil.isEmpty(grids))
        {
            return;
        }
        for (Grid grid : grids)
        {
            if (grid == null || grid.isDisposed())
            {
                continue;
            }

            // Every double-click listener is removed, whatever registered it.
            Listener[] eventListeners = grid.getListeners(SWT.MouseDoubleClick);

            for (Listener listener : eventListeners)
            {
                grid.removeListener(SWT.MouseDoubleClick, listener);
            }

            // Mouse-down and key-down listeners are removed only when they wrap a ColumnViewer
            // listener, leaving other handlers on those events in place.
            removeColumnViewerListener(grid, SWT.MouseDown);
            removeColumnViewerListener(grid, SWT.KeyDown);
        }
    }

    /**
     * 
     * 移除ColumnViewer注册的监听
     * 
     * @param grid
     * @param type
     */
    private static void removeColumnViewerListener(Grid grid, int type)
    {
        // getListeners returns a copy, so removing entries while iterating is allowed.
        Listener[] eventListeners = grid.getListeners(type);
        for (Listener listener : eventListeners)
        {
            // Listeners added with typed addXxxListener methods are wrapped in TypedListener, so
            // the wrapped listener has to be unwrapped to see who registered it.
            String name = listener.getClass().getName();
            if (name.contains("TypedListener"))
            {
                TypedListener typeListener = (TypedListener) listener;
                SWTEventListener eventListener = typeListener.getEventListener();
                String eName = eventListener.getClass().getName();
                // Matched by class name, so any wrapped listener whose class name contains
                // "ColumnViewer" is removed.
                if (eName.contains("ColumnViewer"))
                {
                    grid.removeListener(type, listener);
                }
            }
        }
    }

    public static boolean isEnable(MenuItem mItem)
    {
        if (mItem != null && !mItem.isDisposed() && mItem.isEnabled())
        {
            return true;
        }
        return false;
    }

    public static boolean isEnable(ToolItem tItem)
    {
        if (tItem != null && !tItem.isDisposed() && tItem.isEnabled())
        {
            return true;
        }
        return false;
    }

    /**
     * Tests the CHECK bit in the style mask, so a button whose style also has other bits set still
     * counts.
     */
    public static boolean isChkButton(Button btn)
    {
        if ((btn.getStyle() & SWT.CHECK) == SWT.CHECK)
        {
            return true;
        }
        return false;
    }

    /**
     * 
     * 创建一个FILL的容器
     * 
     * @param parent
     * @return
     */
    public static HComposite createFillComposite(Composite parent)
    {
        // FillLayout makes its children share the whole area equally in one row.
        HComposite cmpContainer = new HComposite(parent, SWT.NONE);
        cmpContainer.setLayout(new FillLayout());
        return cmpContainer;
    }

    /**
     * 创建一个按钮
     * 
     * @param composite
     * @param selectionListener
     * @return
     */
    public static ChipsButtonEx createChipsButtonEx(Composite composite, String text,
            Listener selectionListener)
    {
        return createChipsButtonEx(composite, text, SWT.NONE, selectionListener);
    }

    /**
     * 创建一个按钮
     * 
     * @param composite
     * @param selectionListener
     * @return
     */
    public static ChipsButtonEx createChipsButtonEx(Composite composite, String text, int btnStyle,
            Listener selectionListener)
    {
        return createChipsButtonEx(composite, text, btnStyle, null, selectionListener);
    }

    /**
     * 创建一个按钮
     * 
     * @param composite
     * @param selectionListener
     * @return
     */
    public static ChipsButtonEx createChipsButtonEx(Composite composite, String text, int btnStyle,
            Image image, Listener selectionListener)
    {
        // Image may be null; the listener is added as an untyped SWT.Selection listener.
        ChipsButtonEx chipsButtonEx = new ChipsButtonEx(composite, text, btnStyle, image);
        if (selectionListener != null)
        {
            chipsButtonEx.addListener(SWT.Selection, selectionListener);
        }
        return chipsButtonEx;
    }

    /**
     * 创建容器
     * 
     * @param parent
     * @param style
     * @return
     */
    public static Composite createComposite(Composite parent, int style)
    {
        Composite composite = new Composite(parent, style);
        return composite;
    }

    /**
     * 创建一个标签
     * 
     * @param parent
     * @param text
     * @param style
     * @return
     */
    public static Label createLabel(Composite parent, String text, int style)
    {
        // Delegates with no image; the label still gets the fixed font below.
        return createLabel(parent, text, null, style);
    }

    public static Label createLabel(Composite parent, String text, Image image, int style)
    {
        Label label = new Label(parent, style);
        if (!StringUtil.isEmpty(text))
        {
            label.setText(text);
        }
        if (image != null)
        {
            label.setImage(image);
        }
        // Every label from this factory gets this named font at size 9, overriding the parent's
        // font.
        label.setFont(ResourceManager.getFont("宋体", 9, SWT.NORMAL));
        return label;
    }

    /**
     * 创建一个CLabel
     * 
     * @param parent
     * @return
     */
    public static CLabel createCLabel(Composite parent, Image image, final MouseAdapter mouseAdapter, final String text,
            final String toolTip, int style)
    {
        // CLabel can show text and image together; each part is set only when given, and the mouse
        // adapter receives clicks.
        final CLabel clbl = new CLabel(parent, style);
        if (!StringUtil.isStringEmptyOrNull(text))
        {
            clbl.setText(text);
        }
        if (!StringUtil.isStringEmptyOrNull(toolTip))
        {
            clbl.setToolTipText(toolTip);
        }
        if (image != null)
        {
            clbl.setImage(image);
        }
        if (mouseAdapter != null)
        {
            clbl.addMouseListener(mouseAdapter);
        }
        return clbl;
    }

    /**
     * 创建一个超链接
     * 
     * @param parent
     * @param mouseAdapter
     * @param text
     * @param toolTip
     * @param style
     * @return
     */
    public static Link createLink(Composite parent, MouseAdapter mouseAdapter, String text, String toolTip, int style)
    {
        // Link text may contain anchor tags; a MouseAdapter is used here instead of a selection
        // listener, so clicks are seen anywhere on the widget.
        Link link = new Link(parent, style);
        if (!StringUtil.isEmpty(text))
        {
            link.setText(text);
        }
        if (!StringUtil.isEmpty(toolTip))
        {
            link.setToolTipText(toolTip);
        }
        if (mouseAdapter != null)
        {
            link.addMouseListener(mouseAdapter);
        }
        return link;
    }

    /**
     * 
     * 创建超连接
     * 
     * @param parent
     * @param mouseAdapter
     * @param text
     * @param toolTip
     * @param style
     * @return
     */
    public static Hyperlink createHyperlink(Composite parent, MouseAdapter mouseAdapter, String text, String toolTip,
            int style)
    {
        // 超链接
        Hyperlink hyperlink = new Hyperlink(parent, style);
        if (!StringUtil.isEmpty(text))
        {
            hyperlink.setText(text);
        }
        if (!StringUtil.isEmpty(toolTip))
        {
            hyperlink.setToolTipText(toolTip);
        }
        if (mouseAdapter != null)
        {
            hyperlink.addMouseListener(mouseAdapter);
        }
        // The hand cursor and underline give the look of a link for every hyperlink created here.
        hyperlink.setCursor(parent.getDisplay().getSystemCursor(SWT.CURSOR_HAND));
        hyperlink.setUnderlined(true);
        return hyperlink;
    }

    /**
     * 创建一个可控制鼠标手型的CLabel
     * 
     * @param parent
     * @param image
     * @param mouseAdapter
     * @param text
     * @param toolTip
     * @param style
     * @return
     */
    public static HandCLabel createHandCLabel(Composite parent, Image image, final MouseAdapter mouseAdapter,
            final String text, final String toolTip, int style)
    {
        // Same wiring as createCLabel but builds a HandCLabel and tests text and tooltip with
        // StringUtil.isEmpty.
        final HandCLabel handCLabel = new HandCLabel(parent, style);
        if (!StringUtil.isEmpty(text))
        {
            handCLabel.setText(text);
        }
        if (!StringUtil.isEmpty(toolTip))
        {
            handCLabel.setToolTipText(toolTip);
        }
        if (image != null)
        {
            handCLabel.setImage(image);
        }
        if (mouseAdapter != null)
        {
            handCLabel.addMouseListener(mouseAdapter);
        }
        return handCLabel;
    }

    /**
     * 创建数字上下选择框
     * 
     * @param parent
     * @param style
     * @param ToolTipText
     * @param selection
     * @param textLimit
     * @param minimum
     * @param maximum
     * @return
     */
    public static Spinner createSpinner(Composite parent, int style, String ToolTipText, int selection, int textLimit,
            int minimum, int maximum)
    {
        // A null tooltip leaves none set; other values, including empty strings, are applied.
        Spinner spinner = new Spinner(parent, style);
        if (ToolTipText != null)
        {
            spinner.setToolTipText(ToolTipText);
        }
        // Limits how many characters may be typed into the spinner's text field.
        spinner.setTextLimit(textLimit);
        // Reuses the current digits and increments so only selection and range change; SWT clamps
        // the selection into range, so selection 150 with range 0 to 100 ends up at 100.
        spinner.setValues(selection, minimum, maximum, spinner.getDigits(), spinner.getIncrement(),
                spinner.getPageIncrement());
        return spinner;
    }

    /**
     * 
     * 创建SashForm
     * 
     * @param parent
     * @param style
     * @return
     */
    public static SashForm createSashForm(Composite parent, int style)
    {
        SashForm sashForm = new SashForm(parent, style);
        return sashForm;
    }

    public static ScrolledCompositeEx createScrollContentComposite(Composite parent)
    {
        // 滑动容器
        ScrolledCompositeEx scrollComposite = new ScrolledCompositeEx(parent, SWT.V_SCROLL | SWT.H_SCROLL);
        // Applying GridData assumes the parent uses a GridLayout; the scrolled area grabs all
        // spare space.
        GridDataFactory.fillDefaults().grab(true, true).applyTo(scrollComposite);

        // 滑动的内容器
        Composite iconComposite = scrollComposite.getContent();
        // The content composite comes from ScrolledCompositeEx, and gets a zero-margin grid layout
        // so callers can add rows to it directly.
        GridLayoutFactory.fillDefaults().applyTo(iconComposite);
        GridDataFactory.fillDefaults().grab(true, true).applyTo(iconComposite);
        return scrollComposite;
    }

    public static Menu createMenu(Composite composite)
    {
        Menu menu = new Menu(composite);
        return menu;
    }

    /**
     * @param menu
     * @param text
     * @param image
     * @return
     */
    public static MenuItem createMenuItem(Menu menu, String text, Image image)
    {
        MenuItem menuItem = new MenuItem(menu, SWT.NONE);
        menuItem.setText(text);
        if (image != null)
        {
            menuItem.setImage(image);
        }
        return menuItem;
    }

    /**
     * 创建MenuItem
     * 
     * @param menu
     * @param text
     * @param image
     * @param listener
     * @return
     */
    public static MenuItem createMenuItem(Menu menu, String text, Image image, SelectionListener listener)
    {
        MenuItem menuItem = new MenuItem(menu, SWT.NONE);
        menuItem.setText(text);
        if (image != null)
        {
            menuItem.setImage(image);
        }
        if (listener != null)
        {
            menuItem.addSelectionListener(listener);
        }
        return menuItem;
    }

    public static org.eclipse.swt.widgets.List createList(Composite parent, int style)
    {
        org.eclipse.swt.widgets.List list = new org.eclipse.swt.widgets.List(parent, style);
        return list;
    }

    /**
     * 创建一个TableCombo, TableCombo中能嵌套表格
     * 
     * @param parent
     * @param titles
     *            表格头要显示的内容
     * @return
     */
    public static TableCombo createTableCombo(Composite parent, String[] titles)
    {
        return createTableCombo(parent, titles, true);
    }

    /**
     * 创建一个TableCombo, TableCombo中能嵌套表格
     * 
     * @param parent
     * @param titles
     *            表格头要显示的内容
     * @param editable
     *            选择框是否可编辑
     * @return
     */
    public static TableCombo createTableCombo(Composite parent, String[] titles, boolean editable)
    {
        return createTableCombo(parent, titles, editable, SWT.BORDER);
    }

    /**
     * 创建一个TableCombo, TableCombo中能嵌套表格
     * 
     * @param parent
     * @param titles
     *            表格头要显示的内容
     * @param editable
     *            选择框是否可编辑
     * @param style
     *            TableCombo的样式
     * @return
     */
    public static TableCombo createTableCombo(Composite parent, String[] titles, boolean editable, int style)
    {
        // Editable lets the user type into the combo's text part as well as pick from the table.
        TableCombo tableCombo = new TableCombo(parent, style);
        tableCombo.setEditable(editable);
        Table table = tableCombo.getTable();
        // Each title becomes its own row in the drop-down table, not a column header; a null or
        // empty array leaves the table without rows.
        if (!CollectionUtil.isEmpty(titles))
        {
            for (String title : titles)
            {
                // final is not required here since the item is not captured by any inner class.
                final TableItem item = new TableItem(table, SWT.NONE);
                item.setText(title);
            }
        }
        return tableCombo;
    }

    public static CoolBar createCoolBar(Composite parent, int style)
    {
        CoolBar coolBar = new CoolBar(parent, style);
        return coolBar;
    }

    public static CoolItem createCoolItem(CoolBar coolBar, int style)
    {
        CoolItem coolItem = new CoolItem(coolBar, style);
        return coolItem;
    }

    public static Menu createMenu(Decorations parent, int style)
    {
        Menu menu = new Menu(parent, style);
        return menu;
    }

    /**
     * Like the name-based createMenuGroup but takes the Image directly and returns the submenu.
     */
    public static Menu createMenuGroup(Menu menu, Image image, String text)
    {
        MenuItem menuItem = new MenuItem(menu, SWT.CASCADE);
        menuItem.setText(text);
        menuItem.setImage(image);
        Menu menuGroup = new Menu(menuItem);
        menuItem.setMenu(menuGroup);
        return menuGroup;
    }

    public static MenuItem createMenuItem(Menu menu, Image image, String text, SelectionListener listener)
    {
        MenuItem menuItem = createMenuItem(menu, text, listener);
        menuItem.setImage(image);
        return menuItem;
    }

    /**
     * Anonymous subclass whose createControl supplies a bordered HText as the wrapped control.
     */
    public static NecessaryPointComposite createNecessaryHtext(Composite parent, boolean necessary)
    {
        NecessaryPointComposite comp = new NecessaryPointComposite(parent, necessary)
        {

            @Override
            public Control createControl()
            {
                return new HText(this, SWT.BORDER);
            }

        };
        return comp;

    }

    public static NecessaryPointComposite createNecessaryHNumbertext(Composite parent, boolean necessary)
    {
        NecessaryPointComposite comp = new NecessaryPointComposite(parent, necessary)
        {

            @Override
            public Control createControl()
            {
                return new HNumberText(this, SWT.BORDER);
            }

        };
        return comp;
    }

    public static NecessaryPointComposite createNecessaryCombo(Composite parent, boolean necessary, String[] items,
            int style)
    {
        // The anonymous subclass captures items and style from the enclosing call, so both are
        // fixed when the composite is built.
        NecessaryPointComposite comp = new NecessaryPointComposite(parent, necessary)
        {
            @Override
            public Control createControl()
            {
                // Reuses createCombo with this composite as parent and no selection listener; a
                // null items array yields an empty combo.
                return createCombo(this, items, null, style);
            }

        };
        return comp;
    }

    /**
     * Button without text that stores the id under the data key "id" and hands it to the parent's
     * bindHAction.
     */
    public static HButton createButton(HComposite parent, String id)
    {
        HButton button = new HButton(parent, SWT.NONE);
        // Stored before bindHAction is called, so the id is already on the button when the parent
        // binds it.
        button.setData("id", id);
        parent.bindHAction(button, id);
        return button;

    }

    public static HButton createCheckButton(HComposite parent, String id)
    {
        HButton button = new HButton(parent, SWT.CHECK);
        button.setData("id", id);
        parent.bindHAction(button, id);
        return button;
    }

}
