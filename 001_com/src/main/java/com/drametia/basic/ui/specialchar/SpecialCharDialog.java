/*
 * Implements a single, non-blocking dialog that inserts special characters into whichever
 * registered text control last had focus. Each registered observer's controls get a focus listener
 * that records that observer and control, so the dialog knows its target even after focus moves
 * into the dialog. The upper tab folder holds one tab per stored character set, and the lower area
 * shows a ten-cell row of recently used characters next to a one-cell row with the current
 * selection. Pressing Insert, double-clicking a recent character or pressing Enter on it calls
 * notifyFocusObserver. That passes the selection to the observer, saves it as recent and reloads
 * the recent row.
 */
package com.drametia.basic.ui.specialchar;

import com.drametia.basic.ui.util.ColorUtils;
import com.drametia.basic.ui.util.CommonDialog;
import com.drametia.basic.ui.util.DialogAssistant;
import com.drametia.mole.resourcemanager.ResourceManager;
import com.drametia.mole.resourcemanager.define.ShareIcons;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.PlatformUI;

/**
 * 对话框: 特殊字符 <br>
 */

public class SpecialCharDialog extends CommonDialog implements SpecialCharObservable {


    //-----------------------------------------------------------------------------------------------
    //单例模式使用的本类
    private static SpecialCharDialog instance = null;

    //当前获取焦点的Observable控件
    private SpecialCharObserver focusObserver;

    //保存焦点控件,保证关闭对话框后,可以进行保存字符到焦点字符
    private Control focusControl;

    //对话框的中Tab
    private CTabFolder m_TabFolder;

    //近期使用过的字符
    private GridItem latestCharItem;

    //选中使用的字符
    private GridItem selectionCharItem;
    //-----------------------------------------------------------------------------------------------


    /**
     * @param shell
     */
    private SpecialCharDialog(Shell shell) {
        // The dialog is modeless and does not block on open, so the caller's open() returns at
        // once and the user can keep typing in the workbench while it stays visible.
        super(shell);
        this.setShellStyle(SWT.DIALOG_TRIM | SWT.MODELESS);
        this.setBlockOnOpen(false);
    }

    //保存焦点控件,保证关闭对话框后,可以进行保存字符到焦点字符
    public void setFocusControl(Control focusControl) {
        this.focusControl = focusControl;
    }

    /**
     * 设置对焦点控件进行监听的类
     *
     * @param focusObserver
     */
    public void setFocusObserver(SpecialCharObserver focusObserver) {
        this.focusObserver = focusObserver;
    }

    /**
     * 创建单例对象
     *
     * @return
     */
    public static SpecialCharDialog getInstance() {
        // The instance is created lazily on first call and reused afterwards, because close() only
        // hides the shell and never clears it.
        if (instance == null) {
            // The parent shell comes from whichever workbench window is active at that first call.
            Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
            instance = new SpecialCharDialog(shell);
        }
        return instance;
    }

    @Override
    protected Control createDialogArea(Composite parent) {

        // The dialog area is filled by one composite, so the tab folder and the bottom row share
        // its full size.
        Composite composite = (Composite) super.createDialogArea(parent);
        composite.setLayout(new FillLayout());

        Composite cmpControls = new Composite(composite, SWT.NONE);
        cmpControls.setLayout(new GridLayout());

        // Any exception while building the tabs or grids is printed and the partly built area is
        // still returned, so the dialog opens rather than failing.
        try {
            //创建Tab
            createTabFolder(cmpControls);

            //---------------------------------------------------------------
            //近期使用过的字符/选中的字符
            createBottomComposite(cmpControls);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return composite;
    }

    //---------------------------------------------------------------------------------------------------------------------------
    //关于TabFolder


    /**
     * 创建Tab
     *
     * @param parent
     */
    private void createTabFolder(Composite parent) {

        m_TabFolder = new CTabFolder(parent, SWT.BORDER);
        // setSimple(false) selects CTabFolder's curved tab drawing instead of the flat style.
        m_TabFolder.setSimple(false);
        m_TabFolder.setSelectionBackground(ColorUtils.TABFOLDER_BACKGROUND);
        m_TabFolder.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL));

