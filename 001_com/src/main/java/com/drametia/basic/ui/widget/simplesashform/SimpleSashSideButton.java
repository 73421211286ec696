/*
 * A label that shows a collapse image and tooltip and switches to the hand cursor when the pointer
 * enters. The owning sash button swaps the image and tooltip through updateSideButton after each
 * flip.
 */
package com.drametia.basic.ui.widget.simplesashform;

import com.drametia.basic.resource.cursor.CursorManager;
import com.drametia.basic.ui.widget.HLabel;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

public class SimpleSashSideButton extends HLabel{

	public SimpleSashSideButton(Composite parent, Image image,String toolTip) {
		super(parent, 512);
		updateSideButton(image,toolTip);
		addMouseTrackListener(new MouseTrackAdapter() {
			
			@Override
			public void mouseEnter(MouseEvent e) {
				setCursor(CursorManager.HAND_CURSOR);
			}
		});
	}
	
	/**
	 * 更新收缩侧按钮样式
	 * @param image
	 * @param toolTip
	 */
	public void updateSideButton(Image image,String toolTip) {
		setImage(image);
		setToolTipText(toolTip);
	}
}
