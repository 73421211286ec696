/*
 * White composite that draws a rounded grey outline around its client area on every paint. It uses
 * a two-column grid layout and grid data that fill horizontally. The arc and the outline colour
 * are read at paint time, so the setters change later paints.
 */
package com.drametia.basic.ui.widget;

import com.drametia.basic.ui.util.ColorUtils;
import com.drametia.mole.resourcemanager.ResourceManager;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

/**
 * 类描述：圆角Composite
 */
public class RoundRectangleComposite extends Composite{

	/**
	 * 圆角的弧度大小
	 */
	private int arc = 10;
	
	Color foregroundColor = ResourceManager.getSystemColor(SWT.COLOR_GRAY);
	
	public RoundRectangleComposite(Composite parent, int style,int arc) {
		super(parent, style);
		GridLayoutFactory.fillDefaults().extendedMargins(2, 3,5, 0).numColumns(2).applyTo(this);
		// This GridData only takes effect when the parent uses a GridLayout.
		GridDataFactory.fillDefaults().grab(true, false).applyTo(this);
		setBackground(ColorUtils.COLOR_WHITE);
		this.arc = arc;
		addRoundRectangleBorder();
	}
	public RoundRectangleComposite(Composite parent, int style) {
		this(parent,style,10);
	}
	
	private void addRoundRectangleBorder(){
		this.addPaintListener(new PaintListener() {
			@Override
			public void paintControl(PaintEvent e) {
				GC gc = e.gc;
				gc.setForeground(foregroundColor);
				Rectangle rect = RoundRectangleComposite.this.getClientArea();
				// Width and height shrink by 2 so the right and bottom strokes stay inside the
				// client area: a 200×50 area gets a 198×48 outline.
				gc.drawRoundRectangle(0,0,rect.width-2,rect.height-2,arc,arc);
			}
		});
	}
	
	/**
	 * No redraw is requested; the new arc shows on the next paint.
	 */
	public void setArc(int arc){
		this.arc = arc;
	}
	
	public void setForegroundColor(Color foregroundColor){
		this.foregroundColor = foregroundColor;
	}

}
