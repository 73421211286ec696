/*
 * Stand-in for Nebula's chips close listener (Nebula is not served here): told when the close
 * cross of a chip is clicked.
 */
package org.eclipse.nebula.widgets.chips;

import org.eclipse.swt.widgets.Event;

public interface CloseListener {

	void onClose(Event event);
}
