/*
 * Stand-in for Nebula's VLabel (Nebula is not served here): an SWT Label, a separator line with
 * SWT.SEPARATOR.
 */
package org.eclipse.nebula.cwt.v;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Label;

public class VLabel extends VControl {

	public VLabel(VPanel parent, int style) {
		super(new Label(parent.getComposite(), style & (SWT.SEPARATOR | SWT.HORIZONTAL | SWT.VERTICAL)));
	}
}
