/*
 * Gives callers a grid tree viewer together with the ColumnGenerator that belongs with it.
 */
package com.drametia.basic.ui.grid.intf;

import com.drametia.basic.ui.grid.ColumnGenerator;

import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;

public interface IGridTreeViewerProvider {
	public GridTreeViewer getGridTreeViewer();

	public ColumnGenerator getColumnGenerator();

}
