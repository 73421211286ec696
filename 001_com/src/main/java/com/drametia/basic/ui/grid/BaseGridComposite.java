/*
 * Builds a composite with an optional toolbar on top, a Nebula Grid wrapped by a GridTreeViewer in
 * the middle and an optional bottom part, stacked in a one-column fill layout. The four-argument
 * constructor sets the order: the action group is fetched first. createMainArea then builds the
 * top part, the grid and the bottom part. createGridPart in turn creates the viewer, the
 * ColumnGenerator from the column scheme read by ColumnPropertyPersistent, the default content
 * provider, the columns and the context menu. Most public methods delegate to the grid, viewer or
 * generator and return this for chaining, so the grid must be built first. One SorterInfo is
 * shared by the sorter and every column's sort handler.
 */
package com.drametia.basic.ui.grid;

import com.drametia.basic.ui.action.HActionGrp;
import com.drametia.basic.ui.command.CommandComposite;
import com.drametia.basic.ui.grid.column.GridProperty;
import com.drametia.basic.ui.grid.config.ColumnProperty;
import com.drametia.basic.ui.grid.contentprovider.CommonContentProvider;
import com.drametia.basic.ui.grid.dataviewer.AbstractDataViewer;
import com.drametia.basic.ui.grid.intf.ICallback;
import com.drametia.basic.ui.grid.intf.IGridTreeViewerProvider;
import com.drametia.basic.ui.grid.sorter.BaseGridViewerSorter;
import com.drametia.basic.ui.grid.sorter.SorterInfo;
import com.drametia.basic.ui.layout.LayOutUtil;
import com.drametia.basic.ui.widget.util.WidgetFactory;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tuple.Tuple;

import java.util.List;
import java.util.stream.Stream;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.nebula.widgets.grid.intf.IGridColumnSortEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ScrollBar;

/**
 * Grid 基类
 * <p>
 * <pre>
 * 1.根据配置类与方案名建立其列信息
 * 2.根据实体类型映射相应的数据绑定类(DataViewer)
 * 3.支持Crud通用按钮 ，通过设置 {@link HActionGrp}
 * 如需拓展工具按钮功能，
 * 			则当前类作为{@link CommandComposite}的{@link HActionGrp}有效获取来源
 * 	可复写{@link #createTopPart(Composite)}
 * </pre>
 */
@SuppressWarnings("rawtypes")
public class BaseGridComposite extends CommandComposite implements IGridTreeViewerProvider {
	/**
	 * Default style is multi-row selection, both scroll bars and a border; the constructors add
	 * the scroll bars and border to any style passed in.
	 */
	protected static final int DEF_GRID_STYLE = SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER;
	/**
	 * Grid content view
	 */
	protected GridTreeViewer gridTreeViewer;
	/**
	 * SWT-Grid
	 */
	protected Grid grid;
	/**
	 * ColumnProperty generator
	 */
	protected ColumnGenerator columnGenerator;
	/**
	 * Column scheme name
	 */
	protected String schemeName;
	/**
	 * Set by createMainArea from createTopPart and createBottomPart. Either stays null when those
	 * return null, for example the top part when there is no action group.
	 */
	private Control topPart;
	private Composite bottomPart;
	/**
	 * When non-null, the column scheme is read relative to this class; when null, it is read by
	 * scheme name alone (see getColumnProperty).
	 */
	protected Class<?> configInCls;
	private int gridStyle = DEF_GRID_STYLE;
	/**
	 * 默认排序
	 */
	private SorterInfo sortInfo = new SorterInfo();

	/**
	 * Returns the shared instance that the column sort handlers change, so callers see the current
	 * sort column and direction.
	 */
	public SorterInfo getSortInfo() {
		return sortInfo;
	}

	@Deprecated
	public BaseGridComposite(Composite parent, int style) {
		// Only sets the layout: no grid, viewer or column generator is built, so methods that use
		// them cannot be called on an instance made this way.
		super(parent, style);
		setLayout(LayOutUtil.createFillGridLayout());
	}

	public BaseGridComposite(Composite parent, Class<?> configInCls, String schemeName) {
		this(parent, configInCls, schemeName, DEF_GRID_STYLE);
	}

	public BaseGridComposite(Composite parent, String schemeName, int style) {
		// A style of 0 falls back to DEF_GRID_STYLE, so multi-selection is kept; configInCls is
		// null, so the scheme is read by name only.
		this(parent, null, schemeName, style == 0 ? DEF_GRID_STYLE : style);
	}