        // Tabs are built before the listener is added and the first tab is selected, and
        // programmatic selection in SWT fires no selection event, so no tab's setSelectionChar
        // runs at creation.
        createTabItems(m_TabFolder);

        addListener2TabFolder(m_TabFolder);

        m_TabFolder.setSelection(0);

    }


    /**
     * 创建字符集
     *
     * @param tabFolder
     */
    private void createTabItems(CTabFolder tabFolder) {

        List<SpecialCharSet> lstSpecialCharSets = SpecialCharServiceImpl.querySpecialCharSets();
        // With no stored sets the folder stays empty, and toolbar actions that need a selected tab
        // then return early.
        if (lstSpecialCharSets == null || lstSpecialCharSets.isEmpty()) return;

        for (SpecialCharSet specialCharSet : lstSpecialCharSets) {
            createTabItem(tabFolder, specialCharSet);
        }

    }

    /**
     * 创建Tab
     *
     * @param tabFolder
     * @param specialCharSet
     * @return
     */
    private CTabItem createTabItem(CTabFolder tabFolder, SpecialCharSet specialCharSet) {

        CTabItem tabItem = new CTabItem(tabFolder, SWT.NONE);
        tabItem.setText(specialCharSet.getName());
        // The set stored as item data is read back by doAddCharAction, while the delete and
        // recent-save paths use the tab text as the set name.
        tabItem.setData(specialCharSet);   //记录该Tab绑定的字符集

        // The tab's control must be a SpecialCharComposite, because the selection listener and the
        // add and delete actions cast getControl() to that type.
        SpecialCharComposite specialCharComposite=new SpecialCharComposite(tabFolder,specialCharSet);
        tabItem.setControl(specialCharComposite);

        return tabItem;
    }

    /**
     * 为Tab添加鼠标点击时间,选中上次选中的字符
     *
     * @param tabFolder
     */
    private void addListener2TabFolder(CTabFolder tabFolder) {
        tabFolder.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {

                // On a user tab switch, the newly shown composite gets to push its own selected
                // character into the bottom selection cell.
                CTabItem tabItem = tabFolder.getSelection();
                if (tabItem == null) {
                    return;
                }

                SpecialCharComposite specialCharComposite = (SpecialCharComposite) tabItem.getControl();
                specialCharComposite.setSelectionChar();

            }
        });
    }

    //---------------------------------------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------------------------------------
    //最近使用的字符和选中的字符

    /**
     * 创建最近使用的字符和选中的字符页面
     *
     * @param parent
     */
    private void createBottomComposite(Composite parent) {

        Composite cmpBottom = new Composite(parent, SWT.NONE);
        GridLayout glCmpBottom = new GridLayout(2, false);
        glCmpBottom.marginWidth = 0;
        glCmpBottom.marginHeight = 0;
        cmpBottom.setLayout(glCmpBottom);
        cmpBottom.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        createLatestCharGrid(cmpBottom);

        createSelectionCharGrid(cmpBottom);
    }


    /**
     * 生成最近使用的字符表格
     *
     * @param parent
     */
    private void createLatestCharGrid(Composite parent) {

        int columnWidth = 44;
        // 10 columns of 44 pixels give a width hint of 440, which fits the grid exactly to its ten
        // recent-character cells.
        int widthHint = 10 * (columnWidth);

        Composite cmpLatestCharGrid = new Composite(parent, SWT.NONE);
        GridLayout glCmpLatestCharGrid = new GridLayout();
        glCmpLatestCharGrid.marginWidth = 2;
        glCmpLatestCharGrid.marginHeight = 0;
        cmpLatestCharGrid.setLayout(glCmpLatestCharGrid);

        // The same helper builds both bottom grids, differing only in label text and width hint.
        Grid latestCharGrid = createSpecialCharGrid(cmpLatestCharGrid, "近期使用过的字符", widthHint);

        createGridColumns(latestCharGrid, 10, columnWidth);

        // Each bottom grid has exactly one row, and the GridItem is kept in a field so later code
        // can read and write cells by column index.
        latestCharItem = createGridItems(latestCharGrid);

        //为表格添加事件监听
        addListener2LatestCharGrid(latestCharGrid);

        //为表格设置已有字符
        setSpecialCharLatest2Grid();
    }

    /**
     * 生成选中字符表格
     *
     * @param parent
     */
    private void createSelectionCharGrid(Composite parent) {

        int columnWidth = 156;

        Composite cmpSelectionCharGrid = new Composite(parent, SWT.NONE);
        GridLayout glCmpSelectionCharGrid = new GridLayout();
        glCmpSelectionCharGrid.marginWidth = 0;
        glCmpSelectionCharGrid.marginHeight = 0;
        cmpSelectionCharGrid.setLayout(glCmpSelectionCharGrid);
        // The selection grid is anchored to the right and takes the spare horizontal space,
        // leaving the recent grid at its fixed width on the left.
        cmpSelectionCharGrid.setLayoutData(new GridData(SWT.RIGHT, SWT.FILL, true, false));

        Grid selectionCharGrid = createSpecialCharGrid(cmpSelectionCharGrid, "当前选中的字符", columnWidth);

        createGridColumns(selectionCharGrid, 1, columnWidth);

        selectionCharItem = createGridItems(selectionCharGrid);

    }

    /**
     * 创建表格
     *
     * @param parent
     * @param labelText
     * @param gridWidth
     */
    private Grid createSpecialCharGrid(Composite parent, String labelText, int gridWidth) {

        Label lblLatestChar = new Label(parent, SWT.NONE);
        lblLatestChar.setText(labelText);

        // NO_SCROLL and hidden headers make the grid a bare row of fixed cells, and the 28 pixel
        // item height is enough for the 12 point font set below.
        Grid grid = new Grid(parent, SWT.BORDER | SWT.NO_SCROLL);
        grid.setRowHeaderVisible(false);
        grid.setHeaderVisible(false);
        grid.setLinesVisible(true);
        // Cell selection is needed so getFocusCell reports which column the user picked.
        grid.setCellSelectionEnabled(true);
        grid.setItemHeight(28);
        grid.setFont(ResourceManager.getFont("宋体", 12, SWT.NORMAL));

        GridData gdGrid = new GridData();
        gdGrid.widthHint = gridWidth;
        grid.setLayoutData(gdGrid);

        return grid;
    }

    /**
     * 创建表格列
     *
     * @param grid
     * @param columnCount
     * @param columnWidth
     */
    private void createGridColumns(Grid grid, int columnCount, int columnWidth) {
        for (int i = 0; i < columnCount; i++) {
            GridColumn gridColumn = new GridColumn(grid, SWT.CENTER);
            gridColumn.setWidth(columnWidth);
        }
    }

    /**
     * 创建内容
     *
     * @param grid
     * @return
     */
    private GridItem createGridItems(Grid grid) {
        // The grid gets one row whose cells start empty until text is set by column index.
        GridItem gridItem = new GridItem(grid, SWT.NONE);

        return gridItem;
    }

    /**
     * 为近期使用过的字符添加事件监听
     *
     * @param latestCharGrid
     */
    private void addListener2LatestCharGrid(final Grid latestCharGrid) {

        latestCharGrid.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                setSelectionChar(latestCharGrid);
            }
        });

        // Any keyboard traversal on the recent grid also copies the focused cell into the
        // selection, so moving by keyboard keeps the bottom-right cell current.
        latestCharGrid.addTraverseListener(new TraverseListener() {
            @Override
            public void keyTraversed(TraverseEvent e) {
                setSelectionChar(latestCharGrid);
            }
        });

        // Double-clicking a recent character selects it and inserts it at once through okPressed,
        // which leaves the dialog open.
        latestCharGrid.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseDoubleClick(MouseEvent e) {
                setSelectionChar(latestCharGrid);
                okPressed();
            }
        });

        latestCharGrid.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Enter on the recent grid does the same as a double click: select the focused
                // cell, then insert.
                if (e.character == '\r') {
                    setSelectionChar(latestCharGrid);
                    okPressed();
                }
            }
        });

    }


    /**
     * 为Grid设置近期使用过的字符
     */
    private void setSpecialCharLatest2Grid() {

        // The stored recent list is written into the single row in list order, so element i goes
        // to column i, and a null list leaves the cells as they are.
        List<SpecialCharLatest> lstSpecialCharLatests = SpecialCharServiceImpl.querySpecialCharLatests();
        if (lstSpecialCharLatests == null) return;

        // Cells past the end of the list keep their old text, because nothing clears them before
        // the loop.
        for (int i = 0; i < lstSpecialCharLatests.size(); i++) {
            SpecialCharLatest specialCharLatest = lstSpecialCharLatests.get(i);
            latestCharItem.setText(i, specialCharLatest.getValue());
        }
    }


    //---------------------------------------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------------------------------------
    //选中事件


    /**
     * 保存最近使用过的特殊字符
     */
    private void saveSpecialCharLatest() {

        // The record combines the text in the selection cell with the name of the tab shown now,
        // and if no tab is selected nothing is saved.
        SpecialCharLatest specialCharLatest = new SpecialCharLatest();
        specialCharLatest.setValue(getSelectionChar());

        CTabItem tabItem = m_TabFolder.getSelection();
        if (tabItem == null) return;
        // The set name is the visible tab text, the same key the delete path uses for a set and
        // its characters.
        specialCharLatest.setCharSetName(tabItem.getText());

        //保存
        SpecialCharServiceImpl.saveSpecialCharLatest(specialCharLatest);


    }

    private void setSelectionChar(Grid latestCharGrid) {

        // getFocusCell returns the column in x and uses -1 when no cell has focus, so a click on
        // empty space changes nothing.
        Point point = latestCharGrid.getFocusCell();
        if (point.x == -1) return;

        // Text is read from the kept row item rather than the grid, which works because the recent
        // grid has only that one row.
        String selectionChar = latestCharItem.getText(point.x);

        // The update goes through getInstance(), which returns this same dialog once the singleton
        // exists.
        SpecialCharDialog.getInstance().setSelectionChar(selectionChar);

    }


    /**
     * 获取选中使用的字符
     *
     * @return
     */
    private String getSelectionChar() {
        // The selection grid has one column, so cell 0 holds the whole current selection, and
        // notifyFocusObserver treats null or empty text as nothing to insert.
        return selectionCharItem.getText(0);
    }

    /**
     * 设置选中使用的字符
     *
     * @param selectionChar
     */
    public void setSelectionChar(String selectionChar) {
        // Writes only the displayed cell, and the value is read back when inserting and when
        // saving it as recent.
        selectionCharItem.setText(0, selectionChar);
    }

    //---------------------------------------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------------------------------------
    //按钮区域

    protected Control createButtonBar(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setFont(parent.getFont());
        GridLayout glParent = new GridLayout(2, false);
        glParent.marginWidth = 4;
        glParent.marginHeight = 0;
        glParent.marginTop = 0;
        glParent.marginBottom = 5;
        composite.setLayout(glParent);
        composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // The button bar is a two-column layout, with the toolbar filling the left column and the
        // Insert and Close buttons in a right-aligned composite.
        createBottonArea(composite);

        createButtonsForButtonBar(composite);
        return composite;
    }

    /**
     * 创建按钮栏左侧工具按钮区域
     *
     * @param parent
     */
    private void createBottonArea(Composite parent) {

        ToolBar toolBar = new ToolBar(parent, SWT.RIGHT | SWT.HORIZONTAL);
        toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.FILL, true, false));

        ToolItem toolItemAddCharSet = createToolItem(toolBar, "添加字符集", "字符集添加.png");
        toolItemAddCharSet.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                doAddCharSetAction();
            }
        });

        ToolItem toolItemDeleteCharSet = createToolItem(toolBar, "删除字符集", "字符集删除.png");
        toolItemDeleteCharSet.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                doDeleteCharSetAction();
            }
        });

        ToolItem toolItemAddChar = createToolItem(toolBar, "添加字符", "添加.png");
        toolItemAddChar.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                doAddCharAction();
            }
        });

        ToolItem toolItemDeleteChar = createToolItem(toolBar, "删除字符", "delete.gif");
        toolItemDeleteChar.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                doDeleteCharAction();
            }
        });
    }

    /**
     * 使用图片创建工具栏按钮
     *
     * @param toolBar
     * @param text
     * @param imageName
     * @return
     */
    private ToolItem createToolItem(ToolBar toolBar, String text, String imageName) {
        ToolItem toolItem = new ToolItem(toolBar, SWT.NONE);
        toolItem.setText(text);
        toolItem.setImage(ShareIcons.getIcons(imageName));

        return toolItem;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout glComposite = new GridLayout();
        glComposite.marginWidth = 0;
        glComposite.marginHeight = 0;
        composite.setLayout(glComposite);
        composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));

        createButton(composite, IDialogConstants.OK_ID, "插入(&I)", false);
        createButton(composite, IDialogConstants.CANCEL_ID, "关闭(&C)", false);

        // Lowers the column count by one after the two buttons are created, adjusting the count
        // that createButton left on this layout.
        glComposite.numColumns--;
    }

    //---------------------------------------------------------------------------------------------------------------------------
    //字符集增加/删除

    /**
     * 增加字符集
     */
    private void doAddCharSetAction() {
        Shell shell = PlatformUI.getWorkbench().getDisplay().getActiveShell();
        SpecialCharSetAddDialog specialCharSetAddDialog = new SpecialCharSetAddDialog(shell);

        // The add dialog runs with the display's active shell as parent, and anything but OK,
        // including closing it, leaves storage and tabs untouched.
        if (specialCharSetAddDialog.open() != IDialogConstants.OK_ID) return;

        //保存
        SpecialCharSet specialCharSet = specialCharSetAddDialog.getSpecialCharSet();
        // The set is saved first, then a tab is built for it in memory, and selecting that tab
        // programmatically fires no selection event.
        SpecialCharServiceImpl.saveSpecialCharSet(specialCharSet);

        //创建新的Tab
        CTabItem tabItem = createTabItem(m_TabFolder, specialCharSet);

        //选中新添加的字符集
        m_TabFolder.setSelection(tabItem);

        // The background is applied again after adding a tab so the new tab's content matches the
        // existing styling.
        ColorUtils.setControlBackground(m_TabFolder);
    }

    /**
     * 删除字符集
     */
    private void doDeleteCharSetAction() {

        CTabItem tabItem = m_TabFolder.getSelection();
        // Deletion needs a selected tab and a confirmation, and only then are the stored set and
        // its characters removed by the tab text before the tab item is disposed.
        if (tabItem == null) return;

        //提示是否删除
        if (!DialogAssistant.openConfirm("确定要删除当前字符集？")) return;

        //删除已保存的数据
        //1.删除字符集Set
        SpecialCharServiceImpl.deleteSpecialCharSet(tabItem.getText());
        //2.删除字符集包含的字符
        SpecialCharServiceImpl.deleteSpecialChars(tabItem.getText());

        //删除Tab及其内容
        tabItem.dispose();

    }

    //---------------------------------------------------------------------------------------------------------------------------
    //字符增加/删除

    private void doAddCharAction() {
        Shell shell = PlatformUI.getWorkbench().getDisplay().getActiveShell();

        CTabItem tabItem = m_TabFolder.getSelection();
        // With no selected tab there is no set to add to, so the add dialog is not shown.
        if (tabItem == null) return;

        //获取当前字符集
        SpecialCharSet specialCharSet =(SpecialCharSet)tabItem.getData();

        SpecialCharAddDialog specialCharAddDialog = new SpecialCharAddDialog(shell, specialCharSet);

        // The new character is saved only on OK, then added to the open tab's composite so it
        // appears without rebuilding the tab.
        if (specialCharAddDialog.open() != IDialogConstants.OK_ID) return;

        //保存
        SpecialChar specialChar = specialCharAddDialog.getSpecialChar();
        SpecialCharServiceImpl.saveSpecialChar(specialChar);

        //添加到Tab
        SpecialCharComposite specialCharComposite = (SpecialCharComposite) tabItem.getControl();
        specialCharComposite.addSpecialChar(specialChar);

    }

    private void doDeleteCharAction() {

        CTabItem tabItem = m_TabFolder.getSelection();
        if (tabItem == null) return;

        SpecialCharComposite specialCharComposite = (SpecialCharComposite) tabItem.getControl();

        // The composite decides which character to remove, and this method only routes the request
        // to the tab shown now.
        specialCharComposite.deleteSpecialChar();
    }


    //---------------------------------------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------------------------------------
    //关闭监听

    /**
     * 将选中的字符插入焦点控件,不关闭对话框
     */
    @Override
    public void okPressed() {

        //将选中的字符插入焦点字符
        notifyFocusObserver();
    }

    /**
     * Closing clears the insertion target and only hides the shell, so the singleton and its
     * widgets are reused next time and a new focus event is needed before insertion works again.
     */
    @Override
    public boolean close() {

        //保存焦点空间置空
        focusControl = null;

        //观察者置空
        focusObserver = null;

        //只隐藏对话框
        this.cancelPressed();

        return true;
    }


    @Override
    protected void cancelPressed() {
        // The shell is null until the dialog is first opened, so hiding is skipped then.
        if (this.getShell() != null) {
            this.getShell().setVisible(false);
        }
    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText("特殊字符");
    }

    @Override
    protected Point getInitialSize() {
        // The fixed initial size of 635 by 400 fits the 440 pixel recent grid beside the 156 pixel
        // selection cell with room for margins.
        return new Point(635, 400);
    }

    //---------------------------------------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------------------------------------
    //关于观察者


    @Override
    public void registerObserver(final SpecialCharObserver observer) {
        //将所有监听的空间设置获取焦点监听
        List<Control> lstControls = observer.getObserverControl();
        // An observer that returns no controls is ignored, and nothing stores it, so it can never
        // become the target.
        if (lstControls == null || lstControls.isEmpty()) return;

        for (final Control control : lstControls) {
            control.addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent e) {
                    // Both target fields are set together on each focus gain, so the last
                    // registered control to get focus is the one notifyFocusObserver writes into.
                    focusObserver = observer;
                    focusControl = control;
                }
            });

            control.addDisposeListener(new DisposeListener() {
                @Override
                public void widgetDisposed(DisposeEvent e) {

                    // On disposal every FocusIn and FocusOut listener on the widget is removed,
                    // not only the one added here.
                    final Widget widget = e.widget;

                    //控件销毁时移除焦点监听
                    int[] types = {SWT.FocusIn, SWT.FocusOut};
                    for (int type : types) {
                        for (Listener l : widget.getListeners(type)) {
                            widget.removeListener(type, l);
                        }
                    }
                }
            });

        }
    }

    @Override
    public void notifyFocusObserver() {
        //当前控件不为空,字符不为空做插入操作
        if (focusObserver == null || focusControl == null) return;

        // Insertion needs both a target and non-empty selection text, otherwise nothing is
        // inserted, saved or reloaded.
        String selectionChar = getSelectionChar();
        if (selectionChar == null || selectionChar.equals("")) return;

        // Insert, save and reload run in that order, so the recent row is refreshed from storage
        // after the new entry is saved.
        focusObserver.insertSpecialChar(focusControl, selectionChar);

        //保存最近使用过的字符
        saveSpecialCharLatest();

        setSpecialCharLatest2Grid();

    }

    //---------------------------------------------------------------------------------------------------------------------------


}
