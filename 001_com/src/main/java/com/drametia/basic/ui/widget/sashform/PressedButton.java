/*
 * Names the three parts of a sash button reported to ISashButtonListener.
 */
package com.drametia.basic.ui.widget.sashform;

public enum PressedButton {
	LEFT_OR_TOP, CENTER, RIGHT_OR_BOTTOM
}