	public BaseGridComposite(Composite parent, Class<?> configInCls, String schemeName, int style) {
		super(parent, SWT.NONE);
		setLayout(LayOutUtil.createFillGridLayout(1));
		this.configInCls = configInCls;
		// Border and both scroll bars are always OR-ed in; for example SWT.SINGLE becomes
		// SINGLE|BORDER|H_SCROLL|V_SCROLL, so MULTI is present only when the caller passes it.
		this.gridStyle = style | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL;
		this.schemeName = schemeName;
		// Fetched before createMainArea because the toolbar and context menu are built from
		// actGrp; the base creatActionGroup returns the inherited field unchanged.
		actGrp = creatActionGroup();
		// Java runs these overridable methods while this constructor runs, so subclass overrides
		// execute before the subclass's own constructor body and field initializers.
		createMainArea(this);
		// Runs last, once the grid, viewer and column generator exist.
		new BaseGridAnnotationHelper(this).loadAnnoConfig();
	}

	/**
	 * 设置当前选中obj
	 *
	 * @param selection
	 */
	public void setSelection(Object selection) {
		// A null argument leaves the current selection unchanged rather than clearing it.
		if (selection == null) {
			return;
		}
		gridTreeViewer.setSelection(new StructuredSelection(selection));
	}

	/**
	 * 主内容区创建
	 *
	 * @param parent
	 */
	protected void createMainArea(Composite parent) {
		// Creation order is the vertical order in the one-column layout: toolbar, grid, bottom
		// part.
		topPart = createTopPart(parent);
		LayOutUtil.fillHorizontal(topPart);

		createGridPart(parent);
		LayOutUtil.fillBoth(grid);
		bottomPart = createBottomPart(parent);
		LayOutUtil.fillHorizontal(bottomPart);
	}

	/**
	 * 顶部工具区域
	 *
	 * @param parent
	 */
	public Control createTopPart(Composite parent) {
		// Without an action group no toolbar is made and topPart stays null.
		if (actGrp != null) {
			return actGrp.fillActionToolBars(parent, false, SWT.FLAT);
		}
		return null;
	}

	/**
	 * Application ActionGroup, override this method to help create a ActionGroup
	 * 
	 * @return the current action group
	 */
	@Deprecated
	protected HActionGrp creatActionGroup() {
		return actGrp;
	}

	/**
	 * 底部区域
	 *
	 * @param parent
	 */
	public Composite createBottomPart(Composite parent) {
		// Returns null by default, so there is no strip under the grid unless a subclass returns a
		// composite.
		return null;
	}

	/**
	 * 注册一个 数据模块
	 * 
	 * <pre>
	 * 为给定的各类型在 {@link #columnGenerator} 中注册
	 * {@link AbstractDataViewer}，用于数据的显示与操作
	 * </pre>
	 *
	 * @param dataViewer
	 * @param clses
	 * @return 当前
	 */
	public BaseGridComposite registDataViewer(AbstractDataViewer dataViewer, Class<?>... clses) { // NOSONAR
		// An empty type list returns without changes; every listed type gets the same viewer
		// instance.
		if (CollectionUtil.isEmpty(clses)) {
			return this;
		}
		for (Class<?> cls : clses) {
			columnGenerator.registDataViewer(cls, dataViewer);
		}
		return this;
	}

	/**
	 * 将现有的一个数据显示类型 转为另一类
	 * 
	 * @param toCls   将要转的类型
	 * @param fromCls 当前存在的类型
	 * @return
	 */
	public BaseGridComposite asDataViewer(Class<?> toCls, Class<?> fromCls) {
		// Shares the viewer already registered for fromCls with toCls; if fromCls has none,
		// nothing is registered.
		AbstractDataViewer dataViewer = columnGenerator.getDataViewer(fromCls);
		if (dataViewer == null) {
			return this;
		}
		columnGenerator.registDataViewer(toCls, dataViewer);
		return this;
	}

	public BaseGridComposite addKeyListener(KeyAdapter keyAdpter) {
		grid.addKeyListener(keyAdpter);
		return this;
	}

	public BaseGridComposite addGridListener(int eventType, Listener listener) {
		grid.addListener(eventType, listener);
		return this;
	}

	/**
	 * Registers on the grid exactly as addGridListener does.
	 */
	public BaseGridComposite addEventListener(int eventType, Listener listener) {
		grid.addListener(eventType, listener);
		return this;
	}

