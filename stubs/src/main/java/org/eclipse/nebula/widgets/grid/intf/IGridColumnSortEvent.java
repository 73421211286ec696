/*
 * Stand-in for the modified Nebula's column sort callback (Nebula is not served here): called when
 * a column header is clicked, with the new sort state (SWT.UP, SWT.DOWN or 0 for unsorted).
 */
package org.eclipse.nebula.widgets.grid.intf;

public interface IGridColumnSortEvent {

	void sort(int style);
}
