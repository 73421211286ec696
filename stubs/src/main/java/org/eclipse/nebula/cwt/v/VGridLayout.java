/*
 * Stand-in for Nebula's VGridLayout (Nebula is not served here): the settings of a grid layout,
 * applied to the panel's SWT GridLayout.
 */
package org.eclipse.nebula.cwt.v;

public class VGridLayout {

	public int numColumns;
	public boolean makeColumnsEqualWidth;
	public int marginWidth = 5;
	public int marginHeight = 5;
	public int horizontalSpacing = 5;

	public VGridLayout(int numColumns, boolean makeColumnsEqualWidth) {
		this.numColumns = numColumns;
		this.makeColumnsEqualWidth = makeColumnsEqualWidth;
	}
}