	public BaseGridComposite addMouseListener(MouseAdapter mouseAdapter) {
		grid.addMouseListener(mouseAdapter);
		return this;
	}

	public BaseGridComposite addSelectionListener(SelectionAdapter selectionAdapter) {
		grid.addSelectionListener(selectionAdapter);
		return this;
	}

	/**
	 * Listens on the viewer, so events carry model elements, unlike addSelectionListener, which
	 * receives grid widget events.
	 */
	public BaseGridComposite addSelectionChangeListener(ISelectionChangedListener sChangeListener) {
		gridTreeViewer.addSelectionChangedListener(sChangeListener);
		return this;
	}

	public BaseGridComposite setContentProvider(IContentProvider provider) {
		gridTreeViewer.setContentProvider(provider);
		return this;
	}

	/**
	 * @param parent Grid
	 */
	public void createGridPart(Composite parent) {
		// Order matters: the generator needs the viewer, the default content provider is set
		// before columns are generated, and the context menu needs the grid.
		buildGridTreeViewer(parent);
		buildColumnGenerator();
		setGridTreeViewer();
		columnGenerator.generateColumns();
		createTreeMenus();
	}

	/**
	 * 构建SWT-Grid
	 *
	 * @param parent
	 */
	protected void buildGridTreeViewer(Composite parent) {
		createGridTreeViewer(parent);
		// Header, grid lines, per-cell selection and row header are turned on here; the tree and
		// checkbox subclasses turn them off again after super.createGridPart.
		grid = gridTreeViewer.getGrid();
		grid.setHeaderVisible(true);
		grid.setLinesVisible(true);
		grid.setCellSelectionEnabled(true);
		grid.setRowHeaderVisible(true);
		grid.setLayoutData(new GridData(GridData.FILL_BOTH));
		registerGridEvent();
	}

	/**
	 * 复写此方法以解除自定义GridTreeViewer
	 * <p>
	 * setting Layout Data like {@link GridData}
	 *
	 * @param parent
	 */
	protected void createGridTreeViewer(Composite parent) {
		// Overridable factory that must assign gridTreeViewer, because buildGridTreeViewer reads
		// the grid from it right after this call.
		gridTreeViewer = new GridTreeViewer(parent, gridStyle);
	}

