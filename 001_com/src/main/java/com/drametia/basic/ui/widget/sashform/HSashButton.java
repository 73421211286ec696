/*
 * A strip of three clickable parts for a sash: one side arrow, a center grip and the opposite
 * arrow, with images and tooltips chosen by orientation. A mouse press on any part becomes one
 * ISashButtonListener callback naming that part. Only one listener is active at a time, because
 * adding a listener first removes the three mouse listeners from the previous call.
 */
package com.drametia.basic.ui.widget.sashform;

import com.drametia.basic.ui.widget.HComposite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class HSashButton extends HComposite {
	private HSashSideButton leftOrTopButton;
	private HSashCenterButton centerButton;
	private HSashSideButton rightOrBottomButton;

	private MouseListener leftOrTopListener;
	private MouseListener centerListener;
	private MouseListener rightOrBottomListener;

	public HSashButton(Composite parent, int orientation) {
		super(parent, SWT.NONE);

		Image leftOrTopImage = null;
		Image rightOrBottomImage = null;
		String leftOrTopToolTip = null;
		String rightOrBottomToolTip = null;
		// Any orientation other than SWT.HORIZONTAL gets the up and down images.
		if (orientation == SWT.HORIZONTAL) {
			leftOrTopImage = SashImage.LEFT_IMAGE;
			rightOrBottomImage = SashImage.RIGHT_IMAGE;
			leftOrTopToolTip = "点击向左收缩";
			rightOrBottomToolTip = "点击向右收缩";
		} else {
			leftOrTopImage = SashImage.TOP_IMAGE;
			rightOrBottomImage = SashImage.BOTTOM_IMAGE;
			leftOrTopToolTip = "点击向上收缩";
			rightOrBottomToolTip = "点击向下收缩";
		}

		// 设置布局
		GridLayout glThis = new GridLayout();
		// Horizontal stacks the three parts in GridLayout's default single column. Otherwise they
		// sit in one row of three.
		if (orientation == SWT.HORIZONTAL) {
			glThis.verticalSpacing = 4;
		} else {
			glThis.numColumns = 3;
			glThis.horizontalSpacing = 4;
		}
		glThis.marginWidth = 0;
		glThis.marginHeight = 0;
		this.setLayout(glThis);

		// 构造按钮
		leftOrTopButton = new HSashSideButton(this, leftOrTopImage, leftOrTopToolTip);
		centerButton = new HSashCenterButton(this, orientation);
		// Only the center part gets layout data, which centers it in its cell without grabbing
		// extra space.
		centerButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));
		rightOrBottomButton = new HSashSideButton(this, rightOrBottomImage, rightOrBottomToolTip);
	}

	// 设置事件监听器
	public void addSashButtonListener(final ISashButtonListener listener) {
		// This keeps presses from reaching an earlier ISashButtonListener.
		this.removeSashButtonListener();
		leftOrTopListener = new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent e) {
				listener.buttonPressed(PressedButton.LEFT_OR_TOP);
			}
		};
		leftOrTopButton.addMouseListener(leftOrTopListener);
		centerListener = new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent e) {
				listener.buttonPressed(PressedButton.CENTER);
			}
		};
		// HSashCenterButton also attaches this listener to each grip label, so presses on the
		// icons count too.
		centerButton.addMouseListener(centerListener);
		rightOrBottomListener = new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent e) {
				listener.buttonPressed(PressedButton.RIGHT_OR_BOTTOM);
			}
		};
		rightOrBottomButton.addMouseListener(rightOrBottomListener);
	}

	// 移除事件监听器
	public void removeSashButtonListener() {
		// The null checks cover calls made before any listener was added.
		if (leftOrTopListener != null) {
			leftOrTopButton.removeMouseListener(leftOrTopListener);
		}
		if (centerListener != null) {
			centerButton.removeMouseListener(centerListener);
		}
		if (rightOrBottomListener != null) {
			rightOrBottomButton.removeMouseListener(rightOrBottomListener);
		}
	}

	/**
	 * 设置背景色
	 */
	@Override
	public void setBackground(Color color) {
		// Only children that exist at the time of this call are recolored.
		super.setBackground(color);
		// 子控件用相同的背景色
		for (Control control : this.getChildren()) {
			control.setBackground(color);
		}
	}
}
