/*
 * A strip composite holding one clickable side label. It keeps the direction it started in and the
 * direction it shows now, and it counts as collapsed whenever the two differ. A mouse-down on the
 * label first notifies the registered listener. It then flips the direction to its opposite and
 * refreshes the label image and tooltip. The layout helpers cast its layout data to FormData and
 * query isCollapsed.
 */
package com.drametia.basic.ui.widget.simplesashform;

import com.drametia.basic.ui.layout.LayOutUtil;
import com.drametia.basic.ui.widget.HComposite;

import java.security.InvalidParameterException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class SimpleSashButton extends HComposite{

	private SimpleSashSideButton collapseBtn;
	private MouseListener collapseMouseListener;
	private CollapseStyle originalStyle;//初始收缩方向
	private CollapseStyle currentStyle;//当前收缩方向
	
	private ISimpleSashConfigProvider configProvider;

	public CollapseStyle getCurrentStyle() {
		return currentStyle;
	}

	public boolean isCollapsed() {
		if(originalStyle!=currentStyle) {
			return true;
		}
		return false;
	}

	public SimpleSashButton(Composite parent, CollapseStyle style,ISimpleSashConfigProvider configProvider) {
		super(parent, SWT.NONE);
		// A null style throws, because the image, the tooltip and the alignment all come from it.
		if(style == null) {
			throw new InvalidParameterException("请设置折叠样式");
		}
		this.originalStyle = style;
		this.currentStyle = style;
		this.configProvider = configProvider;
		GridLayout gridLayout = LayOutUtil.createFillGridLayout();
		setLayout(gridLayout);
		
		collapseBtn = new SimpleSashSideButton(this, originalStyle.getImage(configProvider), originalStyle.getToolTip());
		collapseBtn.setLayoutData(new GridData(style.getAlignStyle()));
	}
	
	private void setSideButton(CollapseStyle style) {
		if(style==originalStyle) {
			collapseBtn.updateSideButton(style.getImage(configProvider),style.getToolTip());
		}else {
			collapseBtn.updateSideButton(style.getImage(configProvider),"还原");
		}
	}
	
	public void addSashButtonListener(ISimpleSashButtonListener listener) {
		// Removing first keeps at most one mouse listener on the label, so a second call replaces
		// the first listener.
		removeSashButtonListener();
		collapseMouseListener = new MouseAdapter() {

			@Override
			public void mouseDown(MouseEvent e) {
				// The listener runs before the flip, so inside buttonPressed isCollapsed still
				// reports the state from before the click.
				listener.buttonPressed();//传入SimpleSashForm改变控件状态
				doSashButtonClick();//改变收缩分隔条切换方向
			}
		};
		collapseBtn.addMouseListener(collapseMouseListener);
	}

	public void removeSashButtonListener() {
		if(collapseMouseListener!=null) {
			collapseBtn.removeMouseListener(collapseMouseListener);
		}
	}
	
	
    /**
     * 更改分隔条背景色
     */
    @Override
    public void setBackground(Color color) {
        super.setBackground(color);
        // Children are recoloured too, so the side label matches the strip.
        for (Control control : getChildren()) {
            control.setBackground(color);
        }
    }

    public void doSashButtonClick() {
    	// Calling this directly flips the direction and the label without notifying any listener.
    	currentStyle = currentStyle.getNextStyle();
    	setSideButton(currentStyle);
    }
}
