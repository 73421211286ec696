package com.drametia.basic.ui.widget;

import com.drametia.mole.resourcemanager.ResourceManager;

import org.eclipse.nebula.widgets.opal.commons.SWTGraphicUtil;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * Title bar painted by hand: background or gradient, optional border, image, text, then the
 * expand/collapse icon at the right edge.
 */
public class ExpandTitleCanvas extends Canvas {

    private Image expandImage = ResourceManager.getImage(ExpandTitleCanvas.class, "icons/展开.png");
    private Image collapseImage = ResourceManager.getImage(ExpandTitleCanvas.class, "icons/收缩.png");

    // The border color.
    private Color borderColor;
    // The text to print.
    private String text;
    // The image.
    private Image image;

    /**
     * A gradient is drawn only when exactly two colours are set.
     */
    private Color[] gradientColors = null;
    /**
     * Starts false, so the collapse icon is shown first.
     */
    private boolean expand;

    /**
     * Constructor, called by {@link Composite} as usual.
     *
     * @param parent
     *        The parent or container for this custom widget.
     * @param style
     *        The SWT style.
     */
    public ExpandTitleCanvas(Composite parent, int style) {
        // Default colours are set before the paint listener is added; later
        // setBackground/setForeground calls replace them.
        super(parent, style);

        // Set per default colors.
        initDefaultColors();

        // Initialize the text.
        text = "";

        // Add a paint listener for custom drawing.
        addListener(SWT.Paint, e -> {
            // Set the graphics object.
            GC gc = e.gc;

            // Set some properties like font and anti-aliasing.
            gc.setFont(getFont());
            // Advanced mode is required for antialiasing on the GC.
            gc.setAdvanced(true);
            gc.setTextAntialias(SWT.ON);
            gc.setAntialias(SWT.ON);

            // Draw the background.
            int x = drawBackground(gc);

            // Draw Widget Border
            drawWidgetBorder(gc);

            // Draw an image if any?
            if (image != null) {
                // Each step returns the next x. From 5, a 16px image is drawn at 7 and text then
                // starts at 25, drawn at 27.
                x = drawImage(gc, x);
            }

            // Draw text if any?
            if (text != null) {
                // A null text is skipped; an empty one draws nothing visible.
                x = drawText(gc, x);
            }

            // 绘制展开/收缩图标
            drawExpandImage(gc);
        });


        setCursor(getDisplay().getSystemCursor(SWT.CURSOR_HAND));

    }

    private void drawExpandImage(GC gc) {
        // Drawn last so it sits above the background and text, 5px from the right edge and
        // vertically centred.
        Image img = expand ? expandImage : collapseImage;
        Rectangle rect = getClientArea();
        int x = rect.width - img.getBounds().width - 5;
        gc.drawImage(img, x, (rect.height - img.getBounds().height) / 2);
    }

    /**
     * Draws the background of the widget.
     *
     * @param gc
     *        The graphics object.
     */
    private int drawBackground(GC gc) {
        // Get the client area.
        Rectangle rect = getClientArea();

        Color bgColor = this.getBackground();
        // Set the proper background color.
        gc.setBackground(bgColor);

        // Keep the foreground color to restore it later.
        Color foreground = this.getForeground();

        gc.drawRectangle(0, 0, rect.width, rect.height);

        // Draw gradient if needed.
        if (gradientColors != null && gradientColors.length == 2) {
            Color g1 = gradientColors[0];
            gc.setForeground(g1);
            Color g2 = gradientColors[1];
            gc.setBackground(g2);
            // Vertical gradient: first colour at the top, second at the bottom.
            gc.fillGradientRectangle(0, 0, rect.width, rect.height, true);

            // Reset colors
            gc.setForeground(foreground);
            gc.setBackground(bgColor);
        }


        // Return the start x position of the drawings.
        return 5;
    }

    private void drawWidgetBorder(GC gc) {
        Rectangle rect = getClientArea();
        // A null border colour means no border is drawn.
        if (borderColor == null)
            return;
        gc.setForeground(borderColor);
        gc.drawRectangle(0, 0, rect.width - 2, rect.height - 2);
    }

    /**
     * Draws the image.
     *
     * @param gc
     *        The graphics object.
     * @param x
     *        Current X position in the drawing.
     */
    private int drawImage(GC gc, int x) {
        // Get the image.
        Image img = image;

        // Get the area available to all drawing.
        Rectangle rect = getClientArea();

        // Draw the image.
        gc.drawImage(img, x + 2, (rect.height - img.getBounds().height) / 2);

        // Return the new x position of the drawings.
        return x + 4 + img.getBounds().width;
    }

