package com.drametia.basic.ui.widget;

import com.drametia.basic.ui.util.ColorUtils;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.CoolBar;

public class HCoolBar extends CoolBar {

    /**
     * Constructs a new instance of this class given its parent and a style value describing its behavior and appearance.
     * <code>getStyle</code>
     * 
     * @param parent
     * @param style
     */
    public HCoolBar(Composite parent, int style) {
        super(parent, style);

        this.setBackground(ColorUtils.COLOR_CONTROL_CONTAINER);
    }

    /**
     * SWT rejects subclasses from outside its packages unless this check is overridden to do
     * nothing.
     */
    @Override
    protected void checkSubclass() {
        // 允许进行扩展
    }

}
