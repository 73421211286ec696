/*
 * Makes a perspective that shows only the example view, with the editor area hidden.
 */
package com.drametia.basic.example;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class Perspective implements IPerspectiveFactory {

	public static final String ID = "com.drametia.basic.example.perspective";

	@Override
	public void createInitialLayout(IPageLayout layout) {
		layout.setEditorAreaVisible(false);
		// The view has no title bar, and a ratio of 1.0 left of the hidden editor area gives it
		// the whole page.
		layout.addStandaloneView(ExampleView.ID, false, IPageLayout.LEFT, 1.0f, layout.getEditorArea());
	}
}
