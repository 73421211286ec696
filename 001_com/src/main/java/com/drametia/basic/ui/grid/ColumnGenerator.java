/*
 * Builds the columns of a Nebula GridTreeViewer from the ColumnProperty list of a GridProperty,
 * and keeps lookup tables from field name to column viewer and to its property. generateColumns
 * styles the grid and creates one column per entry, in list order, through creatGridColumn. Each
 * new column gets its header, group, visibility, label provider and editing support. It then
 * passes a field-to-title map to every data viewer registered at that moment, so data viewers
 * should be registered first. A static list tracks each generated viewer until its grid is
 * disposed, so cancelEdit can reach all of them, and setGridProperty clears the per-column state
 * so columns can be built again.
 */
package com.drametia.basic.ui.grid;

import com.drametia.basic.ui.grid.celleditor.DefaultEditingSupport;
import com.drametia.basic.ui.grid.celleditor.DialogCellEditorEx;
import com.drametia.basic.ui.grid.celleditor.PercentCellEditor;
import com.drametia.basic.ui.grid.celleditor.ReadOnlyCellDeitor;
import com.drametia.basic.ui.grid.celleditor.TextAreaCellEditor;
import com.drametia.basic.ui.grid.column.Align;
import com.drametia.basic.ui.grid.column.CheckColumnLabelProvider;
import com.drametia.basic.ui.grid.column.ColumnHeaderRenderer;
import com.drametia.basic.ui.grid.column.GridProperty;
import com.drametia.basic.ui.grid.config.ColumnProperty;
import com.drametia.basic.ui.grid.dataviewer.AbstractDataViewer;
import com.drametia.basic.ui.theme.ThemeManager;
import com.drametia.basic.ui.treenode.TreeNode;
import com.drametia.basic.ui.util.ClassConverterUtil;
import com.drametia.mole.resourcemanager.ResourceManager;
import com.drametia.support.log.HyLogUtil;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.StringUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.viewers.CellEditor;
import com.drametia.basic.ui.grid.celleditor.DecorateEditingSuppport;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;
import org.eclipse.nebula.jface.gridviewer.GridViewerColumn;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.nebula.widgets.grid.GridColumnGroup;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * gridColumn的创建
 */
@SuppressWarnings("rawtypes")
public class ColumnGenerator {
	/**
	 * Shared by all instances. generateColumns adds each viewer here, and its grid's dispose
	 * listener removes it again.
	 */
	private static List<GridTreeViewer> VIEWERS = new ArrayList<GridTreeViewer>();

	/**
	 * Both lists grow in creation order, one entry per created column. A repeated field name keeps
	 * both entries here, but the later one replaces the earlier in the two maps below.
	 */
	private List<GridViewerColumn> gridViewerColumnList = new ArrayList<GridViewerColumn>();
	private List<ColumnProperty> columnPropertyList = new ArrayList<ColumnProperty>();
	private Map<String, GridViewerColumn> columnViewers = new HashMap<String, GridViewerColumn>();
	private Map<String, ColumnProperty> columnPropertys = new HashMap<String, ColumnProperty>();

	private GridTreeViewer viewer;
	private List<ColumnProperty> columnList;// 当前配置列Property
	private GridProperty gridProperty;
	/**
	 * Caches groups by name, so columns that give the same group name share one GridColumnGroup.
	 */
	private Map<String, GridColumnGroup> columnGroup = new HashMap<String, GridColumnGroup>();
	/**
	 * Read while each column is configured, so it must be set before generateColumns for new
	 * columns to start hidden.
	 */
	private Set<String> unUseFields;// 不使用的字段列表

	public List<ColumnProperty> getColumnList() {
		return columnList;
	}

	public GridTreeViewer getViewer() {
		return viewer;
	}

	public void setColumnList(List<ColumnProperty> columnList) {
		this.columnList = columnList;
	}

	public List<ColumnProperty> getColumnPropertyList() {
		return columnPropertyList;
	}

