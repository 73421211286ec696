/*
 * A row of title chips that keeps a single selected chip by clearing every selection before
 * setting one. open selects an existing chip by title or creates a new one, and close disposes a
 * chip and moves the selection to a neighbour; creating or closing a chip relayouts the group.
 * Chips live in creation order in cpBtnTitles, which get, getSelection and getTexts search.
 * Subclasses can change how a chip is built and drawn by overriding createChipEx and
 * setChipButtonStyle.
 */
package com.drametia.basic.ui.widget;

import com.drametia.basic.ui.util.ColorUtils;
import com.drametia.mole.resourcemanager.ResourceManager;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Pattern;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Widget;

public class ChipGroup extends HComposite {
	/**
	 * The only record of this group's chips, kept in creation order; lookups, selection and close
	 * all go through it.
	 */
	private List<ChipsEx> cpBtnTitles = new ArrayList<ChipsEx>();
	/**
	 * Image from the two-argument constructor, put on every chip created afterwards; when null,
	 * chips get no image.
	 */
	private Image imgTitle;

	public ChipGroup(Composite parent, Image titleImage) {
		this(parent);
		this.imgTitle = titleImage;
	}

	public ChipGroup(Composite parent) {
		super(parent, SWT.NONE);
		RowLayout r = new RowLayout();
		setLayout(r);
	}

	public boolean isEmpty() {
		return CollectionUtil.isEmpty(cpBtnTitles);
	}

