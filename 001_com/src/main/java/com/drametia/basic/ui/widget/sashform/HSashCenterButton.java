/*
 * The center grip of a sash button: a composite of CENTER_BUTTON_COUNT identical image labels,
 * arranged in a column when horizontal and in a row otherwise. It shows a hand cursor on mouse
 * entry. It forwards mouse listener registration to every label, so a click anywhere on the grip
 * reaches the same listener.
 */
package com.drametia.basic.ui.widget.sashform;

import com.drametia.basic.resource.cursor.CursorManager;
import com.drametia.basic.ui.widget.HComposite;
import com.drametia.basic.ui.widget.HLabel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class HSashCenterButton extends HComposite {

	public HSashCenterButton(Composite parent, int orientation) {
		super(parent, SWT.NONE);

		GridLayout glThis = new GridLayout();
		if (orientation == SWT.HORIZONTAL) {
			glThis.verticalSpacing = 3;
		} else {
			// With the count at 5, a non-horizontal grip is one row of five labels, and a
			// horizontal one is a single column of five.
			glThis.numColumns = SashConstant.CENTER_BUTTON_COUNT;
			glThis.horizontalSpacing = 3;
		}
		glThis.marginWidth = 0;
		glThis.marginHeight = 0;
		this.setLayout(glThis);

		this.setToolTipText("点击恢复初始位置");

		createImageLabel(this);

		addListener();
	}

	/**
	 * 创建按钮，使用Label显示图标
	 */
	private void createImageLabel(Composite parent) {
		for (int i = 0; i < SashConstant.CENTER_BUTTON_COUNT; i++) {
			HLabel label = new HLabel(parent, SWT.VERTICAL);
			label.setImage(SashImage.CENTER_IMAGE);
		}
	}

	// 鼠标进入立即更换鼠标状态
	private void addListener() {
		// 鼠标处于移动状态时为小手图标
		this.addMouseTrackListener(new MouseTrackAdapter() {
			@Override
			public void mouseEnter(MouseEvent e) {
				HSashCenterButton.this.setCursor(CursorManager.HAND_CURSOR);
				// 把控件下的子控件全部设置为移动图标，防止第一次进入子控件的位置时，不会改变鼠标状态
				for (Control control : HSashCenterButton.this.getChildren()) {
					control.setCursor(CursorManager.HAND_CURSOR);
				}
			}
		});
	}

	/**
	 * 重写父类的方法，把事件绑定给每个子控件
	 */
	@Override
	public void addMouseListener(MouseListener listener) {
		// The labels must already exist when this runs. Labels added later would not receive the
		// listener.
		super.addMouseListener(listener);
		for (Control control : this.getChildren()) {
			control.addMouseListener(listener);
		}
	}

	/**
	 * 重写父类的方法，把事件绑定给每个子控件
	 */
	@Override
	public void removeMouseListener(MouseListener listener) {
		// Mirrors addMouseListener, so the listener leaves both the composite and every label.
		super.removeMouseListener(listener);
		for (Control control : this.getChildren()) {
			control.removeMouseListener(listener);
		}
	}
}
