/*
 * Shows a Boolean cell value as the check state of a grid column instead of as text.
 */
package com.drametia.basic.ui.grid;

import com.drametia.basic.ui.grid.dataviewer.AbstractDataViewer;

import java.util.Map;

import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.nebula.widgets.grid.GridItem;

public class DefaultChkColumnLabelProvider extends DefaultColumnLabelProvider {
			
	public DefaultChkColumnLabelProvider(String fieldName, Map<Class<?>, AbstractDataViewer> dataViewers){
		super(fieldName, dataViewers);
	}

	@Override
	public void update(ViewerCell cell) {
		super.update(cell);
		// The text is blanked so only the checkbox shows; a value that is not Boolean leaves the
		// current check state unchanged.
		cell.setText("");
		Object element = cell.getElement();
		Object value = getCellValue(element);
		if (value instanceof Boolean) {
			if ((Boolean) value) {
				((GridItem) cell.getItem()).setChecked(cell.getColumnIndex(),
						true);
			} else {
				((GridItem) cell.getItem()).setChecked(cell.getColumnIndex(),
						false);
			}
		}
	}
	
}
