/*
 * Stacks a clickable title bar above a scrolled content area and hides or shows that area when the
 * title is clicked. mouseupListener is the single toggle. It reads the title's expand flag, hides
 * or shows the scrolled composite, flips the flag so the title icon changes, and lays out the
 * parent again. Callers add their controls to getContentCom().
 */
package com.drametia.basic.ui.widget;

import com.drametia.basic.ui.widget.util.WidgetFactory;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/**
 * @ClassName: ExpandWithItem
 * @Description: 可收缩控件
 **/
public class ExpandWithItem extends Composite {

    private ExpandTitleCanvas expandCanvas;
    private Composite contentCom;
    private ScrolledCompositeEx sComposite;


    public ExpandWithItem(Composite parent, int style) {
        super(parent, style);
        // Zero spacing keeps the content directly under the title.
        GridLayoutFactory.fillDefaults().spacing(0, 0).applyTo(this);
        GridDataFactory.fillDefaults().grab(true, false).applyTo(this);

        createContent(this);
    }

    private void createContent(Composite parent) {
        expandCanvas = new ExpandTitleCanvas(parent, SWT.NONE);
        GridLayoutFactory.fillDefaults().applyTo(expandCanvas);
        GridDataFactory.fillDefaults().grab(true, false).applyTo(expandCanvas);

        sComposite = WidgetFactory.createScrollContentComposite(parent);

        contentCom = sComposite.getContent();
        GridLayoutFactory.fillDefaults().applyTo(contentCom);
        GridDataFactory.fillDefaults().grab(true, true).applyTo(contentCom);

        expandCanvas.addListener(SWT.MouseUp, e -> {
            mouseupListener();
        });


    }

    private void mouseupListener() {
        // The cast requires the scrolled composite's layout data to be a GridData. exclude is set
        // together with visibility so a hidden area also takes no space in the layout.
        GridData layoutData = (GridData) sComposite.getLayoutData();
        // The flag is read before it is flipped. It starts false, so the first click hides the
        // content and sets the flag to true. The next click shows the content and sets the flag
        // back to false.
        boolean expand = expandCanvas.isExpand();
        layoutData.exclude = !expand;
        sComposite.setVisible(expand);
        expandCanvas.setExpand(!expand);

        // The parent is laid out, not only this composite, because this composite's own height
        // changes.
        getParent().layout();
    }

    public void setText(String text) {
        expandCanvas.setText(text);
    }

    public void setImage(Image image) {
        expandCanvas.setImage(image);
    }

    public void setTitleBackground(Color color) {
        expandCanvas.setBackground(color);
    }

    public void setTitleForeground(Color color) {
        expandCanvas.setForeground(color);
    }


    public void setGradientColors(Color[] gradientColors) {
        expandCanvas.setGradientColors(gradientColors);
    }

    public void setExpand(boolean isExpand) {
        // Setting the flag and then toggling means the argument names the state after the call.
        // true leaves the content visible with the flag false; false hides it with the flag true.
        expandCanvas.setExpand(isExpand);
        mouseupListener();
    }

    public Composite getContentCom() {
        return contentCom;
    }


}
