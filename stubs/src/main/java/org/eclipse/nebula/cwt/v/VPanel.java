/*
 * Stand-in for Nebula's VPanel (Nebula is not served here): a panel over an SWT Composite.
 */
package org.eclipse.nebula.cwt.v;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class VPanel extends VControl {

	public VPanel(Composite parent, int style) {
		super(new Composite(parent, style & SWT.BORDER));
		getComposite().setLayout(new GridLayout());
	}

	public VPanel(VPanel parent, int style) {
		this(parent.getComposite(), style);
	}

	public Composite getComposite() {
		return (Composite) control;
	}

	public void setLayout(VGridLayout layout) {
		GridLayout gridLayout = new GridLayout(layout.numColumns, layout.makeColumnsEqualWidth);
		gridLayout.marginWidth = layout.marginWidth;
		gridLayout.marginHeight = layout.marginHeight;
		gridLayout.horizontalSpacing = layout.horizontalSpacing;
		getComposite().setLayout(gridLayout);
	}
}
