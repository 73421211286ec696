/*
 * Draws a push-style chip as one entry of a settings menu, with a rounded border and a vertical
 * gradient background whose colors depend on a checked flag, hover and enabled state. The
 * constructor sets the arc, font, 30-pixel height hint and the unchecked colors. setChecked later
 * swaps the text, border and gradient colors and redraws. When the listener from addSelListener
 * fires, the item asks its SettingMenuComposite to scroll to the entry named by the item text and
 * then marks itself checked. Painting runs through drawBackground, which sets the gradient colors,
 * fills and restores the GC colors, and through drawText.
 */
package com.drametia.basic.ui.setting;

import com.drametia.basic.ui.util.ColorUtils;
import com.drametia.support.tools.StringUtil;

import java.util.List;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.nebula.widgets.chips.Chips;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

public class SettingMenuItem extends Chips implements ISettingDialogContant {

	/**
	 * Upper bound for the corner arc; setArc clamps any requested arc into 0..MAX_ARC.
	 */
	private static final int MAX_ARC = 12;
	public static final int BORDET_ARC = 4;
	private boolean checked;
	private Color colorBgDack;
	private Color colorBgLight;
	private Color colorText;

	private Color colorSelBgDack;
	private Color colorSelBgLight;
	private Color colorSelText;
	private Color colorBorder;
	private Color colorBorderSel;
 	private int arc = BORDET_ARC;

	/**
	 * Read by the selection listener; only the three-argument constructor sets it, so items built
	 * with the four-argument constructor have none.
	 */
	private SettingMenuComposite menuParentCom;

	/**
	 * Builds a text-only item with the default arc and records the menu it scrolls. addSelListener
	 * depends on this owner, because its listener calls getMenuParentCom().
	 */
	public SettingMenuItem(final Composite parent,String name,final SettingMenuComposite menuParentCom) {
		this(parent, name, null, BORDET_ARC);
		this.menuParentCom = menuParentCom;
	}

	public SettingMenuItem(final Composite parent,String name,final Image image,int arc) {
		super(parent, SWT.PUSH);

		setArc(arc);
		setCursor(getDisplay().getSystemCursor(SWT.CURSOR_HAND));
		setFont(FONT_MENU_ITEM_TITLE);
		GridDataFactory.fillDefaults().grab(true, false).hint(SWT.DEFAULT, 30).applyTo(this);
		// checked is still false here, so every new item starts with the unchecked text and border
		// colors.
		setBtnColor();

		if (!StringUtil.isEmpty(name)) {
			setText(name);
		}

		if(image != null) {
			setImage(image);
		}
	}

	@Override
	protected void drawRectangleBorder(final GC gc, final Rectangle rect) {
		gc.setLineWidth(1);
 		int extraWidth = 1;
 		// Width and height are reduced by one so the right and bottom strokes fall inside the
 		// client area; e.g. a 100x30 area gives a rectangle ending at 99,29.
 		gc.drawRoundRectangle(
				0, 0, rect.width - extraWidth, rect.height - extraWidth, arc, arc
		);
 	}

	@Override
	protected void fillRectangleBackground(final GC gc, final Rectangle rect) {
		// Vertical gradient from the GC foreground (the light color) at the top to the GC
		// background (the dark color) at the bottom, as set by setGcColor.
		gc.fillGradientRectangle(0, 0, rect.width, rect.height, true);

		// Repaints the outer edge in the parent's background, so the square gradient corners
		// outside the rounded border blend into the parent.
		gc.setForeground(getParent().getBackground());
		gc.setLineWidth(2);
		gc.drawRoundRectangle(0, 0, rect.width, rect.height, arc, arc);
 		gc.drawRectangle(0, 0, rect.width, rect.height);
 	}

	private void setBtnColor() {
		colorBgDack = COLOR_MENU_ITEM_BG_DACK;
 		colorBgLight = COLOR_MENU_ITEM_BG_LIGHT;

 		colorSelBgDack = COLOR_MENU_ITEM_SEL_BG_DACK;
		colorSelBgLight = COLOR_MENU_ITEM_SEL_BG_LIGHT;
 		colorSelText = COLOR_MENU_ITEM_SEL_FONT;

 		colorText = COLOR_MENU_ITEM_FONT;

 		colorBorder = COLOR_MENU_ITEM_BORDER;
 		colorBorderSel = COLOR_MENU_ITEM_BORDER_SEL;

		setTextColor(checked ? colorSelText : colorText);
		setBorderColor(checked ? colorBorderSel : colorBorder);
 	}

