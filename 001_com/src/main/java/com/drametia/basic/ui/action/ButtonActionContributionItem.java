/*
 * Shows an action as a push button and, after the standard update, adjusts the button's text and
 * image to match the mode bits.
 */
package com.drametia.basic.ui.action;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Button;

/**
 * 以按钮形式显示的Action，按模式显示文字、图片或两者
 */
public class ButtonActionContributionItem extends ActionContributionItem {

	/** 显示图片；与MODE_FORCE_TEXT同时设置时文字和图片都显示，都不设置时有图片显示图片，否则显示文字 */
	public static final int MODE_FORCE_IMAGE = 2;

	public ButtonActionContributionItem(IAction action) {
		super(action);
	}

	@Override
	public void update(String propertyName) {
		super.update(propertyName);
		// When the widget is missing, is not a button or is already disposed, only the inherited
		// update applies.
		if (!(getWidget() instanceof Button) || getWidget().isDisposed()) {
			return;
		}
		Button button = (Button) getWidget();
		boolean forceText = (getMode() & MODE_FORCE_TEXT) != 0;
		boolean forceImage = (getMode() & MODE_FORCE_IMAGE) != 0;
		if (forceText) {
			button.setText(getAction().getText() == null ? "" : getAction().getText());
		}
		// Text-only mode removes the image. Image-only mode clears the text, but only when the
		// button really has an image, so a button without an image keeps its label.
		if (forceText && !forceImage) {
			button.setImage(null);
		} else if (forceImage && !forceText && button.getImage() != null) {
			button.setText("");
		}
	}
}