	public void addColumnPropertyList(ColumnProperty columnProperty) {
		this.columnPropertyList.add(columnProperty);
	}

	public List<GridViewerColumn> getGridViewerColumnList() {
		return gridViewerColumnList;
	}

	public void addGridViewerColumnList(GridViewerColumn gridViewerColumn) {
		this.gridViewerColumnList.add(gridViewerColumn);
	}

	public Map<String, ColumnProperty> getColumnPropertys() {
		return this.columnPropertys;
	}

	public Map<String, GridViewerColumn> getColumnViewers() {
		return this.columnViewers;
	}

	/**
	 * Keyed by element class. Lookups in the check handler use the element's exact runtime class,
	 * so a subclass needs its own entry.
	 */
	private Map<Class<?>, AbstractDataViewer> dataViewers = new HashMap<Class<?>, AbstractDataViewer>();

	public Map<Class<?>, AbstractDataViewer> getDataViewers() {
		return dataViewers;
	}

	/**
	 * Returns null both when the map was replaced with null and when the class has no registered
	 * viewer.
	 */
	public AbstractDataViewer getDataViewer(Class<?> cls) {
		if (this.dataViewers == null) {
			return null;
		}
		return this.dataViewers.get(cls);
	}

	public void setDataViewers(Map<Class<?>, AbstractDataViewer> dataViewers) {
		this.dataViewers = dataViewers;
	}

	/**
	 * Only reads the column list here; no widgets are created until generateColumns runs.
	 */
	public ColumnGenerator(GridTreeViewer viewer, GridProperty gridProperty) {
		this.viewer = viewer;
		this.gridProperty = gridProperty;
		this.columnList = gridProperty.getColumns();
	}

	/**
	 * Resets the lists, maps and group cache so the next generateColumns starts empty. GridColumn
	 * widgets and groups already on the grid are not touched here.
	 */
	public void setGridProperty(GridProperty gridProperty) {
		this.gridProperty = gridProperty;
		// clear prior description
		this.columnPropertyList.clear();
		this.gridViewerColumnList.clear();
		this.columnViewers.clear();
		this.columnPropertys.clear();
		this.columnGroup.clear();

		// set new description
		this.columnList = gridProperty.getColumns();
	}

	/**
	 * 注册DataViewer
	 * 
	 * @param type
	 *            ColumnProperty中的Class类型和filedName与dataViewer中的(fileName,
	 *            ColumnProperty)组合的fieldName不同，则从dataViewer中获取数据时会有错误
	 */
	@SuppressWarnings("unchecked")
	public void registDataViewer(Class type, AbstractDataViewer adv) {
		this.dataViewers.put(type, adv);
	}

	/**
	 * dvMap中的每个元素都完成注册
	 */
	public void registDataViewer(Map<Class<?>, AbstractDataViewer> dvMap) {
		// A null or empty map changes nothing. An entry for a class that is already registered
		// replaces the earlier viewer.
		if (CollectionUtil.isMapEmpty(dvMap)) {
			return;
		}
		this.dataViewers.putAll(dvMap);
	}

	public ColumnGenerator generateColumns() {
		Grid grid = viewer.getGrid();
		// The line color is a fixed grey, while item height and font come from the theme's grid UI
		// provider.
		grid.setLineColor(ResourceManager.getColor(192, 192, 192));
		grid.setItemHeight(ThemeManager.getGridUIProvider().getGridItemHeight());
		grid.setFont(ThemeManager.getGridUIProvider().getGridFont());
		// The index i is both the creation position and the index the check listener later uses to
		// read columnList, so list order must match column order.
		for (int i = 0; i < columnList.size(); i++) {
			ColumnProperty columnProperty = columnList.get(i);
			creatGridColumn(columnProperty, i);
		}
		// The mapping is built once from columnList and reaches only viewers already in the map.
		// With duplicate field names, the later title wins.
		if (dataViewers != null && columnList != null) {
			Map<String, String> fieldColumnMapping = buildFieldColumnMap(columnList);
			Set<Map.Entry<Class<?>, AbstractDataViewer>> entrySet = dataViewers.entrySet();
			for (Map.Entry<Class<?>, AbstractDataViewer> entry : entrySet) {
				entry.getValue().setFieldColumnNameMapping(fieldColumnMapping);
			}
		}

		// Freezing is resolved by column title, so it runs after every column exists.
		grid.setFreezenColumn(this.gridProperty.getFreezenColumnTitle());
		VIEWERS.add(viewer);
		grid.addDisposeListener(new DisposeListener() {

			@Override
			public void widgetDisposed(DisposeEvent e) {
				VIEWERS.remove(viewer);
			}
		});
		// Recalculated last, after all header renderers and column groups have been attached.
		grid.recalculateHeader();
		return this;
	}

