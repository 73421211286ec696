/*
 * Stand-in for Nebula's DefaultEmptyCellRenderer (Nebula is not served here). The Tree under the
 * Grid stand-in paints the area below the last row itself, so this renderer paints nothing.
 */
package org.eclipse.nebula.widgets.grid.internal;

import org.eclipse.nebula.widgets.grid.GridCellRenderer;
import org.eclipse.swt.graphics.GC;

public class DefaultEmptyCellRenderer extends GridCellRenderer {

	@Override
	public void paint(GC gc, Object value) {
	}
}