	private void createTreeMenus() {
		// No action group means no context menu and no action-bar refresh listener.
		if (actGrp == null) {
			return;
		}
		MenuManager menuMgr = new MenuManager();
		Menu menu = menuMgr.createContextMenu(grid);
		actGrp.fillContextMenu(menuMgr);
		grid.setMenu(menu);
		gridTreeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				// actGrp is read when the event fires, not when the menu was built, so the field's
				// current value is used.
				if (actGrp != null) {
					actGrp.updateActionBars();
				}
			}

		});
	}

	/**
	 * 自定义事件主动调用触发
	 */
	protected void registerGridEvent() {
		// The tree grid overrides this with an empty body to skip both registrations.
		GridTreeViewerCustomEventUtil.gridTreeViewerEventRegist(gridTreeViewer);
		GridTreeViewerCustomEventUtil.registTreeEventSupport(gridTreeViewer);
	}

	/**
	 * 构建列信息产生器
	 */
	protected void buildColumnGenerator() {
		GridProperty gridProperty = getColumnProperty();
		columnGenerator = new ColumnGenerator(gridTreeViewer, gridProperty);
	}

	protected GridProperty getColumnProperty() {
		ColumnPropertyPersistent columnPersist = new ColumnPropertyPersistent();
		// With a config class the scheme is read relative to that class; otherwise by scheme name
		// alone.
		if (configInCls != null) {
			return columnPersist.readScheme(configInCls, schemeName);
		}
		return columnPersist.readScheme(schemeName);
	}

	public GridItem getFocusGridItem() {
		return getGrid().getFocusItem();
	}

	public GridItem[] getSelectGridItems() {
		// Null before the grid is built, which the callers below treat like an empty selection.
		if (grid == null) {
			return null;
		}
		return getGrid().getSelection();
	}

	public GridItem getSelectGridItem() {
		GridItem[] selectItems = getSelectGridItems();
		// Falls back to the focused item when nothing is selected; when several rows are selected,
		// the first one in the returned array wins.
		if (CollectionUtil.isEmpty(selectItems)) {
			if (grid == null) {
				return null;
			}
			return grid.getFocusItem();
		}
		return selectItems[0];
	}

	public void setInput(Object data) {
		// Selection info and vertical scroll position are captured before the input changes and
		// reapplied after, so replacing the data keeps the user's place.
		Tuple<Point, Object> remInfo = GridUtil.rememberSelection(grid);
		int selection = -1;
		ScrollBar verticalBar = grid.getVerticalBar();
		if (verticalBar != null) {
			selection = verticalBar.getSelection();
		}
		grid.deselectAll(); // 会有一个焦点hover
		gridTreeViewer.setInput(data);
		if (remInfo != null) {
			GridUtil.resumeSelection(grid, remInfo.right(), remInfo.left());
		}
		// -1 marks that no vertical bar existed. Otherwise the saved position, for example 40, is
		// set on the bar after the new input is in.
		if (selection >= 0) {
			ScrollBar newVBar = grid.getVerticalBar();
			newVBar.setSelection(selection);
		}
	}

	public String getSchemeName() {
		return schemeName;
	}

	public GridColumn getColByField(String fieldName) {
		return columnGenerator.getColByField(fieldName);
	}

	/**
	 * 根据列名设置列是否显示
	 *
	 * @param visible
	 * @param columnNames
	 */
	public BaseGridComposite setColumnVisible(boolean visible, String... columnNames) {
		// Columns are matched by header text, not field name; every column whose text is in the
		// list changes, including several columns with the same text.
		if (CollectionUtil.isEmpty(columnNames)) {
			return this;
		}
		GridColumn[] columns = grid.getColumns();
		List<String> cNames = CollectionUtil.createList(columnNames);
		for (GridColumn gridColumn : columns) {
			if (cNames.contains(gridColumn.getText())) {
				gridColumn.setVisible(visible);
			}
		}
		return this;
	}

	public BaseGridComposite addFilter(ViewerFilter... vFilters) {
		if (CollectionUtil.isEmpty(vFilters)) {
			return this;
		}
		Stream.of(vFilters).forEach(f -> gridTreeViewer.addFilter(f));
		return this;
	}

	public BaseGridComposite removeFilter(ViewerFilter... vFilters) {
		if (CollectionUtil.isEmpty(vFilters)) {
			return this;
		}
		Stream.of(vFilters).forEach(f -> gridTreeViewer.removeFilter(f));
		return this;
	}

	public void setActionGroup(HActionGrp actionGrp) {
		MenuManager menuMgr = new MenuManager();
		Menu menu = menuMgr.createContextMenu(grid);
		actionGrp.fillContextMenu(menuMgr);
		grid.setMenu(menu);
	}

	/**
	 * 刷新
	 */
	public void refreshGrid() {
		GridUtil.refreshGrid(gridTreeViewer);
	}

	public void refreshGrid(Object selectItem, boolean expand) {
		// Expanded elements are captured before the refresh and reapplied after it, so open nodes
		// stay open; when expand is true the selected item is opened as well.
		Object[] expandedElements = gridTreeViewer.getExpandedElements();
		List<Object> expands = CollectionUtil.asList(expandedElements);
		if (expand) {
			expands.add(selectItem);
		}
		GridUtil.refreshGrid(gridTreeViewer);
		gridTreeViewer.setExpandedElements(expands.toArray());
		// A null selectItem leaves the selection as it is, since setSelection ignores null.
		setSelection(selectItem);
	}

	/**
	 * 隐藏top与bottom域
	 *
	 */
	public void hideTopNBottomPart() {
		WidgetFactory.hide(topPart);
		WidgetFactory.hide(bottomPart);
	}

	public BaseGridComposite setSortSupport(BaseGridViewerSorter sorter) {
		// Call this after the columns exist; with no columns nothing is installed and the sorter
		// argument is ignored.
		final GridColumn[] columns = grid.getColumns();
		if (CollectionUtil.isEmpty(columns)) {
			return this;
		}

		// A null sorter is replaced by one built on the shared sortInfo, so column clicks and the
		// sorting read the same state.
		sorter = sorter == null ? new BaseGridViewerSorter(sortInfo) : sorter;
		gridTreeViewer.setSorter(sorter);
		for (final GridColumn column : columns) {
			column.setSortEvent(new IGridColumnSortEvent() {
				public void sort(int style) {
					// Every column's handler writes into the one shared sortInfo, so clicking
					// another column overwrites the previous sort.
					column.setData("SORTINFO", sortInfo);
					// Resets the sort indicator on every other column, so at most one column shows
					// a direction.
					clearColumnSortStyle(grid, column);
					// Style 0 means no sort: only the field name is cleared, then the viewer is
					// refreshed.
					if (style == 0) {
						sortInfo.setFieldName(null);
						gridTreeViewer.refresh();
						return;
					}
					// The index is the column's position in the grid, for example 2 for the third
					// column; the style is stored as its decimal string.
					sortInfo.setNo(grid.indexOf(column));
					sortInfo.setText(column.getText());
					String sortType = String.valueOf(style);
					sortInfo.setSortType(sortType);
					sortInfo.setFieldName(column.getFieldName());
					// The field type comes from the generator's property map, keyed by field name.
					ColumnProperty columnProperty = columnGenerator.getColumnPropertys()
							.get(column.getFieldName());
					sortInfo.setFiledType(columnProperty.getType());
					gridTreeViewer.refresh();
				}
			});
		}
		return this;
	}

	private void clearColumnSortStyle(Grid grid, GridColumn curColumn) {
		GridColumn[] columns = grid.getColumns();
		if (CollectionUtil.isEmpty(columns)) {
			return;
		}
		for (GridColumn column : columns) {
			if (column == curColumn) {
				continue;
			}
			column.setSort(0);
		}
	}

	public void setFirstSelection() {
		// An empty grid leaves the selection as it is.
		if (grid.getItemCount() == 0) {
			return;
		}
		// Uses the first row's model object, and deselects everything first so only that row ends
		// up selected.
		Object data = grid.getItem(0).getData();
		grid.deselectAll();
		setSelection(data);
	}

	/**
	 * 获取第一个被选择的对象
	 *
	 * @param selection
	 * @return
	 */
	public Object getSelectionData(ISelection selection) {
		// A non-null selection argument is used on its own: an empty or non-structured one yields
		// null without looking at the grid. Only a null argument falls back to the grid's first
		// selected or focused item.
		if (selection != null) {
			if (selection != null && !selection.isEmpty() && selection instanceof StructuredSelection) {
				StructuredSelection sel = (StructuredSelection) selection;
				return sel.getFirstElement();
			}
			return null;
		}
		GridItem selectGridItem = getFirstSelectGridItem();
		if (selectGridItem != null) {
			return selectGridItem.getData();
		}
		return null;
	}

	/**
	 * Same rule as getSelectGridItem: the first selected item, else the focused item, else null
	 * before the grid exists.
	 */
	public GridItem getFirstSelectGridItem() {
		GridItem[] selectItems = getSelectGridItems();
		if (CollectionUtil.isEmpty(selectItems)) {
			if (grid == null) {
				return null;
			}
			return grid.getFocusItem();
		}
		return selectItems[0];
	}

	public Grid getGrid() {
		return grid;
	}

	@Override
	public GridTreeViewer getGridTreeViewer() {
		return gridTreeViewer;
	}

	@Override
	public ColumnGenerator getColumnGenerator() {
		return columnGenerator;
	}

	/**
	 * 选中元素改变且等于指定类型 触发回调 回调对象是一个 present条目
	 *
	 * @param procType
	 * @param callBack
	 */
	public <T> void addSelectionChangeListener(final Class<T> procType, final ICallback<T> callBack) {
		// The callback fires only when the first element is an instance of procType; other
		// elements of a multi-selection are not passed on, and empty selections are ignored.
		gridTreeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				StructuredSelection sel = (StructuredSelection) event.getSelection();
				if (sel.isEmpty()) {
					return;
				}
				Object firstElement = sel.getFirstElement();
				if (!procType.isInstance(firstElement)) {
					return;
				}
				callBack.callBack((T) firstElement);
			}
		});
	}

	public Control getTopPart() {
		return topPart;
	}

	public Composite getBottomPart() {
		return bottomPart;
	}

	/**
	 * reset dataviewer
	 */
	@Deprecated
	public void setDataViewer() {
	}

	/**
	 * reset content provider
	 */
	@Deprecated
	public void setContentProvider() {
		// Installed during createGridPart through setGridTreeViewer, before the columns are
		// generated; subclasses replace it later through setContentProvider(IContentProvider).
		gridTreeViewer.setContentProvider(new CommonContentProvider());
	}

	/**
	 * 待废弃
	 */
	@Deprecated
	protected void setGridTreeViewer() {
		// Called from createGridPart; setDataViewer has an empty body, so this only installs the
		// default content provider.
		setDataViewer();
		setContentProvider();
	}
}
