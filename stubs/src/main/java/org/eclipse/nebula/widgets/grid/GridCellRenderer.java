/*
 * Stand-in for Nebula's GridCellRenderer (Nebula is not served here): a renderer of one cell,
 * told its column and whether the cell itself is selected.
 */
package org.eclipse.nebula.widgets.grid;

public abstract class GridCellRenderer extends AbstractRenderer {

	private int column;
	private boolean cellSelected;

	public int getColumn() {
		return column;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	public boolean isCellSelected() {
		return cellSelected;
	}

	public void setCellSelected(boolean cellSelected) {
		this.cellSelected = cellSelected;
	}
}
