/*
 * Stand-in for Nebula's VButton (Nebula is not served here): a push button; SWT.OK and SWT.CANCEL
 * buttons show a check mark and a cross.
 */
package org.eclipse.nebula.cwt.v;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;

public class VButton extends VControl {

	public VButton(VPanel parent, int style) {
		super(new Button(parent.getComposite(), SWT.PUSH));
		if ((style & SWT.OK) != 0) {
			setText("\u2714");
		} else if ((style & SWT.CANCEL) != 0) {
			setText("\u2716");
		}
	}

	public void setText(String text) {
		((Button) control).setText(text);
	}
}
