/*
 * Stand-in for Nebula's CDT constants (Nebula is not served here): the names of the picker's parts.
 */
package org.eclipse.nebula.widgets.cdatetime;

public class CDT {

	public enum PickerPart {
		Toolbar, OkButton, CancelButton, ClearButton
	}
}