	/**
	 * Check-box columns OR SWT.CHECK into the alignment style. A duplicate field name is only
	 * logged, and the new column then takes over that name in both maps.
	 */
	public GridViewerColumn creatGridColumn(ColumnProperty columnProperty, int columnIndex) {
		boolean isChecked = isChecked(columnProperty);
		int style = Align.getAlignByCode(columnProperty.getAlignment()).getStyle();
		style = isChecked ? (SWT.CHECK | style) : style;
		GridViewerColumn columnViewer = new GridViewerColumn(viewer, style, columnIndex);
		this.addGridViewerColumnList(columnViewer);
		this.addColumnPropertyList(columnProperty);
		String fieldName = columnProperty.getFieldName();
		if (this.columnViewers.containsKey(fieldName)) {
			HyLogUtil.logError(String.format("duplicate column field name:%s,do check!!!", fieldName));
		}
		this.columnViewers.put(fieldName, columnViewer);
		this.columnPropertys.put(fieldName, columnProperty);
		settingGridColumn(columnIndex, columnProperty, columnViewer, isChecked);
		return columnViewer;
	}

	/**
	 * Scans the given viewer's grid rather than this generator's state. It returns the first
	 * matching index, or -1.
	 */
	public int getColumnIndex(GridTreeViewer gridTreeViewer, String title) {
		Grid grid = gridTreeViewer.getGrid();
		for (int i = 0; i < grid.getColumnCount(); i++) {
			GridColumn column = grid.getColumn(i);
			// Titles are compared with StringUtil.sameStr. Returns -1 when no column matches.
			if (StringUtil.sameStr(title, column.getText())) {
				return i;
			}
		}
		return -1;
	}

	public static void cancelEdit() {
		// Iterates over a copy, so the dispose listener removing entries during the loop does not
		// disturb the iteration.
		List<GridTreeViewer> list = new ArrayList<>();
		list.addAll(VIEWERS);
		for (GridTreeViewer viewer : list) {
			if (viewer == null) {
				continue;
			}
			Grid grid = viewer.getGrid();
			// Disposed or hidden grids are skipped. Only visible, live grids have their editing
			// cancelled.
			if (grid == null || grid.isDisposed() || !grid.isVisible()) {
				continue;
			}
			viewer.cancelEditing();
		}
	}

	// --------------------------private method-----------------------
	/**
	 * 构建列字段与列名称的Mapping
	 */
	private Map<String, String> buildFieldColumnMap(List<ColumnProperty> columnList) {
		Map<String, String> map = new HashMap<>();
		for (ColumnProperty columnProperty : columnList) {
			map.put(columnProperty.getFieldName(), columnProperty.getTitle());
		}
		return map;
	}

