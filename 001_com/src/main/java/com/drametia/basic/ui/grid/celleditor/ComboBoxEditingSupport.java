/*
 * Editing support that turns a field's string value into an index into a fixed item array for the
 * combo editor, and turns the chosen index back into the item string. Reading and writing the
 * field are done by DefaultEditingSupport. The combo editor is created on first use and then
 * reused; setItems updates it if present.
 */
package com.drametia.basic.ui.grid.celleditor;

import com.drametia.basic.ui.grid.dataviewer.AbstractDataViewer;

import java.util.Map;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;

public class ComboBoxEditingSupport extends DefaultEditingSupport {

	private String[] items;
	private ComboBoxCellEditorEx comboCellEditor;

	/**
	 *
	 * @param fieldName
	 * @param mapDataViewers
	 * @param items 非null
	 */
	public ComboBoxEditingSupport(GridTreeViewer gridTreeViewer,
			String fieldName,
			Map<Class<?>, AbstractDataViewer> mapDataViewers, String[] items) {
		super(gridTreeViewer, fieldName, mapDataViewers);
		if (items == null) {
			throw new IllegalArgumentException("参数不能为空！");
		}
		this.items = items;
	}

	/**
	 * For items {"A","B","C"}, a value of "B" gives 1 and "D" gives -1. A null value becomes the
	 * text "null" through String.valueOf, so it matches only an item with that text.
	 */
	@Override
	public Object getValue(Object element) {
		Object value = super.getValue(element);
		
		String fieldValue = String.valueOf(value);
		
		if (fieldValue != null) {
			for (int i = 0; i < items.length; i++) {
				if (fieldValue.equals(items[i])) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Only an Integer inside the item range is written; -1 or any other index is ignored.
	 */
	@Override
	public void setValue(Object element, Object value) {
		if (value instanceof Integer) {
			Integer index = (Integer) value;
			if(index >= 0 && index < this.items.length){
				super.setValue(element, this.items[index]);
			}
		}
	}

	@Override
	public CellEditor getCellEditor(Object element) {
		if (comboCellEditor == null) {
			comboCellEditor = new ComboBoxCellEditorEx(getGrid(), items);
		}
		return comboCellEditor;
	}

	public String[] getItems() {
		return items;
	}

	/**
	 * Null or empty arrays are ignored, keeping the current items.
	 */
	public void setItems(String[] items) {
		if(items == null || items.length == 0){
			return ;
		}
		this.items = items;
		if(comboCellEditor != null){
			comboCellEditor.setItems(items);
		}
	}
}
