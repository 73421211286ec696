/*
 * Draws a push-style Chips control as a coloured button whose background is a vertical gradient
 * between a dark colour and a light colour. A style code (PRIMARY, SUCCESS, WARNING, DANGER,
 * DEFAULT or CUSTOM) selects the colour pair in setBtnColor; the code is given at construction or
 * later through setBtnStyle. CUSTOM keeps whatever pair the caller supplies. At paint time
 * drawBackground picks the GC colours from the enabled and hover state, then
 * fillRectangleBackground fills the gradient and paints over the edge in the parent's background.
 * The text colour set through setForeground is remembered so that setEnabled can switch to gray
 * and back again.
 */
package com.drametia.basic.ui.widget;

import com.drametia.basic.ui.util.ColorUtils;
import com.drametia.mole.resourcemanager.ResourceManager;
import com.drametia.support.tools.StringUtil;

import org.eclipse.nebula.widgets.chips.Chips;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/**
 * @ClassName: ChipsButtonEx
 * @Description: 带颜色的按钮
 **/
public class ChipsButtonEx extends Chips {

    public static final int PRIMARY = 1; //主要
    public static final int SUCCESS = 2; //成功
    public static final int WARNING = 3; //警告
    public static final int DANGER = 4; //危险
    public static final int DEFAULT = 0;

    public static final int CUSTOM = 5; //自定义颜色
    /**
     * Upper bound for the corner arc; setArc clamps every requested arc to it.
     */
    private static final int MAX_ARC = 12;
    public static final int BORDET_ARC = 8;

    private int btnStyle = DEFAULT;
    private Color colorBgDack;
    private Color colorBgLight;
    /**
     * Last colour passed to setForeground, which setEnabled(true) restores. setEnabled(false)
     * calls super.setForeground directly, so the gray never replaces this value.
     */
    private Color colorText;
    /**
     * Corner arc diameter in pixels, used by both the border drawing and the fill drawing. Once
     * the constructor has run it lies in 0..MAX_ARC.
     */
    private int arc = BORDET_ARC;

    public ChipsButtonEx(Composite parent, String text, int btnStyle, Image image) {
        this(parent, text, btnStyle, image, BORDET_ARC);
    }


    public ChipsButtonEx(Composite parent, String text, Color colorBgDack, Color colorBgLight,
                         Image image, int arc) {
        // Passing CUSTOM makes setBtnColor leave the gradient pair untouched, so the two colours
        // assigned below are not overwritten. Until that assignment both colours are null.
        this(parent, text, CUSTOM, image, arc);
        //设置渐变色
        this.colorBgDack = colorBgDack;
        this.colorBgLight = colorBgLight;
    }

    public ChipsButtonEx(Composite parent, String text, Color colorBgDack, Color colorBgLight,
                         Color foreground, Image image, int arc) {
        this(parent, text, colorBgDack, colorBgLight, image, arc);
        // Applies the given colour as text and hover text; setForeground also stores it for setEnabled(true).
        setTextColor(foreground);
    }

    public ChipsButtonEx(Composite parent, String text, int btnStyle, Image image, int arc) {

        super(parent, SWT.PUSH);
        // The arc is clamped before any drawing: -20 becomes 20 and then 12, while 5 stays 5.
        setArc(arc);

        this.btnStyle = btnStyle;
        setCursor(getDisplay().getSystemCursor(SWT.CURSOR_HAND));
        setFont(ResourceManager.getFont("微软雅黑", 10, SWT.NONE));
        setLayoutData(new GridData(100, 30));
        // This runs after btnStyle is stored, because the switch in setBtnColor reads that field.
        setBtnColor();

        // Text and tooltip are applied only for non-empty text; an image can be set without any
        // text.
        if (!StringUtil.isEmpty(text)) {
            setText(text);
            setToolTipText(text);
        }
        if (image != null) {
            setImage(image);
        }
    }

    @Override
    protected void drawRectangleBorder(GC gc, Rectangle rect) {
        gc.setLineWidth(1);
        // The rectangle is inset by one pixel so the 1-pixel outline stays inside the client area.
        gc.drawRoundRectangle(0, 0, rect.width - 1, rect.height - 1, arc, arc);
    }

    @Override
    protected void fillRectangleBackground(GC gc, Rectangle rect) {
        // With vertical set to true, the gradient runs from the GC foreground at the top to the GC
        // background at the bottom. Both colours were chosen earlier by setGcColor.
        gc.fillGradientRectangle(0, 0, rect.width, rect.height, true);

        // 与父一致的背景颜色
        gc.setForeground(getParent().getBackground());
        // A width of 2 lets the parent-coloured rounded outline and the square drawn over the edge
        // cover the corner pixels that the gradient filled outside the arc.
        gc.setLineWidth(2);
        gc.drawRoundRectangle(0, 0, rect.width, rect.height, arc, arc);
        gc.drawRectangle(0, 0, rect.width, rect.height);
    }

