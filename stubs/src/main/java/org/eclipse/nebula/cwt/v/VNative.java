/*
 * Stand-in for Nebula's VNative (Nebula is not served here): wraps a native control.
 */
package org.eclipse.nebula.cwt.v;

import org.eclipse.swt.widgets.Control;

public class VNative<T extends Control> extends VControl {

	public VNative(T control) {
		super(control);
	}
}
