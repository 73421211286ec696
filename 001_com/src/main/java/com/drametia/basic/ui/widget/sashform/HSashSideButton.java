/*
 * A single arrow label on one side of a sash button. It shows the given image and tooltip and
 * switches to the hand cursor on mouse entry. The empty checkSubclass override skips SWT's
 * subclass check for this label subclass.
 */
package com.drametia.basic.ui.widget.sashform;

import com.drametia.basic.resource.cursor.CursorManager;
import com.drametia.basic.ui.widget.HLabel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

public class HSashSideButton extends HLabel {

	public HSashSideButton(Composite parent, Image image, String toolTip) {
		super(parent, SWT.VERTICAL);
		this.setImage(image);
		this.setToolTipText(toolTip);
		this.addMouseTrackListener(new MouseTrackAdapter() {
			@Override
			public void mouseEnter(MouseEvent e) {
				HSashSideButton.this.setCursor(CursorManager.HAND_CURSOR);
			}
		});
	}

	@Override
	protected void checkSubclass() {
	}

}