    private void setBtnColor() {
        // Every style starts with white text and a gray border for both the normal and the hover
        // state. Only the default branch switches the text to black.
        setTextColor(ColorUtils.COLOR_WHITE);
        setBorderCOlor(ColorUtils.COLOR_GRAY);

        switch (btnStyle) {
            case PRIMARY: {
                colorBgDack = ColorUtils.COLOR_BUTTON_PRIMARY_DARK;
                colorBgLight = ColorUtils.COLOR_BUTTON_PRIMARY_LIGHT;
                break;
            }
            case SUCCESS: {
                colorBgDack = ColorUtils.COLOR_BUTTON_SUCCESS_DARK;
                colorBgLight = ColorUtils.COLOR_BUTTON_SUCCESS_LIGHT;
                break;
            }
            case WARNING: {
                colorBgDack = ColorUtils.COLOR_BUTTON_WARNING_DARK;
                colorBgLight = ColorUtils.COLOR_BUTTON_WARNING_LIGHT;
                break;
            }
            case DANGER: {
                colorBgDack = ColorUtils.COLOR_BUTTON_DANGER_DARK;
                colorBgLight = ColorUtils.COLOR_BUTTON_DANGER_LIGHT;
                break;
            }
            // CUSTOM leaves both gradient colours as they are. This keeps caller-supplied colours,
            // and keeps nulls if none were supplied.
            case CUSTOM: {

                break;
            }
            case DEFAULT:
            // Any unknown style code falls back to the default pair with black text.
            default: {
                colorBgDack = ColorUtils.COLOR_BUTTON_DEFAULT_DARK;
                colorBgLight = ColorUtils.COLOR_BUTTON_DEFAULT_LIGHT;
                setTextColor(ColorUtils.COLOR_BLACK);
                break;
            }
        }
    }

    /**
     * Giving the normal and the hover state the same colour keeps the text colour unchanged when
     * the pointer enters the button.
     */
    private void setTextColor(Color color) {
        setForeground(color);
        setHoverForeground(color);
    }

    private void setBorderCOlor(Color color) {
        setBorderColor(color);
        setHoverBorderColor(color);
    }


    public int getBtnStyle() {
        return btnStyle;
    }

    /**
     * This re-runs setBtnColor, which resets the text to white or black and replaces any custom
     * foreground.
     */
    public void setBtnStyle(int btnStyle) {
        this.btnStyle = btnStyle;
        setBtnColor();
    }

    @Override
    public void setForeground(Color color) {
        super.setForeground(color);
        colorText = color;
    }


    /**
     * The argument order is light, then dark. A null argument keeps the current colour for that
     * end of the gradient.
     */
    public void setBtnBGColor(Color colorBgLight, Color colorBgDack) {
        if (colorBgDack != null) {
            this.colorBgDack = colorBgDack;
        }
        if (colorBgLight != null) {
            this.colorBgLight = colorBgLight;
        }
    }

    public Color getColorBgDack() {
        return colorBgDack;
    }

    public Color getColorBgLight() {
        return colorBgLight;
    }

    /**
     * Saves the GC colours, paints through setGcColor and fillRectangleBackground, then restores
     * the colours so later drawing starts from the caller's settings. It returns half the height
     * plus two, which is 17 for a 30-pixel-high button.
     */
    protected int drawBackground(GC gc) {
        // Get the client area.
        Rectangle rect = getClientArea();

        // Save GC state.
        Color background = gc.getBackground();
        Color foreground = gc.getForeground();

        // Set proper color depending if mouse is over or not.
        setGcColor(gc);

        // Fill rectangle with proper color.
        fillRectangleBackground(gc, rect);

        // Restore GC state.
        gc.setBackground(background);
        gc.setForeground(foreground);

        return rect.height / 2 + 2;
    }

    private void setGcColor(GC gc) {
        // A disabled button is filled flat with the default dark colour. When enabled and hovered
        // (cursorInside comes from the Chips base), top and bottom are both dark, giving a solid
        // fill. Otherwise the fill runs from light at the top to dark at the bottom.
        if (!getEnabled()) {
            gc.setForeground(ColorUtils.COLOR_BUTTON_DEFAULT_DARK);
            gc.setBackground(ColorUtils.COLOR_BUTTON_DEFAULT_DARK);
        } else {
            gc.setForeground(cursorInside ? colorBgDack : colorBgLight);
            gc.setBackground(colorBgDack);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            // super.setForeground is used in both branches so colorText keeps the enabled colour.
            // The redraw repaints with the new state, because setGcColor reads getEnabled.
            super.setForeground(colorText);
        } else {
            super.setForeground(ColorUtils.COLOR_GRAY);
        }
        redraw();
    }

    private void setArc(int arc) {
        this.arc = Math.min(Math.abs(arc), MAX_ARC);
    }

    /**
     * Selection requests are ignored, so calling this has no effect on the button.
     */
    @Override
    public void setSelection(boolean selection) {
    }


    public void setLayoutData(GridData gridData) {
        super.setLayoutData(gridData);
    }


    @Override
    public void setVisible(boolean b) {
        super.setVisible(b);
    }

    @Override
    public String getText() {
        return super.getText();
    }

    @Override
    public void setText(String text) {
        super.setText(text);
    }
}
