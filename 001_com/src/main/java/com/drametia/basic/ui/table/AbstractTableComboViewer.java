/*
 * A TableComboViewer whose drop-down Table gets its columns from ColumnProperty configs.
 * generateColumns hides headers and lines and installs a new TableLayout. It then adds one
 * weighted column per property, carrying the title, the alignment and the property itself as
 * widget data. Because generateColumns resets header and line visibility to hidden, the two
 * setters only take effect if they are called after it.
 */
package com.drametia.basic.ui.table;

import com.drametia.basic.ui.grid.config.ColumnProperty;
import com.drametia.support.tools.CollectionUtil;

import java.util.List;

import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.nebula.jface.tablecomboviewer.TableComboViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class AbstractTableComboViewer extends TableComboViewer {

	private Table table;

	public AbstractTableComboViewer(Composite parent, int style) {
		super(parent, style);

		// The table is taken once, after the super constructor has created the TableCombo.
		table = this.getTableCombo().getTable();
	}

	public void setHeaderVisible(boolean show) {
		table.setHeaderVisible(show);
	}

	public void setLinesVisible(boolean show) {
		table.setLinesVisible(show);
	}

	/**
	 * 根据配置项生成列
	 *
	 * @param columnProperty
	 */
	public void generateColumns(List<ColumnProperty> columnProperty) {
		table.setHeaderVisible(false);
		table.setLinesVisible(false);

		TableLayout layout = new TableLayout();
		// A new layout is installed even when the list is empty.
		table.setLayout(layout);

		if (CollectionUtil.isEmpty(columnProperty)) {
			return;
		}
		createTableColumns(columnProperty, layout);
	}

	// 生成列
	private void createTableColumns(List<ColumnProperty> columnProperty, TableLayout layout) {
		for (ColumnProperty property : columnProperty) {
			// 等比列宽布局
			layout.addColumnData(new ColumnWeightData(property.getWidth()));

			TableColumn tableColumn = new TableColumn(table, SWT.NULL);
			tableColumn.setText(property.getTitle());
			// 设置列对齐方式
			tableColumn.setAlignment(getAlignment(property));
			// 绑定数据
			tableColumn.setData(property);
		}
	}

	/**
	 * 根据ColumnProperty生成当前列对齐方式
	 *
	 * @param columnProperty
	 * @return SWT对齐样式
	 */
	private int getAlignment(ColumnProperty columnProperty) {
		// 设置列对齐方式
		String align = columnProperty.getAlignment();
		// "left" maps to SWT.NONE, SWT's default left alignment; any other value, including null,
		// gives center.
		if ("left".equalsIgnoreCase(align)) {
			return SWT.NONE;
		} else if ("right".equalsIgnoreCase(align)) {
			return SWT.RIGHT;
		} else {
			return SWT.CENTER;
		}
	}

}
