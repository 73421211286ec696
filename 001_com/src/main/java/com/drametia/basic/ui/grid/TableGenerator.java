/*
 * Builds the columns of a JFace TableViewer from a list of ColumnProperty entries and wires each
 * column to a styled label provider. Call registDataViewer for every row class before
 * generateColumns, because the field-to-title mapping is only handed to viewers already registered
 * when columns are generated. setEditingSupport only finds columns once generateColumns has filled
 * the field-name lookup. The table also gets a fixed row height from the theme and a mouse wheel
 * that moves the selection.
 */
package com.drametia.basic.ui.grid;

import com.drametia.basic.ui.grid.column.Align;
import com.drametia.basic.ui.grid.config.ColumnProperty;
import com.drametia.basic.ui.grid.dataviewer.AbstractDataViewer;
import com.drametia.basic.ui.theme.ThemeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class TableGenerator {

	private List<TableViewerColumn> tableViewerColumnList = new ArrayList<TableViewerColumn>();

	private List<ColumnProperty> columnPropertyList = new ArrayList<ColumnProperty>();

	/**
	 * Both maps are keyed by field name, so columns sharing a field name keep only the last column
	 * and property.
	 */
	private Map<String, TableViewerColumn> columnViewers = new HashMap<String, TableViewerColumn>();
	private Map<String, ColumnProperty> columnPropertys = new HashMap<String, ColumnProperty>();

	private TableViewer viewer;

	private List<ColumnProperty> columnList;
	

	public List<ColumnProperty> getColumnList() {
		return columnList;
	}

	public void setColumnList(List<ColumnProperty> columnList) {
		this.columnList = columnList;
	}

	/**
	 * The same map instance is passed to every column's label provider, so viewers registered
	 * later are still used for reading cell values.
	 */
	private Map<Class<?>, AbstractDataViewer> dataViewers = new HashMap<Class<?>, AbstractDataViewer>();

	
	public TableGenerator(TableViewer viewer, List<ColumnProperty> columnList) {
		this.viewer = viewer;
		this.columnList = columnList;
	}

	public void registDataViewer(Class<?> type, AbstractDataViewer adv) {
		dataViewers.put(type, adv);
	}

	/**
	 * The table font, row height and wheel listener are set before the loop creates columns in
	 * list order; the column's alignment code picks its SWT style.
	 */
	public void generateColumns() {
		Table table = viewer.getTable();
		table.setLinesVisible(true);

		table.setFont(ThemeManager.getGridUIProvider().getGridFont());

		adjustItemHeight(table);
		fixScrollBehavior(table);
		for (int columnIndex = 0; columnIndex < columnList.size(); columnIndex++) {
			ColumnProperty columnProperty = columnList.get(columnIndex);
			TableViewerColumn columnViewer = new TableViewerColumn(viewer,
					Align.getAlignByCode(columnProperty.getAlignment())
							.getStyle());
			addTableViewerColumnList(columnViewer);
			addColumnPropertyList(columnProperty);

			columnViewers.put(columnProperty.getFieldName(), columnViewer);
			columnPropertys.put(columnProperty.getFieldName(), columnProperty);

			settingGridColumn(columnIndex, columnProperty, columnViewer);
		}

		// For example, a column list with field "name" titled "Name" gives every registered data
		// viewer the mapping name to Name.
		if (dataViewers != null && columnList != null) {
			Map<String, String> fieldColumnMapping = buildFieldColumnMap(columnList);
			Set<Entry<Class<?>, AbstractDataViewer>> entrySet = dataViewers
					.entrySet();
			for (Entry<Class<?>, AbstractDataViewer> entry : entrySet) {
				entry.getValue().setFieldColumnNameMapping(fieldColumnMapping);
			}
		}
	}

	// While a row is selected, the mouse wheel moves the selection up or down instead of scrolling
	private void fixScrollBehavior(Table table) {
		table.addListener(SWT.MouseWheel, new Listener() {
			@Override
			public void handleEvent(Event event) {
				if (viewer.getSelection().isEmpty()) {
					return;
				}

				event.doit = false;
				viewer.cancelEditing();
				
				Event newEvent = new Event();
				newEvent.type = SWT.KeyDown;
				
				if (event.count > 0) {
					newEvent.keyCode = SWT.ARROW_UP;
				} else {
					newEvent.keyCode = SWT.ARROW_DOWN;
				}
				
				viewer.getTable().notifyListeners(SWT.KeyDown, newEvent);

			}
		});
	}

	/**
	 * Every row is measured at the theme's item height, read once when the listener is added.
	 */
	private void adjustItemHeight(Table table) {
		final int height = ThemeManager.getGridUIProvider().getGridItemHeight();
		table.addListener(SWT.MeasureItem, new Listener() {
			public void handleEvent(Event event) {
				event.height = height;
			}
		});
	}

	public void addColumnPropertyList(ColumnProperty columnProperty) {
		this.columnPropertyList.add(columnProperty);
	}

	public void addTableViewerColumnList(TableViewerColumn column) {
		this.tableViewerColumnList.add(column);
	}

	/**
	 * A field name that appears twice maps to the title of its last column.
	 */
	private Map<String, String> buildFieldColumnMap(
			List<ColumnProperty> columnList) {
		Map<String, String> map = new HashMap<String, String>();
		for (ColumnProperty columnProperty : columnList) {
			map.put(columnProperty.getFieldName(), columnProperty.getTitle());
		}
		return map;
	}

	private void settingGridColumn(int columnIndex,
			ColumnProperty columnProperty, TableViewerColumn columnViewer) {
		TableColumn column = columnViewer.getColumn();
		column.setWidth(columnProperty.getWidth());
		column.setText(columnProperty.getTitle());
		setCommonLabelProvider(columnProperty, columnViewer);
	}

	/**
	 * The style name is set on the inner provider, which the adapter wraps before it reaches the
	 * column.
	 */
	private void setCommonLabelProvider(ColumnProperty columnProperty,
			TableViewerColumn columnViewer) {
		DefaultColumnLabelProvider provider = new DefaultColumnLabelProvider(
				columnProperty.getFieldName(), dataViewers);
		TableLabelProviderAdapter labelProvider = new TableLabelProviderAdapter(provider);
		provider.setStyleName(columnProperty.getStyleName());
		columnViewer.setLabelProvider(labelProvider);
	}

	/**
	 * Unknown field names are silently ignored.
	 */
	public void setEditingSupport(String columnName,
			EditingSupport editingSupport) {
		if (!columnViewers.containsKey(columnName)) {
			return;
		}
		TableViewerColumn column = columnViewers.get(columnName);
		column.setEditingSupport(editingSupport);
	}

	public Map<Class<?>, AbstractDataViewer> getDataViewers() {
		return dataViewers;
	}

	public Map<String, TableViewerColumn> getColumnViewers() {
		return columnViewers;
	}
}
