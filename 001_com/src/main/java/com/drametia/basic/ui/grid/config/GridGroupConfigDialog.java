/*
 * Lets the user edit a grid's column visibility, order, width, alignment and frozen column, and
 * saves the result as a named scheme file. On creation, the saved scheme is merged with the grid's
 * live columns into a grouped working model (gridProperty), and that model fills a checkable tree
 * whose top-level items are either named groups or single ungrouped columns. Selecting a tree item
 * loads its column into the right-hand fields, and their listeners write edits back through the
 * shared selectColumnProperty. Toolbar moves reorder the grouped model, flatten it into the plain
 * column list and rebuild the tree. Applying writes the scheme and pushes the model onto the grid;
 * resetting does the same from the system default scheme.
 */
package com.drametia.basic.ui.grid.config;

import com.drametia.basic.ui.grid.ColumnPropertyPersistent;
import com.drametia.basic.ui.grid.column.Align;
import com.drametia.basic.ui.grid.column.ColumnPropertyByGroup;
import com.drametia.basic.ui.grid.column.GridProperty;
import com.drametia.basic.ui.grid.column.GridPropertyByGroup;
import com.drametia.basic.ui.tree.TreeUtil;
import com.drametia.basic.ui.util.CommonDialog;
import com.drametia.basic.ui.util.DialogAssistant;
import com.drametia.basic.ui.widget.HComposite;
import com.drametia.basic.ui.widget.HGroup;
import com.drametia.basic.ui.widget.HLabel;
import com.drametia.basic.ui.widget.HNumberText;
import com.drametia.basic.ui.widget.HSimpleSashForm;
import com.drametia.basic.ui.widget.HText;
import com.drametia.basic.ui.widget.util.WidgetFactory;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.StringUtil;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.nebula.widgets.grid.GridColumnGroup;
import org.eclipse.swt.SWT;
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
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;

/**
 * 多表头列的设置
 * 
 */
public class GridGroupConfigDialog extends CommonDialog {
	/**
	 * The live grid being configured; its columns are matched to model entries by composite title,
	 * never by index.
	 */
	private Grid grid;
	private HComposite cmpRight;
	private GridConfigTreeComposite table;
	private Tree tree;
	/**
	 * Scheme name used both to read the saved and default schemes and as the target of every
	 * write.
	 */
	private String schemeFileNama;

	/** 冻结列选择组件 */
	private Combo cmbColumns;

	/**
	 * Grouped working model shared by the tree, the combo, the moves and apply; doReset replaces
	 * it with a new object built from the default scheme.
	 */
	private GridPropertyByGroup gridProperty;
	/** 不可修改显示隐藏列的原始显示隐藏值 */
	private Map<String, Boolean> notModifyVisibleColumnMap = new HashMap<>();
	/** 表格属性 */
	private HText txtName;
	/**
	 * Alignment buttons; the anonymous subclass in createPropertyPart copies each choice into the
	 * selected column.
	 */
	private AlignCompoiste alignCmp;
	private HNumberText txtWidth;

	/** 当前选择的表格列 */
	private ColumnProperty selectColumnProperty;

	/**
	 * Kept only so updateGrid can refresh the viewer after the grid is changed.
	 */
	private GridTreeViewer gridTreeViewer;

	/**
	 * Separator between group name and column title in composite titles, e.g. group "G" and title
	 * "Qty" give "G.Qty".
	 */
	private String GROUP_SPILT = ".";
	/** 方案所属类 */
	private Class<?> belongCls = null;

	/**
	 * Without belongCls, the saved scheme is read with a null owning class.
	 */
	public GridGroupConfigDialog(org.eclipse.swt.widgets.Shell parentShell, GridTreeViewer gridTreeViewer, String schemeFileNama) {
		super(parentShell);
		assignProp(gridTreeViewer, schemeFileNama);
	}

	/**
	 * Rejects a null grid, a grid with no columns or an empty scheme name with
	 * InvalidParameterException, before any widget is built.
	 */
	protected void assignProp(GridTreeViewer gridTreeViewer, String schemeFileNama) {
		this.gridTreeViewer = gridTreeViewer;
		this.grid = gridTreeViewer.getGrid();
		this.schemeFileNama = schemeFileNama;
		if (grid == null || CollectionUtil.isEmpty(grid.getColumns()) || StringUtil.isStringEmptyOrNull(schemeFileNama)) {
			throw new InvalidParameterException("表格数据异常,无法设置表格");
		}
	}

	/**
	 * 构造函数
	 * 
	 * @param parentShell
	 * @param belongCls
	 *            方案所属类
	 * @param gridTreeViewer
	 * @param schemeFileNama
	 */
	public GridGroupConfigDialog(org.eclipse.swt.widgets.Shell parentShell, Class<?> belongCls, GridTreeViewer gridTreeViewer, String schemeFileNama) {
		super(parentShell);
		assignProp(gridTreeViewer, schemeFileNama);
		// Assigned after validation; it is first read in readColumns during createDialogArea, so
		// setting it here is early enough.
		this.belongCls = belongCls;
	}

