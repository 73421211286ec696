/*
 * A Chips variant whose border and background can be a plain rectangle, a rounded rectangle with a
 * fixed arc, or the Chips base's own shape. isCircleBorder and arc pick the same drawing path in
 * both drawRectangleBorder and fillRectangleBackground. setCustomerSize can replace the size that
 * computeSize would otherwise measure from the image and text.
 */
package com.drametia.basic.ui.widget;

import com.drametia.support.tools.StringUtil;

import org.eclipse.nebula.widgets.chips.Chips;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

public class ChipsEx extends Chips {

    protected boolean isCircleBorder;
    // 圆角矩形边框的弧度, 仅在isCircleBorder为true时生效, -1表示使用默认圆形边框
    protected int arc = -1;
    /**
     * Fixed size stored by setCustomerSize. While both dimensions stay at or below zero,
     * computeSize measures the content instead.
     */
    private int customerWidth = -1;
    private int customerHeight = -1;


    public ChipsEx(Composite parent, int style) {
        this(parent, style, false);
    }

    public ChipsEx(Composite parent, int style, boolean isCircleBorder) {
        this(parent, style, isCircleBorder, -1);
    }


    public ChipsEx(Composite parent, int style, boolean isCircleBorder, int arc) {
        super(parent, style);
        this.isCircleBorder = isCircleBorder;
        this.arc = arc;
        setCursor(getDisplay().getSystemCursor(SWT.CURSOR_HAND));
        // This must run after isCircleBorder is set, since it returns early for the rectangular
        // style.
        setCircleBackGround();
    }


    private void setCircleBackGround() {
        if (!isCircleBorder) {
            return;
        }
        // Using the parent's background makes the area outside the rounded or circular shape match
        // the parent.
        Color bgParent = getParent().getBackground();
        if (bgParent != null)
            super.setBackground(bgParent);
    }


    @Override
    protected void drawRectangleBorder(GC gc, Rectangle rect) {
        if (!isCircleBorder) {
            // The outline is drawn two pixels short of the client width and height, so it lies
            // inside the client area.
            gc.drawRectangle(0, 0, rect.width - 2, rect.height - 2);
            return;
        }
        if (arc != -1) {
            gc.drawRoundRectangle(0, 0, rect.width - 2, rect.height - 2, arc, arc);
            return;
        }
        super.drawRectangleBorder(gc, rect);
    }

    @Override
    protected void fillRectangleBackground(GC gc, Rectangle rect) {
        if (!isCircleBorder) {
            // The plain style fills the whole client area; the rounded branch fills the same size,
            // using the arc.
            gc.fillRectangle(0, 0, rect.width, rect.height);
            return;
        }
        if (arc != -1) {
            gc.fillRoundRectangle(0, 0, rect.width, rect.height, arc, arc);
            return;
        }
        super.fillRectangleBackground(gc, rect);
    }

    protected void doMouseEnter() {
    }

    protected void doMouseExit() {
    }


    @Override
    public Point computeSize(int wHint, int hHint, boolean changed) {
        // The custom size wins when either dimension is positive. For example, setCustomerSize(80,
        // 0) makes this return (80, 0), ignoring the hints.
        if (customerWidth <= 0 && customerHeight <= 0) {
            checkWidget();

            // All values can be recalculated from the image and text
            int width = 0;
            // Worked example with SWT.DEFAULT hints (-1), a 16x16 image, a 40x15 text and no
            // symbol. Width is 4+16+4+40 = 64 and height is max(20, 20, 15) = 20. The border then
            // adds 20, giving (84, 20).
            int height = 20;

            // Check for image.
            if (getImage() != null) {
                Rectangle imageSize = getImage().getBounds();
                width += (4 + imageSize.width);
                height = Math.max(height, imageSize.height + 4);
            }

            // Check for text.
            if (!StringUtil.isEmpty(getText())) {
                // A temporary GC measures the text and is disposed right after the measurement.
                GC gc = new GC(this);
                Point textSize = gc.stringExtent(getText());
                width += (4 + textSize.x);
                height = Math.max(height, textSize.y);
                gc.dispose();
            }

            // Add space for the check or close symbol if needed.
            if ((isCheck && selection) || isClose) {
                width += 20;
            }
            // Add borders size.
            width += Math.max(height, hHint);

            // Return calculated value or the 'hint' parameter.
            return new Point(Math.max(width, wHint), Math.max(height, hHint));
        } else {
            return new Point(customerWidth, customerHeight);
        }
    }


    public void setCustomerSize(int customerWidth, int customerHeight) {
        this.customerWidth = customerWidth;
        this.customerHeight = customerHeight;
    }
}
