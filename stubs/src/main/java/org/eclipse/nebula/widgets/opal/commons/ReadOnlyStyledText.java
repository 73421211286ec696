/*
 * Stand-in for Opal's ReadOnlyStyledText (Nebula is not served here): a StyledText that cannot be
 * edited.
 */
package org.eclipse.nebula.widgets.opal.commons;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;

public class ReadOnlyStyledText extends StyledText {

	public ReadOnlyStyledText(Composite parent, int style) {
		super(parent, style | SWT.READ_ONLY);
		setEditable(false);
	}
}