	/**
	 * 设置方案所属类
	 */
	public void setBelongCls(Class<?> belongCls) {
		// Only has an effect if called before the dialog area is created, because the saved scheme
		// is read once, inside createLeftPart.
		this.belongCls = belongCls;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		GridLayout layout = new GridLayout(1, false);
		layout.verticalSpacing = 0;
		container.setLayout(layout);
		HSimpleSashForm sashForm = new HSimpleSashForm(container, SWT.HORIZONTAL | SWT.LEFT);
		// The left part must come first: it builds gridProperty, which createFreezenPart reads for
		// the combo items and the frozen title.
		createLeftPart(sashForm);
		createRightPart(sashForm);
		sashForm.setWeights(new int[] { 40, 60 });
		sashForm.setLayoutData(new GridData(GridData.FILL_BOTH));
		// Runs last because it fires the tree selection listener, which writes into txtName,
		// txtWidth and alignCmp from the right part.
		setInitialTableSelection();

		return container;
	}

	private void createRightPart(Composite parent) {
		cmpRight = new HComposite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		cmpRight.setLayout(layout);

		createPropertyPart(cmpRight);
		createFreezenPart(cmpRight);
	}

	private void createFreezenPart(Composite parent) {
		HGroup grp = new HGroup(parent, SWT.NONE);
		grp.setText("冻结列设置");
		grp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		grp.setLayout(new GridLayout(2, false));

		HLabel lblFreezen = new HLabel(grp, SWT.NONE);
		lblFreezen.setText("　冻结列");
		lblFreezen.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));

		cmbColumns = new Combo(grp, SWT.READ_ONLY);
		// Combo items follow the model's column order as composite titles, with the no-freeze
		// entry inserted at index 0, so item i > 0 is column i - 1.
		List<String> allColumnTitle = getAllColumnTitle();
		allColumnTitle.add(0, "不冻结");
		cmbColumns.setVisibleItemCount(10);
		cmbColumns.setItems(allColumnTitle.toArray(new String[0]));

		// A null frozen title becomes "", which matches no combo item and so selects index 0; it
		// is also copied into the model so apply keeps the current freeze even if the combo is
		// never touched.
		String freezenColumnTitle = grid.getFreezenColumnTitle();
		freezenColumnTitle = freezenColumnTitle == null ? "" : freezenColumnTitle;
		if (gridProperty != null) {
			gridProperty.setFreezenColumnTitle(freezenColumnTitle);
		}
		int indexOf = allColumnTitle.indexOf(freezenColumnTitle);
		indexOf = indexOf >= 0 ? indexOf : 0;
		cmbColumns.select(indexOf);

		cmbColumns.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				int selectionIndex = cmbColumns.getSelectionIndex();
				if (selectionIndex >= 0) {
					// Stores the item text, so picking index 0 stores the no-freeze label itself
					// rather than an empty string.
					gridProperty.setFreezenColumnTitle(cmbColumns.getText());
				}
			}
		});
	}

	private void createPropertyPart(Composite parent) {
		HGroup grp = new HGroup(parent, SWT.NONE);
		grp.setText("列设置");
		grp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Three columns: a label, then a field spanning two cells, except for the width row, which
		// ends with a unit label.
		grp.setLayout(new GridLayout(3, false));

		HLabel lblName = new HLabel(grp, SWT.NONE);
		lblName.setText("列标题");
		lblName.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		txtName = new HText(grp, SWT.BORDER | SWT.READ_ONLY);
		txtName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		txtName.setEditable(false);

		HLabel lblAlign = new HLabel(grp, SWT.NONE);
		lblAlign.setText("对齐方式");
		lblAlign.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		// Each override lets the base class handle the click, then copies the resulting alignment
		// code into the selected column; with nothing selected, only the buttons change.
		alignCmp = new AlignCompoiste(grp, SWT.NONE) {
			@Override
			public boolean doTextCenterAlignAction() {
				boolean result = super.doTextCenterAlignAction();
				if (selectColumnProperty == null) {
					return result;
				}
				selectColumnProperty.setAlignment(getAlign().getCode());
				return result;
			}

			@Override
			public boolean doTextLeftAlignAction() {
				boolean result = super.doTextLeftAlignAction();
				if (selectColumnProperty == null) {
					return result;
				}
				selectColumnProperty.setAlignment(getAlign().getCode());
				return result;
			}

			@Override
			public boolean doTextRightAlignAction() {
				boolean result = super.doTextRightAlignAction();
				if (selectColumnProperty == null) {
					return result;
				}
				selectColumnProperty.setAlignment(getAlign().getCode());
				return result;
			}
		};
		alignCmp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

		HLabel lblWidth = new HLabel(grp, SWT.NONE);
		lblWidth.setText("列宽");
		lblWidth.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		txtWidth = new HNumberText(grp, SWT.BORDER);
		txtWidth.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Writes every edit straight into the selected column: empty text counts as 0, and text
		// that Integer.valueOf rejects leaves the width unchanged because the exception is
		// dropped.
		txtWidth.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				try {
					if (selectColumnProperty == null) {
						return;
					}
					String text = txtWidth.getText();
					text = StringUtil.isStringEmptyOrNull(text) ? "0" : text;
					selectColumnProperty.setWidth(Integer.valueOf(text));
				} catch (Exception e2) {
				}
			}
		});

		HLabel lblWidthEnd = new HLabel(grp, SWT.NONE);
		lblWidthEnd.setText("像素");
	}

	private void createLeftPart(Composite parent) {
		Group grpLeft = new HGroup(parent, SWT.NONE);
		grpLeft.setText("显示/隐藏列设置");
		GridLayout layout = new GridLayout(1, false);
		layout.marginWidth = 3;
		layout.marginHeight = 3;
		layout.horizontalSpacing = 0;
		grpLeft.setLayout(layout);

		table = new GridConfigTreeComposite(grpLeft, SWT.NONE);
		table.setLayoutData(new GridData(GridData.FILL_BOTH));

		tree = table.getTree();
		addListener2TreeViewer();

		// Built after the tree exists and before addTableContent, which feeds this model into the
		// tree.
		gridProperty = genColumnProperityByGrid(grid);
		addTableContent();

		createToolBar(grpLeft);

	}

	private void addListener2TreeViewer() {
		tree.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// A selection without a TreeItem is ignored; group wrappers and plain columns are
				// handled separately because a wrapper may stand for several columns.
				Widget item = e.item;
				if (!(item instanceof TreeItem)) {
					return;
				}
				TreeItem ti = (TreeItem) item;
				Object data = ti.getData();
				if (data instanceof ColumnPropertyByGroup) {
					selectColumnGroupPro(ti, (ColumnPropertyByGroup) data);
				} else if (data instanceof ColumnProperty) {
					selectColumnPro(ti, (ColumnProperty) data, null);
				}
			}
		});

	}

	/**
	 * A null property means a named group or an empty wrapper: the fields are cleared and the
	 * title shows the given name instead. Alignment is left as it was.
	 */
	private void updateColumnDetail(ColumnProperty property, String title) {
		if (property == null) {
			clearColumnDetail(title);
			return;
		}
		txtName.setText(property.getTitle());
		txtWidth.setText(String.valueOf(property.getWidth()));
		txtWidth.setEnabled(true);
		alignCmp.setAlign(property.getAlignment());
	}

	private void clearColumnDetail(String title) {
		// Cleared before the width text so the width listener, which returns on a null selection,
		// cannot write into the previously selected column.
		selectColumnProperty = null;
		txtName.setText(title);
		txtWidth.setText("");
		txtWidth.setEnabled(false);
	}

	/**
	 * 根据GridProperty生成GridPropertyByGroup
	 * 
	 * @param grid
	 * @return
	 */
	private GridPropertyByGroup genColumnProperityByGrid(Grid grid) {

		// Saved scheme for this name and owning class; its entries supply the ColumnProperty
		// objects reused below.
		GridProperty gridProperty = readColumns(schemeFileNama);
		List<ColumnProperty> configProps = gridProperty.getColumns();
		// A scheme without a column list is treated as an empty one.
		if (configProps == null) {
			configProps = new ArrayList<>();
		}
		// getColumnOrder gives indices into getColumns in display order, so the list is built in
		// the order the user currently sees.
		int[] oldOrder = grid.getColumnOrder();
		GridColumn[] columns = grid.getColumns();

		List<ColumnProperty> uiColProps = new ArrayList<>();
		for (int i = 0; i < oldOrder.length; i++) {
			GridColumn gridColumn = columns[oldOrder[i]];
			String title = gridColumn.getText();
			GridColumnGroup columnGroup = gridColumn.getColumnGroup();
			if (columnGroup != null) {
				String groupName = columnGroup.getText();
				if (!StringUtil.isStringEmptyOrNull(groupName)) {
					// Named groups prefix the title, matching getColumnTitle, so grid columns and
					// saved entries compare on the same key.
					title = groupName + GROUP_SPILT + title;
				}
			}
			ColumnProperty findColumnProperty = findColumnProperty(configProps, title);
			if (findColumnProperty == null) {
				findColumnProperty = createColumnProperty(columnGroup, gridColumn);
			}
			uiColProps.add(findColumnProperty);
			// For a matched entry, width, alignment and visibility are overwritten from the grid,
			// so the live grid wins over the saved values for these.
			findColumnProperty.setWidth(gridColumn.getWidth());
			findColumnProperty.setAlignment(Align.getAlignByStyle(gridColumn.getAlignment()).getCode());
			findColumnProperty.setVisible(gridColumn.isVisible());
			findColumnProperty.setNotModifyVisible(gridColumn.isNotModifyVisible());
			if (gridColumn.isNotModifyVisible()) {
				// Records the original visibility of locked columns under the composite title;
				// readDefaultColumns uses it so a reset keeps them as the grid has them.
				notModifyVisibleColumnMap.put(title, gridColumn.isVisible());
			}
		}
		// Saved entries with no matching grid column are kept after the grid's columns. E.g. grid
		// columns [A,B,C] in order [2,0,1] with C in group "G", plus a saved-only X, give [G.C, A,
		// B, X].
		for (ColumnProperty columnProperty : configProps) {
			if (uiColProps.contains(columnProperty)) {
				continue;
			}
			uiColProps.add(columnProperty);
		}

		gridProperty.setColumns(uiColProps);
		return new GridPropertyByGroup(gridProperty);
	}

	private ColumnProperty createColumnProperty(GridColumnGroup group, GridColumn gridColumn) {
		// Used when the scheme has no entry for a grid column; all values come from the live
		// column.
		ColumnProperty columnProp = new ColumnProperty(gridColumn.getText(), gridColumn.getFieldName(), gridColumn.getFieldType());
		if (group != null) {
			// The group text is stored even when empty; getColumnTitle then leaves the title
			// unprefixed.
			columnProp.setGroup(group.getText());
		}
		columnProp.setWidth(gridColumn.getWidth());
		columnProp.setAlignment(Align.getAlignByStyle(gridColumn.getAlignment()).getCode());
		columnProp.setVisible(gridColumn.isVisible());
		columnProp.setNotModifyVisible(gridColumn.isNotModifyVisible());
		return columnProp;
	}

	/**
	 * Linear search on composite titles that returns the first match, or null for an empty list or
	 * no match.
	 */
	private ColumnProperty findColumnProperty(List<ColumnProperty> columns, String title) {
		if (CollectionUtil.isEmpty(columns)) {
			return null;
		}
		for (ColumnProperty cp : columns) {
			String columnText = getColumnTitle(cp);
			if (title.equals(columnText)) {
				return cp;
			}
		}
		return null;
	}

	/** 读取XML方案文件 */
	private GridProperty readColumns(String name) {
		ColumnPropertyPersistent columnPersist = new ColumnPropertyPersistent();
		// The owning class is passed along with the name, so the same name can give different
		// schemes for different classes.
		GridProperty result = columnPersist.readScheme(belongCls, name);
		return result;
	}

	/** 读取默认XML方案文件 */
	private GridProperty readDefaultColumns(String name) {
		ColumnPropertyPersistent columnPersist = new ColumnPropertyPersistent();
		// System default scheme, used by reset; it may be null, which is returned as is.
		GridProperty result = columnPersist.readSystemScheme(name);
		if (result == null) {
			return result;
		}
		List<ColumnProperty> columns = result.getColumns();
		if (CollectionUtil.isEmpty(columns)) {
			return result;
		}
		// Locked columns get back the visibility recorded from the grid and stay locked, so a
		// reset cannot change whether they show.
		for (ColumnProperty column : columns) {
			String title = getColumnTitle(column);
			if (notModifyVisibleColumnMap.containsKey(title)) {
				column.setVisible(notModifyVisibleColumnMap.get(title));
				column.setNotModifyVisible(true);
			}
		}
		return result;
	}

	private void createToolBar(Composite parent) {
		ToolBar toolBar = WidgetFactory.createToolBar(parent);
		// Six buttons in order: check all, uncheck all, move to top, up, down and to bottom; the
		// moves act on the first selected tree item.
		ToolItem createToolItem = WidgetFactory.createToolItem(toolBar, "", "icons/全选.png", new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				doSelectAll();
			}
		});
		createToolItem.setToolTipText("选择全部列");

		createToolItem = WidgetFactory.createToolItem(toolBar, "", "icons/全不选.png", new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				doDeselectAll();
			}
		});
		createToolItem.setToolTipText("取消选择全部列");

		createToolItem = WidgetFactory.createToolItem(toolBar, "", "icons/最上.png", new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				doMoveTop();
			}
		});
		createToolItem.setToolTipText("将选择列移至顶部");

		createToolItem = WidgetFactory.createToolItem(toolBar, "", "icons/上移.png", new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				doMoveUp();
			}
		});
		createToolItem.setToolTipText("将选择列上移");
		createToolItem = WidgetFactory.createToolItem(toolBar, "", "icons/下移.png", new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				doMoveDown();
			}
		});
		createToolItem.setToolTipText("将选择列下移");
		createToolItem = WidgetFactory.createToolItem(toolBar, "", "icons/最下.png", new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				doMoveBottom();
			}
		});
		createToolItem.setToolTipText("将选择列移至底部");

	}

	protected boolean checkVisible() {
		// If table.checkedItems() returns false, a message saying all columns can't be hidden is
		// shown and the caller stops before writing anything.
		if (!table.checkedItems()) {
			DialogAssistant.openInfomation("不允许隐藏所有列！");
			return false;
		}
		return true;
	}

	protected void newXmlFile(String fileName, int type) {
		GridProperty result = null;
		// Type 1 writes the edited model; any other type writes the default scheme. Success
		// messages exist only for types 1 and 2, and a failed write shows none.
		if (type == 1) {
			result = gridProperty.getProperty();
		} else {
			result = readDefaultColumns(schemeFileNama);
		}
		try {
			ColumnPropertyPersistent columnPropertyPersistent = new ColumnPropertyPersistent();
			columnPropertyPersistent.writeGridScheme(result, fileName);
			if (type == 1) {
				DialogAssistant.openInfomation("成功应用表格设置。");
			}
			if (type == 2) {
				DialogAssistant.openInfomation("成功恢复为初始。");
			}
		} catch (Exception e) {
		}
	}

	private int[] getGridOrder() {
		List<ColumnProperty> columns = gridProperty.getColumns();
		// Each model column is looked up on the grid by composite title; columns the grid lacks
		// are skipped and the array is cut to the count filled. E.g. model [G.C, A, B, X] with X
		// absent gives [2, 0, 1].
		int[] result = new int[columns.size()];
		int i = 0;
		for (ColumnProperty cp : columns) {
			String title = getColumnTitle(cp);
			GridColumn cn = grid.getColumn(title);
			if (cn == null) {
				continue;
			}
			result[i++] = grid.indexOf(cn);
		}
		return Arrays.copyOf(result, i);
	}

	/**
	 * 返回组合的栏位名称
	 * 
	 * @param cp
	 * @return
	 */
	private String getColumnTitle(ColumnProperty cp) {
		// Composite title used as the matching key throughout; a null or empty group leaves the
		// plain title.
		String title = cp.getTitle();
		String group = cp.getGroup();
		if (!StringUtil.isStringEmptyOrNull(group)) {
			title = group + GROUP_SPILT + title;
		}
		return title;
	}

	protected void updateGrid() {
		// Order is set before the per-column loop, which finds columns by title, so the loop does
		// not depend on positions.
		grid.setColumnOrder(getGridOrder());
		grid.setFreezenColumn(gridProperty.getFreezenColumnTitle());
		for (ColumnProperty property : gridProperty.getColumns()) {
			String columnTitle = getColumnTitle(property);
			GridColumn findColumn = grid.getColumn(columnTitle);
			if (findColumn == null) {
				continue;
			}
			findColumn.setWidth(property.getWidth());
			findColumn.setAlignment(getAlignment(property));
			findColumn.setVisible(property.isVisible());
		}
		// Header layout is recalculated after widths and visibility change, then the viewer
		// refreshes to redraw.
		grid.recalculateHeader();
		gridTreeViewer.refresh();
	}

	private int getAlignment(ColumnProperty columnProperty) {
		// Case-insensitive: "left" and "right" map to SWT.LEFT and SWT.RIGHT, and anything else,
		// including null, gives SWT.CENTER.
		String align = columnProperty.getAlignment();
		if ("left".equalsIgnoreCase(align)) {
			return SWT.LEFT;
		}
		if ("right".equalsIgnoreCase(align)) {
			return SWT.RIGHT;
		}
		return SWT.CENTER;
	}

	/** 移动 */
	protected void moveItem(int start, int to) {
		// Both indices must lie in [0, size), otherwise nothing moves. E.g. [a,b,c,d] with start 3
		// and to 0 gives [d,a,b,c].
		List<ColumnProperty> columns = gridProperty.getColumns();
		if (start < 0 || start >= columns.size()) {
			return;
		}
		if (to < 0 || to >= columns.size()) {
			return;
		}
		ColumnProperty columnProperty = columns.get(start);
		columns.remove(columnProperty);
		columns.add(to, columnProperty);
	}

	/** 获得所有的列标题 */
	private List<String> getAllColumnTitle() {
		// Titles follow the flat model order, which is also the combo order in createFreezenPart.
		List<ColumnProperty> columns = gridProperty.getColumns();
		List<String> result = CollectionUtil.createList(new String[0]);
		if (CollectionUtil.isEmpty(columns)) {
			return result;
		}
		for (ColumnProperty ci : columns) {
			String title = getColumnTitle(ci);
			result.add(title);
		}
		return result;
	}

	private void addTableContent() {
		List<ColumnPropertyByGroup> groupPropertys = gridProperty.getGroupPropertys();

		// Rebuilds the tree from the grouped model, which drops the old items, so check states are
		// set again below. Runs after each move, apply and reset.
		table.setInput(groupPropertys);

		// 设置初始值
		TreeItem[] treeItems = tree.getItems();
		if (CollectionUtil.isEmpty(treeItems)) {
			return;
		}
		for (TreeItem treeItem : treeItems) {
			setColumnChecked(treeItem);
		}
	}

	private void setColumnChecked(TreeItem treeItem) {
		Object data = treeItem.getData();
		ColumnProperty columnProperty = null;
		if (data instanceof ColumnPropertyByGroup) {
			ColumnPropertyByGroup groupProperty = (ColumnPropertyByGroup) data;
			// A named group item gets no state here; its child column items set their own state,
			// and updateParentItems then sets the parent's.
			if (!isGroup(groupProperty)) {
				columnProperty = getColumnPropertyByGroup(groupProperty);
				if (columnProperty != null) {
					treeItem.setChecked(columnProperty.isVisible());
					treeItem.setGrayed(false);
				}
			}
		} else if (data instanceof ColumnProperty) {
			columnProperty = (ColumnProperty) data;
			// Check state mirrors the model's visibility and clears gray before the table updates
			// children and parent to match.
			treeItem.setChecked(columnProperty.isVisible());
			treeItem.setGrayed(false);
			table.updateChildrenItems(treeItem);
			table.updateParentItems(treeItem.getParentItem());
		}
		TreeItem[] items = treeItem.getItems();
		if (CollectionUtil.isEmpty(items)) {
			return;
		}
		for (TreeItem child : items) {
			setColumnChecked(child);
		}
	}

	/** 获得分组里的ColumnProperty */
	private ColumnProperty getColumnPropertyByGroup(ColumnPropertyByGroup groupProperty) {
		// A wrapper stands for a single column only when it holds exactly one; empty or
		// multi-column wrappers give null.
		List<ColumnProperty> columns = groupProperty.getColumns();
		if (CollectionUtil.isEmpty(columns)) {
			return null;
		} else if (columns.size() > 1) {
			return null;
		}
		return columns.get(0);
	}

	/**
	 * Changes only the tree's check marks, recursively down the subtree; callers update the model
	 * themselves.
	 */
	public void setChecked(TreeItem item, boolean status) {
		item.setChecked(status);
		item.setGrayed(false);
		TreeItem[] items = item.getItems();
		if (CollectionUtil.isEmpty(items)) {
			return;
		}
		for (TreeItem treeItem : items) {
			setChecked(treeItem, status);
		}
	}

	@Override
	protected Point getInitialSize() {
		return new Point(600, 400);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("表格设置");
	}

	public void closeDialog() {
		// Closes whatever shell is active on the current display.
		Display.getCurrent().getActiveShell().close();
	}

	@Override
	protected Control createButtonBar(Composite parent) {
		return createCustomButtonBar(parent);
	}

	@Override
	protected void createCustomButtonForButtonBar(Composite parent) {
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Id 257 is custom, so this button does nothing by default; its listener resets, writes
		// the default scheme, closes the dialog, and then sets return code 100.
		Button btnReset = createButton(parent, 257, "恢复初始", false);
		setButtonImage(btnReset, null, "icons/reverse.png");
		btnReset.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				doReset();
				close();
				setReturnCode(100);
			}
		});
		// The OK id routes to okPressed, so apply runs before the dialog closes.
		Button btnOk = createButton(parent, IDialogConstants.OK_ID, "应用", true);
		setButtonImage(btnOk, null, "icons/确定.png");

		Button btnCancel = createButton(parent, IDialogConstants.CANCEL_ID, "退出", false);
		setButtonImage(btnCancel, null, "icons/关闭s.png");
	}

	@Override
	protected void okPressed() {
		// The dialog stays open when the visibility check fails.
		if (doApply()) {
			super.okPressed();
		}
	}

	/** 移动 */
	private void moveGroupItem(int start, int to) {
		// Moves a top-level item, a group or a single column, then flattens the groups so the flat
		// column list follows the new tree order.
		List<ColumnPropertyByGroup> groupPropertys = gridProperty.getGroupPropertys();
		if (start < 0 || start >= groupPropertys.size()) {
			return;
		}
		if (to < 0 || to >= groupPropertys.size()) {
			return;
		}
		ColumnPropertyByGroup columnProperty = groupPropertys.get(start);
		groupPropertys.remove(columnProperty);
		groupPropertys.add(to, columnProperty);
		resetColumns();
	}

	/** 移动 */
	private void moveItem(ColumnPropertyByGroup groupProperty, int start, int to) {
		// Moves a column inside one named group; indices are positions among that group's
		// children.
		if (groupProperty == null) {
			return;
		}
		List<ColumnProperty> columns = groupProperty.getColumns();
		if (start < 0 || start >= columns.size()) {
			return;
		}
		if (to < 0 || to >= columns.size()) {
			return;
		}
		ColumnProperty columnProperty = columns.get(start);
		columns.remove(columnProperty);
		columns.add(to, columnProperty);
		resetColumns();
	}

	private void resetColumns() {
		List<ColumnProperty> columns = new ArrayList<>();
		List<ColumnPropertyByGroup> groupPropertys = gridProperty.getGroupPropertys();
		if (CollectionUtil.isEmpty(groupPropertys)) {
			return;
		}
		// Flattens in tree order: a named group adds all its columns in order, and an unnamed
		// wrapper adds its single column if it has exactly one. An empty group list leaves the
		// flat list untouched.
		for (ColumnPropertyByGroup columnProperty : groupPropertys) {
			if (isGroup(columnProperty)) {
				List<ColumnProperty> groupColumns = columnProperty.getColumns();
				if (CollectionUtil.isEmpty(groupColumns)) {
					continue;
				}
				for (ColumnProperty colProperty : groupColumns) {
					columns.add(colProperty);
				}
			} else {
				ColumnProperty colProperty = getColumnPropertyByGroup(columnProperty);
				if (colProperty != null) {
					columns.add(colProperty);
				}
			}
		}
		resetColumns(columns);
	}

	private void resetColumns(List<ColumnProperty> columns) {
		GridProperty property = gridProperty.getProperty();
		// Clears and refills the existing list in place rather than setting a new one.
		List<ColumnProperty> cols = property.getColumns();
		cols.clear();
		cols.addAll(columns);
	}

	private boolean isGroup(ColumnPropertyByGroup columnProperty) {
		// A wrapper counts as a group only when its name is non-empty.
		String groupName = columnProperty.getGroupName();
		return !StringUtil.isStringEmptyOrNull(groupName);
	}

	private void doMoveTop() {
		TreeItem[] selections = tree.getSelection();
		if (CollectionUtil.isEmpty(selections)) {
			openInformation("请选择要移动的列");
			return;
		}
		// Only the first selected item moves; a top-level item moves among top-level items, and a
		// child moves within its parent group.
		TreeItem treeItem = selections[0];
		Object data = treeItem.getData();
		int index = -1;
		TreeItem parent = treeItem.getParentItem();
		if (parent == null) {
			index = tree.indexOf(treeItem);
			if (index == 0) {
				return;
			}
			moveGroupItem(index, 0);
		} else {
			index = parent.indexOf(treeItem);
			if (index == 0) {
				return;
			}
			moveItem((ColumnPropertyByGroup) parent.getData(), index, 0);
		}
		// The tree is rebuilt after the move, so the moved item is found again by its data object
		// and reselected.
		addTableContent();
		TreeItem findItemByData = TreeUtil.findItemByData(tree.getItems(), data);
		if (findItemByData != null) {
			tree.setSelection(findItemByData);
		}
	}

	private void doMoveUp() {
		TreeItem[] selections = tree.getSelection();
		if (CollectionUtil.isEmpty(selections)) {
			openInformation("请选择要移动的列");
			return;
		}
		TreeItem treeItem = selections[0];
		Object data = treeItem.getData();
		int index = -1;
		TreeItem parent = treeItem.getParentItem();
		if (parent == null) {
			index = tree.indexOf(treeItem);
			// Computed before the index check; at index 0 the method returns first, so -1 is never
			// used.
			int to = index - 1;
			if (index == 0) {
				return;
			}
			moveGroupItem(index, to);
		} else {
			index = parent.indexOf(treeItem);
			int to = (index - 1);
			if (index == 0) {
				return;
			}
			moveItem((ColumnPropertyByGroup) parent.getData(), index, to);
		}
		addTableContent();
		TreeItem findItemByData = TreeUtil.findItemByData(tree.getItems(), data);
		if (findItemByData != null) {
			tree.setSelection(findItemByData);
		}
	}

	private void doMoveDown() {
		TreeItem[] selections = tree.getSelection();
		if (CollectionUtil.isEmpty(selections)) {
			openInformation("请选择要移动的列");
			return;
		}
		TreeItem treeItem = selections[0];
		Object data = treeItem.getData();
		int index = -1;
		TreeItem parent = treeItem.getParentItem();
		if (parent == null) {
			index = tree.indexOf(treeItem);
			// -1 signals no items; otherwise the last position is size - 1 and cannot move down.
			int size = getGroupSize();
			if (size == -1) {
				return;
			}
			if (index == size - 1) {
				return;
			}
			int to = index + 1;
			moveGroupItem(index, to);
		} else {
			index = parent.indexOf(treeItem);
			ColumnPropertyByGroup parentData = (ColumnPropertyByGroup) parent.getData();
			int size = getGroupSize(parentData);
			if (size == -1) {
				return;
			}
			if (index == size - 1) {
				return;
			}
			int to = index + 1;
			moveItem(parentData, index, to);
		}
		addTableContent();
		TreeItem findItemByData = TreeUtil.findItemByData(tree.getItems(), data);
		if (findItemByData != null) {
			tree.setSelection(findItemByData);
		}
	}

	private int getGroupSize(ColumnPropertyByGroup groupProperty) {
		// Size of one group's column list, with -1 for a missing group or one without columns.
		if (groupProperty == null) {
			return -1;
		}
		List<ColumnProperty> columns = groupProperty.getColumns();
		if (CollectionUtil.isEmpty(columns)) {
			return -1;
		}
		return columns.size();
	}

	private int getGroupSize() {
		// Number of top-level items, or -1 when there are none.
		List<ColumnPropertyByGroup> groupPropertys = gridProperty.getGroupPropertys();
		if (CollectionUtil.isEmpty(groupPropertys)) {
			return -1;
		}
		return groupPropertys.size();
	}

	private void doMoveBottom() {
		TreeItem[] selections = tree.getSelection();
		if (CollectionUtil.isEmpty(selections)) {
			openInformation("请选择要移动的列");
			return;
		}
		TreeItem treeItem = selections[0];
		Object data = treeItem.getData();
		int index = -1;
		TreeItem parent = treeItem.getParentItem();
		if (parent == null) {
			index = tree.indexOf(treeItem);
			// With no items, getGroupSize gives -1 and to becomes -2, which the bounds check in
			// moveGroupItem rejects.
			int to = getGroupSize() - 1;
			if (index == to) {
				return;
			}
			moveGroupItem(index, to);
		} else {
			index = parent.indexOf(treeItem);
			ColumnPropertyByGroup parentData = (ColumnPropertyByGroup) parent.getData();
			// -1 from getGroupSize gives -2 here, which moveItem's bounds check rejects.
			int to = getGroupSize(parentData) - 1;
			if (index == to) {
				return;
			}
			moveItem(parentData, index, to);
		}
		addTableContent();
		TreeItem findItemByData = TreeUtil.findItemByData(tree.getItems(), data);
		if (findItemByData != null) {
			tree.setSelection(findItemByData);
		}
	}

	private void doSelectAll() {
		// Locked columns keep their visibility in the model, but setAllChecked still checks their
		// tree items; selecting such an item later restores its check mark from the model.
		List<ColumnProperty> columns = gridProperty.getColumns();
		for (int i = 0; i < columns.size(); i++) {
			ColumnProperty columnProperty = columns.get(i);
			// 如果是不可修改的表格列,不修改其显示隐藏状态
			if (columnProperty.isNotModifyVisible()) {
				continue;
			}
			columnProperty.setVisible(true);
		}
		setAllChecked(true);
	}

	private void doDeselectAll() {
		// Mirrors doSelectAll: locked columns keep their model visibility while the tree unchecks
		// every item.
		List<ColumnProperty> columns = gridProperty.getColumns();
		for (int i = 0; i < columns.size(); i++) {
			if (columns.get(i).isNotModifyVisible()) {
				continue;
			}
			columns.get(i).setVisible(false);
		}
		setAllChecked(false);
	}

	private void setAllChecked(boolean status) {
		TreeItem[] treeItems = tree.getItems();
		if (CollectionUtil.isEmpty(treeItems)) {
			return;
		}
		for (TreeItem treeItem : treeItems) {
			setChecked(treeItem, status);
		}
	}

	/**
	 * Same steps as doApply except that the tree is not rebuilt afterwards.
	 */
	private void doSaveAsDefault() {
		// 判断所有的列是否为空
		if (!checkVisible()) {
			return;
		}

		newXmlFile(schemeFileNama, 1);
		updateGrid();
	}

	private boolean doApply() {
		// 判断所有的列是否为空
		if (!checkVisible()) {
			return false;
		}

		// Writes before updating the grid, then rebuilds the tree so its items reflect the applied
		// model.
		newXmlFile(schemeFileNama, 1);
		updateGrid();
		addTableContent();
		return true;
	}

	private void doReset() {
		GridProperty property = readDefaultColumns(schemeFileNama);
		// Replaces the model object, so selectColumnProperty still points into the old model until
		// setInitialTableSelection selects again.
		this.gridProperty = new GridPropertyByGroup(property);
		addTableContent();
		String freezenColumnTitle = gridProperty.getFreezenColumnTitle();
		// An empty default freeze, or a title missing from the combo, selects index 0; select does
		// not fire the combo listener, so the model keeps the default's own title.
		if (StringUtil.isStringEmptyOrNull(freezenColumnTitle)) {
			cmbColumns.select(0);
		} else {
			int indexOf = cmbColumns.indexOf(freezenColumnTitle);
			indexOf = indexOf < 0 ? 0 : indexOf;
			cmbColumns.select(indexOf);
		}
		setInitialTableSelection();

		// The default is written as the saved scheme and applied to the grid, so a reset is saved
		// immediately rather than on Apply.
		newXmlFile(schemeFileNama, 2);
		updateGrid();
	}

	private void setInitialTableSelection() {
		TreeItem[] treeItems = tree.getItems();
		if (CollectionUtil.isEmpty(treeItems)) {
			return;
		}
		// tree.select does not notify listeners, so a Selection event is sent by hand to load the
		// first item into the property fields.
		tree.select(treeItems[0]);
		Event event = new Event();
		event.item = treeItems[0];
		tree.notifyListeners(SWT.Selection, event);
	}

	private void selectColumnPro(TreeItem ti, ColumnProperty data, String title) {
		selectColumnProperty = data;
		// Null comes from a wrapper that is not a single column; the fields are cleared and the
		// given title is shown.
		if (selectColumnProperty == null) {
			updateColumnDetail(selectColumnProperty, title);
			return;
		}
		// Locked columns force the check mark back to their model value; other columns take
		// visibility from the item's current check state.
		if (selectColumnProperty.isNotModifyVisible()) {
			ti.setChecked(selectColumnProperty.isVisible());
			ti.setGrayed(false);
		} else {
			selectColumnProperty.setVisible(ti.getChecked());
		}
		updateColumnDetail(selectColumnProperty, null);
	}

	private void selectColumnGroupPro(TreeItem ti, ColumnPropertyByGroup data) {
		ColumnProperty columnProperty = null;
		// An unnamed wrapper acts as its single column, and its empty group name is the fallback
		// title when there is none.
		if (!isGroup(data)) {
			columnProperty = getColumnPropertyByGroup(data);
			selectColumnPro(ti, columnProperty, data.getGroupName());
			return;
		} else {
			updateColumnDetail(null, data.getGroupName());
		}
		List<ColumnProperty> columns = data.getColumns();
		if (CollectionUtil.isEmpty(columns)) {
			return;
		}
		// Each unlocked child takes the group item's current check state; a locked child instead
		// sets that check state to its own visibility, which later children then read.
		for (ColumnProperty columnProperty2 : columns) {
			if (columnProperty2.isNotModifyVisible()) {
				ti.setChecked(columnProperty2.isVisible());
				ti.setGrayed(false);
				continue;
			} else {
				columnProperty2.setVisible(ti.getChecked());
			}
		}
	}
}
