/*
 * Stand-in for the modified Opal Notifier (Nebula is not served here): a small borderless window
 * at the bottom right of the screen with a title and a text, which closes by itself after a few
 * seconds or when clicked.
 */
package org.eclipse.nebula.widgets.opal.notifier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class Notifier {

	private static final int DISPLAY_TIME = 4500;

	/**
	 * Here the type is ignored and the window shows and goes at once, unlike Opal, which shows the
	 * type's icon and fades the window in and out.
	 */
	public static void notify(Shell parent, NotificationType type, String title, String text) {
		Display display = parent != null ? parent.getDisplay() : Display.getDefault();
		Shell shell = parent != null ? new Shell(parent, SWT.NO_TRIM | SWT.ON_TOP | SWT.NO_FOCUS)
				: new Shell(display, SWT.NO_TRIM | SWT.ON_TOP | SWT.NO_FOCUS);
		shell.setLayout(new GridLayout());
		shell.setBackground(display.getSystemColor(SWT.COLOR_LIST_BACKGROUND));
		Label titleLabel = new Label(shell, SWT.NONE);
		titleLabel.setText(title);
		Label textLabel = new Label(shell, SWT.WRAP);
		textLabel.setText(text);
		for (Label label : new Label[] { titleLabel, textLabel }) {
			label.setBackground(shell.getBackground());
			label.addListener(SWT.MouseUp, e -> shell.dispose());
		}
		shell.pack();
		Rectangle area = display.getPrimaryMonitor().getClientArea();
		shell.setLocation(area.x + area.width - shell.getSize().x - 10, area.y + area.height - shell.getSize().y - 10);
		shell.setVisible(true);
		display.timerExec(DISPLAY_TIME, () -> {
			if (!shell.isDisposed()) {
				shell.dispose();
			}
		});
	}
}