	/**
	 * The chip is built through the overridable createChipEx and added to the list before it is
	 * styled. Its close listener calls close with the title the chip was created with, not its
	 * current text.
	 */
	private ChipsEx createNew(String title, int style) {
		ChipsEx cpBtn = createChipEx(this, style);
		if (imgTitle != null) {
			cpBtn.setImage(imgTitle);
		}
		cpBtnTitles.add(cpBtn);

		setChipButtonStyle(cpBtn);
		cpBtn.setText(title);
		cpBtn.addCloseListener(e -> {
			removeChipBtnSelection();
			int indexOf = cpBtnTitles.indexOf(cpBtn);
			indexOf = indexOf == cpBtnTitles.size() - 1 ? cpBtnTitles.size() - 2 : indexOf;
			close(cpBtn, title);
		});
		cpBtn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// A click clears every chip and then selects only the clicked one.
				removeChipBtnSelection();
				Widget w = e.widget;
				if (w instanceof ChipsEx) {
					ChipsEx cpSheep = (ChipsEx) w;
					cpSheep.setSelection(true);
				}
			}
		});
		return cpBtn;
	}

	/**
	 * Overridable hook that returns a chip drawn with a thick close cross and a two-tone rounded
	 * background.
	 */
	protected ChipsEx createChipEx(Composite parent, int style) {
		return new ChipsEx(parent, style, true, 15) {
			// 关闭按钮绘制为一个粗线 "X"
			@Override
			protected void drawClose(GC gc, int x) {
				Color foreground = cursorInside ? closeButtonHoverForeground : closeButtonForeground;
				Color background = cursorInside ? closeButtonHoverBackground : closeButtonBackground;
				Rectangle rect = getClientArea();
				gc.setBackground(background);
				gc.setForeground(foreground);
				// The centre sits 11 pixels right of x and in the middle of a 14 pixel box; for a
				// client height of 24, the vertical centre is (24 - 14) / 2 + 7 = 12. A line width
				// of 3 with offsets of ±4 gives an 8 by 8 cross.
				closeCenter = new Point(x + 4 + 7, (rect.height - 14) / 2 + 7);
				gc.setLineWidth(3);
				gc.drawLine(closeCenter.x - 4, closeCenter.y - 4, closeCenter.x + 4, closeCenter.y + 4);
				gc.drawLine(closeCenter.x + 4, closeCenter.y - 4, closeCenter.x - 4, closeCenter.y + 4);
			}

			// 上下两段渐变填充的圆角背景
			@Override
			protected int drawBackground(GC gc) {
				Rectangle rctBnd = getClientArea();
				int x = rctBnd.x;
				int y = rctBnd.y;
				int width = rctBnd.width;
				int height = rctBnd.height;
				Color darkBorder = ResourceManager.getColor(181, 197, 217);
				gc.setAntialias(SWT.ON);
				gc.setForeground(darkBorder);
				gc.drawRoundRectangle(x, y, width - 1, height - 1, 4, 4);

				// These four colors are created on every paint and disposed at the end, unlike the
				// ResourceManager border color.
				Color c1 = new Color(gc.getDevice(), 248, 251, 254);
				Color c2 = new Color(gc.getDevice(), 237, 242, 250);
				Color c3 = new Color(gc.getDevice(), 215, 228, 244);
				Color c4 = new Color(gc.getDevice(), 193, 210, 232);

				// Example with y 0 and height 24: middle is 12, the top gradient c1 to c2 fills 12
				// rows from row 1, and the bottom gradient c3 to c4 fills the 12 rows from row 12.
				int middle = y + height / 2;
				int pattLeft = x + 1;
				int pattTop = y + 1;
				int pattWidth = width - 2;
				int pattHeight = height;
				Pattern patternTop = new Pattern(gc.getDevice(), 0, pattTop, 0, middle, c1, c2);
				Pattern patternBtm = new Pattern(gc.getDevice(), 0, middle, 0, pattHeight, c3, c4);
				gc.setBackgroundPattern(patternTop);
				gc.fillRoundRectangle(pattLeft, pattTop, pattWidth, height / 2, 4, 4);
				gc.setBackgroundPattern(patternBtm);
				gc.fillRoundRectangle(pattLeft, middle, pattWidth, pattHeight - height / 2, 4, 4);
				// This strip covers the rounded top corners of the lower half, so the two halves
				// meet along a straight edge.
				gc.fillRectangle(pattLeft, middle, pattWidth, 5);
				gc.setBackgroundPattern(null);

				patternTop.dispose();
				patternBtm.dispose();
				c1.dispose();
				c2.dispose();
				c3.dispose();
				c4.dispose();
				// Returns half the client height plus 2, for example 14 for a height of 24.
				return rctBnd.height / 2 + 2;
			}
		};
	}

	/**
	 * One container color is used for the normal, hover and pushed states, so the chip keeps its
	 * color on hover and press; only the close cross is red.
	 */
	protected void setChipButtonStyle(ChipsEx cpBtn) {
		Color clrBg = ColorUtils.COLOR_CONTROL_CONTAINER;
		Color clrFg = ResourceManager.getSystemColor(SWT.COLOR_BLACK);
		cpBtn.setPushedStateBackground(clrBg);
		cpBtn.setPushedStateForeground(clrFg);
		cpBtn.setHoverBackground(clrBg);
		cpBtn.setHoverForeground(clrFg);
		cpBtn.setBackground(clrBg);
		cpBtn.setForeground(clrFg);
		cpBtn.setChipsBackground(clrBg);

		cpBtn.setCloseButtonBackground(clrBg);
		cpBtn.setCloseButtonForeground(ResourceManager.getSystemColor(SWT.COLOR_RED));
		cpBtn.setCloseButtonHoverBackground(clrBg);
		cpBtn.setCloseButtonHoverForeground(ResourceManager.getSystemColor(SWT.COLOR_RED));
	}

	protected ChipGroup close(ChipsEx cpSheep, String title) {
		// The neighbour index is taken before removal: the last chip hands the selection to the
		// one before it, and any other chip hands it to the chip that moves into its slot. For
		// chips [A,B,C], closing C selects B and closing A also selects B. Closing the only chip,
		// or an unknown one with index -1, selects nothing.
		int indexOf = cpBtnTitles.indexOf(cpSheep);
		indexOf = indexOf == cpBtnTitles.size() - 1 ? cpBtnTitles.size() - 2 : indexOf;

		cpBtnTitles.remove(cpSheep);
		if (cpSheep != null && !cpSheep.isDisposed()) {
			cpSheep.dispose();
		}
		if (indexOf >= 0 && indexOf < cpBtnTitles.size()) {
			ChipsEx preCpSheep = cpBtnTitles.get(indexOf);
			removeChipBtnSelection();
			if (preCpSheep != null) {
				preCpSheep.setSelection(true);
			}
		}
		reLayout(true);
		return this;
	}

	/**
	 * Returns the first chip whose text matches by StringUtil.sameStr, or null.
	 */
	public ChipsEx get(String title) {
		for (ChipsEx chip : cpBtnTitles) {
			if (StringUtil.sameStr(title, chip.getText())) {
				return chip;
			}
		}
		return null;
	}

	/**
	 * For an unknown title the chip is null: nothing is removed or selected, but the group still
	 * relayouts.
	 */
	public ChipGroup close(String title) {
		ChipsEx chipsSheet = get(title);
		return close(chipsSheet, title);
	}

	public ChipsEx getSelection() {
		// Returns the first selected chip in creation order, or null when none is selected.
		return cpBtnTitles.stream().filter(c -> c.getSelection()).findFirst().orElse(null);
	}

	public ChipGroup open(String title) {
		return open(title, true);
	}

	/**
	 * 
	 * @param title:     标题头
	 * @param closeable: 是否可以被关闭
	 */
	public ChipGroup open(String title, boolean closeable) {
		ChipsEx selection = getSelection();
		// Opening the title that is already selected returns at once, with no Selection event.
		if (selection != null && StringUtil.sameStr(title, selection.getText())) {
			return this;
		}
		removeChipBtnSelection();
		ChipsEx requestChip = get(title);
		// An existing chip is selected and announced without a relayout, since the number of chips
		// does not change.
		if (requestChip != null) {
			requestChip.setSelection(true);
			doSelectionEvent(requestChip);
			return this;
		}
		// SWT.CLOSE is added to the chip style only when closeable is true.
		createNew(title, closeable ? SWT.CLOSE | SWT.PUSH : SWT.PUSH).setSelection(true);
		doSelectionEvent(requestChip);
		reLayout(true);
		return this;
	}

	/**
	 * Fires SWT.Selection on this group's own listeners, not on the chip, with event.widget set to
	 * the chip argument.
	 */
	private void doSelectionEvent(ChipsEx chip) {
		Event event = new Event();
		event.widget = chip;
		notifyListeners(SWT.Selection, event);
	}

	private ChipGroup removeChipBtnSelection() {
		cpBtnTitles.forEach(c -> {
			c.setSelection(false);
		});
		return this;
	}

	/**
	 * Returns the chips' current texts in creation order.
	 */
	public List<String> getTexts() {
		return cpBtnTitles.stream().map(ChipsEx::getText).collect(Collectors.toList());
	}
}
