/*
 * Search bar attached to a Nebula Grid, laid out in one row: a column combo, a condition field,
 * Next and Previous tool items and three option checkboxes. Editing the condition, pressing Enter
 * or clicking Next runs searchNext, and Previous runs searchPrevious. Both start from the grid's
 * focus cell, scan cells in row-major order forward or backward and optionally wrap. On a match
 * they move focus and selection to it; otherwise they paint the field pink. The checkbox flags and
 * columnMap, built by initComboItems from visible column headers, are the state every search
 * reads; combo index 0, "全部", means all columns.
 */
package com.drametia.basic.ui.search;

import com.drametia.basic.ui.util.ColorUtils;
import com.drametia.basic.ui.util.DialogAssistant;
import com.drametia.mole.resourcemanager.define.ShareIcons;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * 公共查找操作
 * 
 */
public class CommonSearchComposite extends Composite {

    /**
     * GRID
     */
    private Grid grid;

    /**
     * 查询列选择
     */
    private Combo cboSearchColumn;
    /**
     * 查询条件
     */
    private Text txtCondition;

    /**
     * 下一个
     */
    private ToolItem tolItmNext;
    /**
     * 上一个
     */
    private ToolItem tolItmPrevious;

    /**
     * 区分大小写
     */
    private Button btnCaseSensitive;
    /**
     * 全字匹配
     */
    private Button btnWholeWordMatch;
    /**
     * 循环查找
     */
    private Button btnWrapSearch;

    /**
     * 是否区分大小写
     */
    private boolean isCaseSensitive = false;
    /**
     * 是否全字匹配
     */
    private boolean isWholeWordMatch = false;
    /**
     * 是否循环查找
     */
    private boolean isWrapSearch = true;
    /**
     * 列索引；key列名，value列索引
     */
    private Map<String, Integer> columnMap;

    /**
     * The grid may be null here. initComboItems then leaves the combo empty, and searches return
     * without effect until setGrid supplies a grid.
     */
    public CommonSearchComposite(Composite parent, Grid grid) {
        super(parent, SWT.NONE);
        this.grid = grid;

        GridLayout glThis = new GridLayout(3, false);
        glThis.marginWidth = 0;
        glThis.marginHeight = 0;
        this.setLayout(glThis);

        createControls(this);
    }

    /**
     * 创建组件
     * 
     * @param parent
     */
    private void createControls(Composite parent) {
        createConditionComposite(parent);
        createMoveToolBar(parent);
        createCheckButtons(parent);

        // Runs after the widgets are built because it reads cboSearchColumn's current text and
        // fills its items; the listeners are attached only once the combo is populated.
        initComboItems();

        // 添加监听器
        addListener2SearchText();
        addListener2MoveToolItems();
        addListener2CheckButtons();
    }

    /**
     * 1、查找组件
     * 
     * 查找列、查找条件
     * 
     * @param parent
     */
    private void createConditionComposite(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout glComposite = new GridLayout(3, false);
        glComposite.marginWidth = 0;
        glComposite.marginHeight = 0;
        composite.setLayout(glComposite);

        // 查找：
        Label lblSearch = new Label(composite, SWT.NONE);
        lblSearch.setText("查找");

        // 查找列
        this.cboSearchColumn = new Combo(composite, SWT.READ_ONLY);
        // Fixed width hints in pixels, 70 for the combo and 100 for the field below; the -1 height
        // lets the layout choose.
        cboSearchColumn.setLayoutData(new GridData(70, -1));

        // 查找条件
        this.txtCondition = new Text(composite, SWT.BORDER);
        txtCondition.setLayoutData(new GridData(100, -1));
    }

    /**
     * 2、下移/上移ToolBar
     * 
     * @param parent
     */
    private void createMoveToolBar(Composite parent) {

        ToolBar toolbar = new ToolBar(parent, SWT.RIGHT);
        // 下移
        this.tolItmNext = new ToolItem(toolbar, SWT.PUSH);
        this.tolItmNext.setText("下一个");
        this.tolItmNext.setImage(ShareIcons.getIcons("下移.png"));

        // 上移
        this.tolItmPrevious = new ToolItem(toolbar, SWT.PUSH);
        this.tolItmPrevious.setText("上一个");
        this.tolItmPrevious.setImage(ShareIcons.getIcons("上移.png"));
    }

