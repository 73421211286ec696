/*
 * Offers three toggle buttons for left, centre and right alignment and keeps exactly one of them
 * pressed to mirror the align field. Clicks and the public do…Action methods all go through
 * changeAlign, which stores the new value, refreshes all three selections and reports whether the
 * value changed. setAlign refreshes the buttons the same way from a code string but reports
 * nothing.
 */
package com.drametia.basic.ui.grid.config;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

import com.drametia.basic.ui.grid.column.Align;
import com.drametia.basic.ui.widget.HButton;
import com.drametia.basic.ui.widget.HComposite;

/**
 * 对齐方式选择：居左、居中、居右三个按钮，当前对齐方式的按钮处于按下状态
 */
public class AlignCompoiste extends HComposite {

	/**
	 * Starts as CENTER, so a new composite shows the centre button pressed.
	 */
	private Align align = Align.CENTER;
	private final Button btnLeft;
	private final Button btnCenter;
	private final Button btnRight;

	public AlignCompoiste(Composite parent, int style) {
		super(parent, style);
		// Three equal-width columns with no margins keep the buttons flush with the composite's
		// edges.
		GridLayout layout = new GridLayout(3, true);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		setLayout(layout);
		btnLeft = createButton(Align.LEFT);
		btnCenter = createButton(Align.CENTER);
		btnRight = createButton(Align.RIGHT);
		// Clicking a toggle button flips its own selection before the listener runs; the
		// updateButtons call inside changeAlign then restores the single pressed button, so
		// clicking an already pressed button leaves it pressed.
		btnLeft.addListener(SWT.Selection, e -> doTextLeftAlignAction());
		btnCenter.addListener(SWT.Selection, e -> doTextCenterAlignAction());
		btnRight.addListener(SWT.Selection, e -> doTextRightAlignAction());
		updateButtons();
	}

	private Button createButton(Align buttonAlign) {
		Button button = new HButton(this, SWT.TOGGLE);
		button.setText(buttonAlign.getName());
		button.setToolTipText(buttonAlign.getName());
		return button;
	}

	/** @return 对齐方式是否有变化 */
	public boolean doTextLeftAlignAction() {
		return changeAlign(Align.LEFT);
	}

	public boolean doTextCenterAlignAction() {
		return changeAlign(Align.CENTER);
	}

	public boolean doTextRightAlignAction() {
		return changeAlign(Align.RIGHT);
	}

	private boolean changeAlign(Align newAlign) {
		// The comparison happens before the assignment: going from LEFT to LEFT returns false but
		// still refreshes the buttons.
		boolean changed = align != newAlign;
		align = newAlign;
		updateButtons();
		return changed;
	}

	private void updateButtons() {
		btnLeft.setSelection(align == Align.LEFT);
		btnCenter.setSelection(align == Align.CENTER);
		btnRight.setSelection(align == Align.RIGHT);
	}

	public Align getAlign() {
		return align;
	}

	/** 按编码设置，未知编码为居中 */
	public void setAlign(String code) {
		align = Align.getAlignByCode(code);
		updateButtons();
	}
}