    /**
     * Draws the text.
     *
     * @param gc
     *        The graphics object.
     * @param x
     *        Current X position in the drawing.
     * @return The new x position of the drawings.
     */
    private int drawText(GC gc, int x) {
        // Calculate the size of the text.
        Point textSize = gc.stringExtent(text);

        // Set the font color.
        Color color = this.getForeground();
        gc.setForeground(color);

        // Draw the text.
        gc.drawText(text, x + 2, (getClientArea().height - textSize.y) / 2, true);

        // Return x position of the drawings.
        return x + 2 + textSize.x;
    }


    /**
     * This method set the default colors per default.
     */
    private void initDefaultColors() {
        // Set the default foreground color.
        this.setForeground(getDisplay().getSystemColor(SWT.COLOR_WHITE));

        // Set the default background color.
        this.setBackground(SWTGraphicUtil.getColorSafely(36, 156, 236));
    }

    @Override
    public Point computeSize(int wHint, int hHint, boolean changed) {
        // Make sure that the widget has not already been disposed.
        checkWidget();

        // All values can be recalculated from the image and text
        int width = 0;
        // Minimum title height, 25px. Example with SWT.DEFAULT hints and 60x15 text: width
        // 4+60=64, height 25, plus 25 for borders gives (89,25).
        int height = 25;

        // Check for image.
        if (image != null) {
            Rectangle imageSize = image.getBounds();
            width += (4 + imageSize.width);
            height = Math.max(height, imageSize.height + 4);
        }

        // Check for text.
        if (text != null) {
            // Empty text still adds 4px; only null skips this.
            GC gc = new GC(this);
            Point textSize = gc.stringExtent(text);
            width += (4 + textSize.x);
            height = Math.max(height, textSize.y);
            gc.dispose();
        }

        // Add borders size.
        width += Math.max(height, hHint);

        // Return calculated value or the 'hint' parameter.
        return new Point(Math.max(width, wHint), Math.max(height, hHint));

    }

    /**
     * Gets the border color.
     *
     * @return Returns the border color. Could return <code>null</code> if not
     *         yet set.
     */
    public Color getBorderColor() {
        // Check if this widget has already been disposed.
        checkWidget();

        // Return the border color.
        return borderColor;
    }

    /**
     * Gets the text to print on this widget.
     *
     * @return Returns the text to print on this widget.
     */
    public String getText() {
        // Check if this widget has already been disposed.
        checkWidget();

        // Return the text to print on this widget.
        return text;
    }

    /**
     * Gets the image on this widget.
     *
     * @return Returns the image on this widget.
     */
    public Image getImage() {
        // Check if this widget has already been disposed.
        checkWidget();

        // Return the icon image.
        return image;
    }

    /**
     * This method sets the border color to use for this widget.
     *
     * @param borderColor
     *        The border color to use or <code>null</code> if no border should be
     *        drawn.
     */
    public void setBorderColor(Color borderColor) {
        // Check if this widget has already been disposed.
        checkWidget();

        // Set the border color.
        this.borderColor = borderColor;
    }

    /**
     * Sets the text to print on this widget.
     *
     * @param text
     *        The text to print on this widget.
     */
    public void setText(String text) {
        // Check if this widget has already been disposed.
        checkWidget();

        // Set the text to print on this widget.
        this.text = text;
    }

    /**
     * This method set the image to show on the current widget.
     *
     * @param image
     *        The image to set.
     */
    public void setImage(Image image) {
        // Check if this widget has already been disposed.
        checkWidget();

        // Set the icon image.
        this.image = image;
    }


    /**
     * Sets the colors used for the gradient background. Two colors are
     * required to have a real gradient else this property is useless.
     *
     * @param gradientColors
     *        An array of {@link Color} or <code>null</code> if no gradient
     *        should be draw.
     */
    public void setGradientColors(Color[] gradientColors) {
        // Check if this widget has already been disposed.
        checkWidget();

        // Set the gradient colors array.
        this.gradientColors = gradientColors;
    }

    public boolean isExpand() {
        return expand;
    }

    /**
     * Unlike the other setters, this one redraws at once. The others only store the value, which
     * shows on the next paint.
     */
    public void setExpand(boolean expand) {
        this.expand = expand;
        // 重绘
        redraw();
    }
}