 	public void addSelListener(final List<SettingMenuItem> items) {
 		this.addSelectionListener(new SelectionAdapter() {
 			@Override
			public void widgetSelected(final SelectionEvent e) {
 				SettingMenuItem item = (SettingMenuItem)e.getSource();
				SettingMenuComposite compParentMenu = item.getMenuParentCom();

				// Scrolls the owning menu's content to the section matching this item's text, then
				// marks this item checked; no other item is changed here.
				compParentMenu.setContentVerticalBar(item.getText());

				item.setChecked(true);
 			}
 		});
 	}

	/**
	 * The hover foreground gets the same color, so the text does not change color while the cursor
	 * is over the item.
	 */
	private void setTextColor(final Color color) {
		setForeground(color);
		setHoverForeground(color);
	}

	@Override
	public void setBorderColor(final Color color) {
		super.setBorderColor(color);
		setHoverBorderColor(color);
	}

	/**
	 * Saves the GC colors, paints with the state colors from setGcColor, then restores them so
	 * later drawing in the same paint pass sees the original colors. Returns half the client
	 * height plus 2, e.g. 17 for a 30-pixel height.
	 */
	protected int drawBackground(final GC gc) {
		Rectangle rect = getClientArea();

		Color background = gc.getBackground();
		Color foreground = gc.getForeground();

		setGcColor(gc);

		fillRectangleBackground(gc, rect);

		gc.setBackground(background);
		gc.setForeground(foreground);

		return (rect.height / 2) + 2;
	}

	private void setGcColor(final GC gc) {
		// A disabled item gets one color at both gradient ends, so the fill is flat.
		if (!getEnabled()) {
			gc.setForeground(ColorUtils.COLOR_BUTTON_DEFAULT_DARK);
			gc.setBackground(ColorUtils.COLOR_BUTTON_DEFAULT_DARK);

			return;
		}
 		// The light color goes to the foreground because fillGradientRectangle runs from the
 		// foreground to the background.
 		gc.setForeground(getBackGroundLightColor());
		gc.setBackground(getBackGroundDackColor());
	}

	/**
	 * Uses the hover foreground while the cursor is inside, else the pushed-state foreground for a
	 * selected push item, else the widget foreground. With an image or a selected check item the
	 * text starts 2 pixels past startX; otherwise it starts at x = 8 whatever startX is. Returns
	 * the x after the text plus 2; e.g. a start of 8 and a text width of 40 give 50.
	 */
	protected int drawText(final GC gc, int startX) {
 		Point textSize = gc.stringExtent(text);
 		Color color = null;

		if (cursorInside) {
			color = hoverForeground;
		} else if (isPush && selection) {
			color = pushedStateForeground;
		}
		color = (color == null) ? getForeground() : color;

 		gc.setForeground(color);
		gc.setFont(getFont());

		if (image != null || (isCheck && selection)) {
			startX += 2;
			gc.drawText(text, startX, (getClientArea().height - textSize.y) / 2, true);
		} else {
			startX = 8;
			gc.drawText(text, startX, (getClientArea().height - textSize.y) / 2, true);
		}

		return startX + 2 + textSize.x;
	}

	private Color getBackGroundDackColor() {
		return checked ? colorSelBgDack : colorBgDack;
	}

	private Color getBackGroundLightColor() {
		if (checked) {
			return colorSelBgLight;
		}

		// On hover an unchecked item uses the dark color at both ends, which gives a flat dark
		// fill.
		return cursorInside ? colorBgDack : colorBgLight;
	}

	@Override
	public void setEnabled(final boolean bEnabled) {
		super.setEnabled(bEnabled);

		if(bEnabled) {
			// Only the normal foreground changes here; the hover foreground keeps the value last
			// set by setTextColor.
			super.setForeground(colorText);
		} else {
			super.setForeground(ColorUtils.COLOR_GRAY);
		}

		redraw();
	}

	private void setArc(final int arc) {
		// Negative values are taken by magnitude and then capped: -5 gives 5, and 20 gives 12.
		this.arc = Math.min(Math.abs(arc), MAX_ARC);
	}

	@Override
	public void setSelection(final boolean b) {

	}

	public void setLayoutData(final GridData gridData) {
		super.setLayoutData(gridData);
	}

	@Override
	public void setVisible(final boolean bVisible) {
		super.setVisible(bVisible);
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(final boolean checked) {
		this.checked = checked;

		// The gradient colors need no update here, because getBackGroundDackColor and
		// getBackGroundLightColor read checked during the redraw.
		setTextColor(checked ? colorSelText : colorText);
		setBorderColor(checked ? colorBorderSel : colorBorder);

		redraw();
	}

	public SettingMenuComposite getMenuParentCom() {
		return menuParentCom;
	}
}