	private void settingGridColumn(final int columnIndex, final ColumnProperty columnProperty,
			GridViewerColumn columnViewer, boolean isChecked) {
		final GridColumn column = columnViewer.getColumn();
		column.setFieldName(columnProperty.getFieldName());
		column.setFieldType(columnProperty.getType());
		column.setWidth(columnProperty.getWidth());
		column.setText(columnProperty.getTitle());
		column.setWordWrap(columnProperty.isWordWrap());
		setColumnGroup(columnProperty, column);

		// A field listed in unUseFields stays hidden even if its property says visible.
		if (!CollectionUtil.isEmpty(this.unUseFields) && this.unUseFields.contains(columnProperty.getFieldName())) {
			column.setVisible(false);
		} else {
			column.setVisible(columnProperty.isVisible());
		}

		ColumnHeaderRenderer headerRenderer = new ColumnHeaderRenderer();
		column.setHeaderRenderer(headerRenderer);

		if (columnProperty.isTree()) {
			column.setTree(true);
		}
		if (!isChecked) {
			setCommonLabelProvider(columnProperty, columnViewer);
		} else {
			setCheckLabelProvider(columnProperty, columnViewer);
			// Each check column adds its own grid-wide selection listener. Because
			// addGridCheckEvent compares event.index with the captured columnIndex, only the
			// listener of the clicked column acts.
			viewer.getGrid().addListener(SWT.Selection, new Listener() {
				@Override
				public void handleEvent(Event event) {
					if (event.detail == SWT.CHECK) {
						addGridCheckEvent(columnIndex, event);
					}
				}
			});
		}

		addEdittingSupport2Column(columnProperty, columnViewer);
	}

	private void setColumnGroup(ColumnProperty columnProperty, GridColumn column) {
		String groupName = columnProperty.getGroup();
		// A null or empty group name leaves the column ungrouped.
		if (!StringUtil.isStringEmptyOrNull(groupName)) {
			GridColumnGroup gridColumnGroup = columnGroup.get(groupName);
			if (gridColumnGroup == null) {
				gridColumnGroup = new GridColumnGroup(viewer.getGrid(), SWT.CENTER);
				gridColumnGroup.setText(groupName);
				columnGroup.put(groupName, gridColumnGroup);
			}
			column.setGroup(gridColumnGroup);
		}
	}

