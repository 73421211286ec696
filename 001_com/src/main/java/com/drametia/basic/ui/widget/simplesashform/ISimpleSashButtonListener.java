/*
 * Notified by SimpleSashButton on mouse-down, before its direction flips.
 */
package com.drametia.basic.ui.widget.simplesashform;

public interface ISimpleSashButtonListener {

	public abstract void buttonPressed();
}