    /**
     * 3、创建多选按钮
     * 
     * @param parent
     */
    private void createCheckButtons(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout glComposite = new GridLayout(3, false);
        glComposite.marginWidth = 0;
        glComposite.marginHeight = 0;
        composite.setLayout(glComposite);

        // 区分大小写
        this.btnCaseSensitive = new Button(composite, SWT.CHECK);
        this.btnCaseSensitive.setText("区分大小写");

        // 全字匹配
        this.btnWholeWordMatch = new Button(composite, SWT.CHECK);
        this.btnWholeWordMatch.setText("全字匹配");

        // 循环查找
        this.btnWrapSearch = new Button(composite, SWT.CHECK);
        this.btnWrapSearch.setText("循环查找");
        // Checked at start to agree with isWrapSearch, which is initialised to true. The listeners
        // only copy the state on change, so the two must start equal.
        this.btnWrapSearch.setSelection(true);
    }

    /**
     * 4、给查找条件添加监听器
     */
    private void addListener2SearchText() {

        // 查找列
        this.cboSearchColumn.addSelectionListener(new SelectionAdapter() {
            // Clearing the field fires its modify listener, which calls searchNext. With empty
            // text canExecuteSearch fails, so the field colour is simply reset.
            public void widgetSelected(SelectionEvent e) {
                // 查找列变化后，查找条件清空
                txtCondition.setText("");
            }
        });

        // 实时查询
        this.txtCondition.addModifyListener(new ModifyListener() {

            @Override
            public void modifyText(ModifyEvent e) {
                // Searches on every keystroke, starting after the current focus cell, so the view
                // follows the typed text.
                searchNext();
            }
        });

        // 回车查询
        this.txtCondition.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                // Enter repeats searchNext without changing the text. Each match becomes the new
                // focus cell, so repeated presses step through successive matches.
                if (e.character == SWT.CR) {
                    // 回车查询
                    searchNext();
                }
            }
        });
    }

    /**
     * 5、给上移、下移添加监听器
     * 
     */
    private void addListener2MoveToolItems() {
        // 上一个
        this.tolItmPrevious.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                searchPrevious();
            }
        });
        // 下一个
        this.tolItmNext.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                searchNext();
            }
        });
    }

    /**
     * 6、给多选按钮添加监听器
     * 
     */
    private void addListener2CheckButtons() {
        // 区分大小写
        this.btnCaseSensitive.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                // The option flags only record the new state; no search runs until the next edit
                // or button press.
                isCaseSensitive = btnCaseSensitive.getSelection();
            }
        });

        // 全字匹配
        this.btnWholeWordMatch.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                isWholeWordMatch = btnWholeWordMatch.getSelection();
            }
        });

        // 循环查找
        this.btnWrapSearch.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                isWrapSearch = btnWrapSearch.getSelection();
            }
        });

    }

    /**
     * 校验查询列，是否可见
     * 
     * @return
     */
    private boolean checkColVisable() {
        // Returns false with no grid, so searches do nothing. Index 0 is the all-columns entry.
        // Otherwise the chosen header must map through columnMap to a grid column that is still
        // visible. If that column was hidden after the combo was built, or the name is not found,
        // the user is told and the combo is rebuilt from the currently visible columns; that
        // rebuild falls back to all columns when the old name is gone.
        if (this.grid == null) {
            return false;
        }
        // 查询全部列
        if (this.cboSearchColumn.getSelectionIndex() == 0) {
            return true;
        }

        Integer colIndex = this.columnMap.get(this.cboSearchColumn.getText());
        if (colIndex != null
                && this.grid.getColumn(colIndex.intValue()).isVisible()) {
            return true;
        }

        DialogAssistant.openInfomation("查询列不可见，请重新选择查询列。");
        // 初始化查询列下拉项
        initComboItems();
        return false;
    }

    /**
     * 初始化查询列下拉框
     */
    private void initComboItems() {
        if (this.grid != null) {

            // Rebuilt from scratch on each call, so columns hidden or renamed since the last call
            // drop out.
            this.columnMap = new HashMap<String, Integer>();

            // 所有列
            GridColumn[] gridColumns = this.grid.getColumns();
            // 当前选择列
            String colText = this.cboSearchColumn.getText();
            // 过滤的列名称
            Set<String> filterColumnNames = this.getFilterColumnNames();

            // Combo position stops equalling the grid column index once hidden or filtered columns
            // are skipped, so columnMap records header text to grid index. For example, columns A,
            // hidden B and C give combo items 全部, A, C, with A mapped to 0 and C to 2. Two visible
            // columns with the same header leave the later index in the map.
            if (gridColumns != null && gridColumns.length > 0) {
                List<String> visbleCol = new ArrayList<String>();
                visbleCol.add("全部");
                for (int i = 0; i < gridColumns.length; i++) {
                    if (gridColumns[i].isVisible()) {
                        String text = gridColumns[i].getText();
                        // 过滤列不追加
                        if (filterColumnNames == null
                                || !filterColumnNames.contains(text)) {
                            visbleCol.add(text);
                            columnMap.put(text, i);
                        }
                    }
                }

                this.cboSearchColumn.setItems(visbleCol
                        .toArray(new String[0]));
                // Restores the previous choice by its text when it survives the rebuild; otherwise
                // selects index 0, the all-columns entry.
                int index = colText == null ? -1 : this.cboSearchColumn
                        .indexOf(colText);
                if (index >= 0) {
                    this.cboSearchColumn.select(index);
                } else {
                    this.cboSearchColumn.select(0);
                }
            }
        }
    }

    /**
     * 获取过滤列信息列表，默认为空；
     * 子类可继承重写
     * 
     * @return
     */
    public Set<String> getFilterColumnNames() {
        // Names returned here are left out of the combo only. An all-columns search still checks
        // those columns through isMatch, which tests visibility alone.
        return null;
    }

    /**
     * 查找：指定一行，向后查找
     * 
     * @param rowNo
     * @param minColumnNo
     * @param maxColumnNo
     * @return
     */
    private Point searchRowNext(int rowNo, int minColumnNo, int maxColumnNo) {
        // Scans columns left to right and returns the first hit as a Point with x as column and y
        // as row. An empty range, such as a minimum one past the last column, returns null without
        // touching the grid.
        Point matchCell;
        for (int columnNo = minColumnNo; columnNo <= maxColumnNo; columnNo++) {
            if (isMatch(rowNo, columnNo)) {
                matchCell = new Point(columnNo, rowNo);
                return matchCell;
            }
        }
        return null;
    }

    /**
     * 查找：指定多行，向下查找
     * 
     * @param minRowNo
     * @param maxRowNo
     * @param minColumnNo
     * @param maxColumnNo
     * @return
     */
    private Point searchRowsNext(int minRowNo, int maxRowNo, int minColumnNo,
            int maxColumnNo) {
        // Walks rows top to bottom over the same column range and stops at the first row with a
        // hit. A minRowNo above maxRowNo, as when focus is on the last row, scans nothing.
        Point matchCell;
        for (int rowNo = minRowNo; rowNo <= maxRowNo; rowNo++) {
            matchCell = this.searchRowNext(rowNo, minColumnNo, maxColumnNo);
            if (matchCell != null) {
                return matchCell;
            }
        }
        return null;
    }

    /**
     * 查找下一个
     */
    private void searchNext() {
        // A hidden or unknown search column stops here; checkColVisable has already informed the
        // user and rebuilt the combo.
        if (!this.checkColVisable()) {
            return;
        }

        // A blank condition or an empty grid returns the field to normal colours and moves
        // nothing. This check must come before the focus lookup, whose clamping would give -1 on a
        // grid with no rows or columns.
        if (!canExecuteSearch()) {
            this.resetColor();
            return;
        }

        Point matchCell = null;
        // Example on a 3-row, 4-column grid, focus at row 1, column 2, searching all columns: row
        // 1 column 3 first, then row 2 columns 0 to 3. With wrap, row 0 columns 0 to 3 follow,
        // then row 1 columns 0 to 1. The focus cell itself is tried last.
        int searchColumnNo = getSearchColumnIndex();
        // 当前行、列
        int focusRowNo = getFocusRowNo();
        int focusColumnNo = getFocusColumnNo();

        // 查找所有列
        if (searchColumnNo == -1) {
            // 1、查找当前行
            matchCell = this.searchRowNext(focusRowNo, focusColumnNo + 1, grid
                    .getColumnCount() - 1);

            // 2、查找后面的所有行
            if (matchCell == null) {
                matchCell = this.searchRowsNext(focusRowNo + 1, grid
                        .getItemCount() - 1, 0, grid.getColumnCount() - 1);
            }

            // 3、查找前面的所有行
            if (matchCell == null && isWrapSearch) {
                // 3.1 查找前面的所有行
                matchCell = this.searchRowsNext(0, focusRowNo - 1, 0, grid
                        .getColumnCount() - 1);

                // 3.2 查找当前行
                if (matchCell == null) {
                    matchCell = this.searchRowNext(focusRowNo, 0,
                            focusColumnNo - 1);
                }
            }
        }
        // 查找单列
        else {
            // 1、查找当前行不包括当前光标所在单元格
            int minRowNo = (searchColumnNo == focusColumnNo) ? focusRowNo + 1
                    : focusRowNo;
            // Single-column mode skips the focus cell only when it lies in the searched column.
            // Searching column 1 with focus at row 1, column 1 starts at row 2; with focus at row
            // 1, column 3 it starts at row 1. Wrapping then covers rows 0 to focusRow-1.
            matchCell = this.searchRowsNext(minRowNo, grid.getItemCount() - 1,
                    searchColumnNo, searchColumnNo);

            // 2、循环查找前面的所有行
            if (matchCell == null && isWrapSearch) {
                matchCell = this.searchRowsNext(0, focusRowNo - 1,
                        searchColumnNo, searchColumnNo);
            }
        }
        // 4、如果查不到数据，只校验当前单元格
        if (matchCell == null && isMatch(focusRowNo, focusColumnNo)) {
            // Fallback so a lone match at the focus cell still counts: focus stays where it is and
            // the field colour is reset instead of turning pink.
            matchCell = new Point(focusColumnNo, focusRowNo);
        }

        this.dealSearchResult(matchCell);
    }

    /**
     * 查找：指定一行，向前查找
     * 
     * @param rowNo
     * @param minColumnNo
     * @param maxColumnNo
     * @return
     */
    private Point searchRowPrevious(int rowNo, int minColumnNo, int maxColumnNo) {
        // Mirror of searchRowNext that scans columns right to left, so the last matching column in
        // the range is returned.
        Point matchCell;
        for (int columnNo = maxColumnNo; columnNo >= minColumnNo; columnNo--) {
            if (isMatch(rowNo, columnNo)) {
                matchCell = new Point(columnNo, rowNo);
                return matchCell;

            }
        }
        return null;
    }

    /**
     * 查找：指定多行，向上查找
     * 
     * @param minRowNo
     * @param maxRowNo
     * @param minColumnNo
     * @param maxColumnNo
     * @return
     */
    private Point searchRowsPrevious(int minRowNo, int maxRowNo,
            int minColumnNo, int maxColumnNo) {
        // Walks rows bottom to top, each scanned right to left.
        Point matchCell;
        for (int rowNo = maxRowNo; rowNo >= minRowNo; rowNo--) {
            matchCell = this
                    .searchRowPrevious(rowNo, minColumnNo, maxColumnNo);
            if (matchCell != null) {
                return matchCell;
            }
        }
        return null;
    }

    /**
     * 查找上一个
     */
    private void searchPrevious() {
        if (!this.checkColVisable()) {
            return;
        }

        if (!canExecuteSearch()) {
            this.resetColor();
            return;
        }

        Point matchCell = null;
        // Same 3-by-4 grid with focus at row 1, column 2, all columns: row 1 columns 1 then 0,
        // then row 0 right to left. With wrap, row 2 right to left follows, then row 1 column 3.
        // The focus cell is again tried last.
        int searchColumnNo = getSearchColumnIndex();
        // 当前行、列
        int focusRowNo = getFocusRowNo();
        int focusColumnNo = getFocusColumnNo();

        // 查找所有列
        if (searchColumnNo == -1) {
            // 1、查找当前行
            matchCell = this.searchRowPrevious(focusRowNo, 0,
                    focusColumnNo - 1);

            // 2、查找前面的所有行
            if (matchCell == null) {
                matchCell = this.searchRowsPrevious(0, focusRowNo - 1, 0, grid
                        .getColumnCount() - 1);
            }

            // 3、查找后面的所有行
            if (matchCell == null && isWrapSearch) {
                // 3.1 查找后面的所有行
                matchCell = this.searchRowsPrevious(focusRowNo + 1, grid
                        .getItemCount() - 1, 0, grid.getColumnCount() - 1);

                // 3.2 查找当前行
                if (matchCell == null) {
                    matchCell = this.searchRowPrevious(focusRowNo,
                            focusColumnNo + 1, grid.getColumnCount() - 1);
                }
            }
        }
        // 查找单列
        else {
            // 1、查找当前行不包括当前光标所在单元格
            int maxRowNo = (searchColumnNo == focusColumnNo) ? focusRowNo - 1
                    : focusRowNo;
            // Single column upward: the focus row is skipped only when focus sits in the searched
            // column. Wrapping scans from the last row up to focusRow+1.
            matchCell = this.searchRowsPrevious(0, maxRowNo, searchColumnNo,
                    searchColumnNo);

            // 2、循环查找后面的所有行
            if (matchCell == null && isWrapSearch) {
                matchCell = this.searchRowsPrevious(focusRowNo + 1, grid
                        .getItemCount() - 1, searchColumnNo, searchColumnNo);
            }
        }

        // 4、如果查不到数据，只校验当前单元格
        if (matchCell == null && isMatch(focusRowNo, focusColumnNo)) {
            matchCell = new Point(focusColumnNo, focusRowNo);
        }

        dealSearchResult(matchCell);
    }

    /**
     * 是否能够执行查询
     * 
     * @return
     */
    private boolean canExecuteSearch() {

        // 查询条件为空
        if (this.txtCondition.getText().trim().equals("")) {
            return false;
        }

        // 表格无数据
        int itemCount = this.grid.getItemCount();
        int columnCount = this.grid.getColumnCount();
        // With zero rows or zero columns there is no cell to visit, and getFocusCell would clamp
        // to -1.
        if (itemCount == 0 || columnCount == 0) {
            return false;
        }

        return true;
    }

    /**
     * 查询列索引，-1表示查询所有列
     * 
     * @return
     */
    private int getSearchColumnIndex() {

        // 查询所有列
        int index = this.cboSearchColumn.getSelectionIndex();
        // Index 0 is 全部. A name missing from columnMap also falls back to all columns, though
        // checkColVisable normally catches that first.
        if (index == 0) {
            return -1;
        }

        // 查询指定列
        Integer col = this.columnMap.get(this.cboSearchColumn.getText());
        if (col == null) {
            return -1;
        }
        return col.intValue();
    }

    /**
     * 获取当前焦点单元格，并限定在表格范围内
     */
    private Point getFocusCell() {
        // Clamps each axis of the grid's focus into range. On a 5-row, 3-column grid, (-1, -1)
        // becomes column 0, row 0, and (7, 9) becomes column 2, row 4. This relies on a non-empty
        // grid, which canExecuteSearch ensures.
        Point focusCell = this.grid.getFocusCell();

        int itemCount = this.grid.getItemCount();
        int columnCount = this.grid.getColumnCount();

        if (focusCell.x < 0) {
            focusCell.x = 0;
        }
        if (focusCell.x >= columnCount) {
            focusCell.x = columnCount - 1;
        }
        if (focusCell.y < 0) {
            focusCell.y = 0;
        }
        if (focusCell.y >= itemCount) {
            focusCell.y = itemCount - 1;
        }
        return focusCell;
    }

    /**
     * 当前行
     * 
     * @return
     */
    private int getFocusRowNo() {
        // Each call fetches and clamps the focus afresh; the search methods call the row and
        // column getters back to back.
        return getFocusCell().y;
    }

    /**
     * 当前列
     * 
     * @return
     */
    private int getFocusColumnNo() {
        return getFocusCell().x;
    }

    /**
     * 是否符合查询条件
     * 
     * @param rowNo
     * @param columnNo
     * @return
     */
    private boolean isMatch(int rowNo, int columnNo) {
        // 隐藏列不校验
        if (!this.grid.getColumn(columnNo).isVisible()) {
            // Hidden columns never match, which keeps all-columns searches off columns the user
            // cannot see.
            return false;
        }

        GridItem gridItem = this.grid.getItem(rowNo);
        String cellText = gridItem.getText(columnNo);
        // Only the condition is trimmed; cell text is compared as stored. Whole-word mode means
        // the whole cell equals the condition, not word boundaries. With condition "ab", cell
        // "xAby" matches only in case-insensitive substring mode, and cell "AB" matches
        // case-insensitive whole-word but never case-sensitive.
        String targetText = txtCondition.getText().trim();

        // 区分大小写：True
        if (this.isCaseSensitive) {
            // 全字匹配：True
            if (isWholeWordMatch) {
                return cellText.equals(targetText);
            }
            // 全字匹配：False
            else {
                if (cellText.indexOf(targetText) >= 0) {
                    return true;
                }
                return false;
            }

        }
        // 区分大小写：false
        else {
            // 全字匹配：True
            if (isWholeWordMatch) {
                return cellText.equalsIgnoreCase(targetText);
            }
            // 全字匹配：False
            else {
                cellText = cellText.toLowerCase();
                targetText = targetText.toLowerCase();

                if (cellText.indexOf(targetText) >= 0) {
                    return true;
                }
                return false;
            }
        }
    }

    /**
     * 重新设置焦点
     * 
     * @param focusCell
     */
    private void refocusCell(Point focusCell) {

        // Sets the focus item and focus column separately, then selects the single cell and
        // scrolls it into view; Point x is the column and y the row.
        this.grid.setFocusItem(this.grid.getItem(focusCell.y));
        this.grid.setFocusColumn(this.grid.getColumn(focusCell.x));

        this.grid.setCellSelection(focusCell);
        this.grid.showSelection();
    }

    /**
     * 处理查询结果
     * 
     * @param matchCell
     */
    private void dealSearchResult(Point matchCell) {

        // 取消列表的选择
        this.grid.deselectAll();

        // 查找不到
        if (matchCell == null) {
            // No match: a pink background and white text flag the condition field, and the
            // selection was already cleared so no stale highlight remains.
            setColor();
        }
        // 查找到
        else {
            resetColor();
            // 重新定位到匹配的单元格
            refocusCell(matchCell);
        }
    }

    private void setColor() {
        // 背景色：粉色
        // 字体色：白色
        this.txtCondition.setBackground(ColorUtils.COLOR_PINK);
        this.txtCondition.setForeground(ColorUtils.COLOR_WHITE);
    }

    /**
     * 重置输入框的颜色
     */
    private void resetColor() {
        // 背景色：白色
        // 字体色：黑色
        this.txtCondition.setBackground(ColorUtils.COLOR_WHITE);
        this.txtCondition.setForeground(ColorUtils.COLOR_BLACK);
    }

    /**
     * Swapping grids rebuilds the combo and column map. The listeners read this.grid on each
     * event, so they follow the new grid without being re-added.
     */
    public void setGrid(Grid grid) {
        this.grid = grid;
        this.initComboItems();
    }
}
