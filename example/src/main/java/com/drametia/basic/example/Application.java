/*
 * Starts the workbench with Perspective.ID as its first perspective and reports whether to
 * restart; stop closes the workbench on its display thread.
 */
package com.drametia.basic.example;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.WorkbenchAdvisor;

/**
 * Runs the workbench with the example perspective.
 */
public class Application implements IApplication {

	@Override
	public Object start(IApplicationContext context) {
		Display display = PlatformUI.createDisplay();
		try {
			int code = PlatformUI.createAndRunWorkbench(display, new WorkbenchAdvisor() {
				@Override
				public String getInitialWindowPerspectiveId() {
					return Perspective.ID;
				}
			});
			// A restart request from the workbench becomes EXIT_RESTART, and any other code ends
			// as EXIT_OK; the finally block disposes the display even if the workbench fails.
			return code == PlatformUI.RETURN_RESTART ? EXIT_RESTART : EXIT_OK;
		} finally {
			display.dispose();
		}
	}

	@Override
	public void stop() {
		if (PlatformUI.isWorkbenchRunning()) {
			Display display = PlatformUI.getWorkbench().getDisplay();
			// syncExec runs the close on the display's UI thread and waits for it to finish.
			display.syncExec(() -> PlatformUI.getWorkbench().close());
		}
	}
}
