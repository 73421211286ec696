/*
 * Callback that is told which of the three sash button parts received a mouse press.
 */
package com.drametia.basic.ui.widget.sashform;

public interface ISashButtonListener {
	public void buttonPressed(PressedButton button);
}
