/*
 * Stand-in for Nebula's GridColumnGroup (Nebula is not served here). The Tree under the Grid
 * stand-in cannot draw a header band that spans columns, so a group keeps its text and columns only.
 */
package org.eclipse.nebula.widgets.grid;

import org.eclipse.swt.widgets.Item;

public class GridColumnGroup extends Item {

	private final Grid parent;

	public GridColumnGroup(Grid parent, int style) {
		super(parent, style);
		this.parent = parent;
	}

	public Grid getParent() {
		return parent;
	}

	@Override
	protected void checkSubclass() {
	}
}