	private void addEdittingSupport2Column(ColumnProperty columnProperty, GridViewerColumn columnViewer) {
		// One anonymous editing support per column. It creates each editor kind lazily, at most
		// once, and registers each new editor through addNewCellEditor.
		columnViewer
				.setEditingSupport(new DefaultEditingSupport(viewer, columnProperty.getFieldName(), dataViewers) {
					private PercentCellEditor percentCellEditor;
					private DialogCellEditorEx dialogCellEditor;
					private TextAreaCellEditor textAreaCellEditor;
					private CellEditor textEditor;
					public CellEditor getTextEditor(){
						// Created on first use. An editable property gets the default style, any
						// other gets SWT.READ_ONLY plus the theme grid font.
						if(textEditor == null){
							boolean editable = columnProperty.isEditable();
							if (editable) {
								textEditor = new ReadOnlyCellDeitor(getGrid());
							} else {
								textEditor = new ReadOnlyCellDeitor(getGrid(), SWT.READ_ONLY);
								textEditor.getControl().setFont(ThemeManager.getGridUIProvider().getGridFont());
							}
						}
						return textEditor;
					}
					@Override
					public CellEditor getCellEditor(Object element) {
						// Matching is case-insensitive, so "percent" selects the
						// PercentCellEditor. Any unmatched or null context falls through to the
						// text editor.
						String editorContext = columnProperty.getEditorContext();
						if ("PERCENT".equalsIgnoreCase(editorContext)) {
							if (percentCellEditor == null) {
								percentCellEditor = new PercentCellEditor(getGrid());
								gridTreeViewer.addNewCellEditor(percentCellEditor);
							}
							return percentCellEditor;
						} else if ("dialog".equalsIgnoreCase(editorContext)) {
							if (dialogCellEditor == null) {
								dialogCellEditor = new DialogCellEditorEx(getGrid());
								gridTreeViewer.addNewCellEditor(dialogCellEditor);
							}
							return dialogCellEditor;
						} else if ("CheckBox".equalsIgnoreCase(editorContext)) {
							return null;
						} else if ("TextArea".equalsIgnoreCase(editorContext)) {
							if (textAreaCellEditor == null) {
								textAreaCellEditor = new TextAreaCellEditor(getGrid());
								gridTreeViewer.addNewCellEditor(textAreaCellEditor);
							}
							return textAreaCellEditor;
						}
						return getTextEditor();
					}

					@Override
					public boolean canEdit(Object element) {
						// Delegates to the overridable columnCanEdit, so subclasses can change
						// editability per element.
						return columnCanEdit(columnProperty, element);
					}

					@Override
					public void setValue(Object element, Object value) {
						try {
							Object val = value;
							// For a non-String type the value is converted from its String.valueOf
							// form. For example, an Integer column given "12" is parsed through
							// ClassConverterUtil. When conversion throws, the stack trace is
							// printed and the element is left unchanged.
							Class<?> type = columnProperty.getType();
							if (type != null && type != String.class) {
								val = ClassConverterUtil.convertFromString(type, String.valueOf(value));
							}
							super.setValue(element, val);
						} catch (Exception e) {// 类型转换失败
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Returns the property's isReadOnly flag as is, whatever the element.
	 */
	protected boolean columnCanEdit(ColumnProperty columnProperty, Object element) {
		return columnProperty.isReadOnly();
	}

	/**
	 * Check columns use CheckColumnLabelProvider. Both providers share the field name, the
	 * data-viewer map and the style name.
	 */
	private void setCheckLabelProvider(ColumnProperty columnProperty, GridViewerColumn columnViewer) {
		DefaultColumnLabelProvider labelProvider = new CheckColumnLabelProvider(columnProperty.getFieldName(),
				dataViewers);
		labelProvider.setStyleName(columnProperty.getStyleName());
		columnViewer.setLabelProvider(labelProvider);
	}

	private void setCommonLabelProvider(ColumnProperty columnProperty, GridViewerColumn columnViewer) {
		DefaultColumnLabelProvider labelProvider = new DefaultColumnLabelProvider(columnProperty.getFieldName(),
				dataViewers);
		labelProvider.setStyleName(columnProperty.getStyleName());
		columnViewer.setLabelProvider(labelProvider);
	}

	/**
	 * This same test decides both the SWT.CHECK style and the null cell editor.
	 */
	public boolean isChecked(ColumnProperty columnProperty) {
		if ("CheckBox".equalsIgnoreCase(columnProperty.getEditorContext())) {
			return true;
		}
		return false;
	}

	/**
	 * 通过反射获取指定的属性
	 */
	private Field getField(Object obj, String fieldName) {
		// Walks up the class chain until some class declares the field, then makes it accessible.
		// It returns null when no class below Object declares it.
		Field result = null;
		Class<?> type = obj.getClass();
		while (type != Object.class) {
			try {
				result = type.getDeclaredField(fieldName); // 该状态一般也无法获取,必须调用setAccessible(true)设置系统为可访问属性才行
				result.setAccessible(true);
			} catch (Exception e) {
				type = type.getSuperclass();
				continue;
			}
			break;
		}
		return result;
	}

	/**
	 * 给指定的columnIndex的列添加事件,所选行的isChecked与真实数据相关联
	 */
	private void addGridCheckEvent(int columnIndex, Event event) {
		// Tree rows hold a TreeNode, so the node's payload is unwrapped before the field is
		// written.
		GridItem gridItem = (GridItem) event.item;
		Object data = gridItem.getData();
		if (data instanceof TreeNode) {
			TreeNode node = (TreeNode) data;
			data = node.getData();
		}
		// Ignores clicks in other columns and rows without data.
		if (event.index == columnIndex && data != null) {
			String fieldName = columnList.get(columnIndex).getFieldName();
			AbstractDataViewer adv = dataViewers.get(data.getClass());
			if (adv != null) {
				// The data viewer writes the checked state and returns how much to redraw. CELL
				// and ROW refresh only the item's own data (the TreeNode, if wrapped), TABLE
				// refreshes the whole viewer, and NONE redraws nothing. Selection is cleared
				// before any refresh.
				AbstractDataViewer.RefreshType rt = adv.setFieldValue(data, fieldName, gridItem.getChecked(columnIndex));
				switch (rt) {
				case CELL:
				case ROW:
					gridItem.getParent().deselectAll();
					viewer.refresh(gridItem.getData());
					break;
				case TABLE:
					gridItem.getParent().deselectAll();
					viewer.refresh();
					break;
				case NONE:
				default: break;
				}
			} else {
				// Without a data viewer, the checked boolean is written straight into the field by
				// reflection, and no refresh follows.
				Field field = getField(data, fieldName);
				if (field != null) {
					try {
						field.set(data, gridItem.getChecked(columnIndex));
					} catch (IllegalArgumentException | IllegalAccessException e) {
					}
				}
			}
		}
	}

	/**
	 * 根据列名称获取列字段
	 */
	public String findColumnName(String title) {
		// Matches titles with equals and returns the field name of the first matching property, or
		// null when nothing matches.
		if (CollectionUtil.isEmpty(columnList)) {
			return null;
		}
		for (ColumnProperty property : columnList) {
			if (title.equals(property.getTitle())) {
				return property.getFieldName();
			}
		}
		return null;
	}

	public void setEditingSupport(String columnName, EditingSupport editingSupport) {
		// Unknown column names are silently ignored, as in decorateEditingSupport.
		if (!columnViewers.containsKey(columnName)) {
			return;
		}
		GridViewerColumn column = columnViewers.get(columnName);
		column.setEditingSupport(editingSupport);
	}

	public void decorateEditingSupport(String columnName, EditingSupport editingSupport) {
		if (!columnViewers.containsKey(columnName)) {
			return;
		}
		GridViewerColumn column = columnViewers.get(columnName);
		// Wraps the given support in a DecorateEditingSuppport bound to this viewer, rather than
		// installing it directly.
		column.setEditingSupport(new DecorateEditingSuppport(viewer, editingSupport));
	}

	public Set<String> getUnUseFields() {
		return unUseFields;
	}

	public void setUnUseFields(Set<String> unUseFields) {
		this.unUseFields = unUseFields;
	}

	/**
	 * 隐藏不再使用的字段
	 */
	public void hideUnUseField(Grid grid) {
		// Only hides matching columns. Columns whose fields were removed from the set are not
		// shown again.
		if (grid == null) {
			return;
		}
		for (GridColumn gridColumn : grid.getColumns()) {
			String fieldName = gridColumn.getFieldName();
			if (unUseFields != null && unUseFields.contains(fieldName)) {
				gridColumn.setVisible(false);
			}
		}
	}

	public GridColumn getColByField(String fieldName) {
		GridViewerColumn gridViewerColumn = this.getColumnViewers().get(fieldName);
		if (gridViewerColumn == null) {
			return null;
		}
		return gridViewerColumn.getColumn();
	}

	public void reSetLabelProvider(DefaultColumnLabelProvider labelProvider) {
		// The target column is found by the provider's own field name. An unknown name changes
		// nothing.
		GridViewerColumn gridViewerColumn = this.columnViewers.get(labelProvider.getFieldName());
		if (gridViewerColumn == null) {
			return;
		}
		gridViewerColumn.setLabelProvider(labelProvider);
	}

	public void reSetEditingSupport(DefaultEditingSupport editingSupport) {
		// Uses the support's own field name to find its column.
		this.reSetEditingSupport(editingSupport, editingSupport.getFieldName());
	}

	public void reSetEditingSupport(EditingSupport editingSupport, String fieldName) {
		GridViewerColumn gridViewerColumn = this.columnViewers.get(fieldName);
		if (gridViewerColumn == null) {
			return;
		}
		gridViewerColumn.setEditingSupport(editingSupport);
	}

	public GridProperty getGridProperty() {
		return this.gridProperty;
	}
}
