/*
 * Stand-in for Nebula's light-weight control base (Nebula is not served here): here each V-control
 * wraps a native SWT control.
 */
package org.eclipse.nebula.cwt.v;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Listener;

public abstract class VControl {

	protected final Control control;

	protected VControl(Control control) {
		this.control = control;
	}

	public void addListener(int eventType, Listener listener) {
		control.addListener(eventType, listener);
	}

	public void setData(String key, Object value) {
		control.setData(key, value);
	}

	public void setLayoutData(Object layoutData) {
		control.setLayoutData(layoutData);
	}

	public void setToolTipText(String text) {
		control.setToolTipText(text);
	}
}
