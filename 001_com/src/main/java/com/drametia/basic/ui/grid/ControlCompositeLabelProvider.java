/*
 * Gives each call to getBackground the next colour of a white and light-blue pair, so rows drawn
 * in sequence come out striped.
 */
package com.drametia.basic.ui.grid;

import com.drametia.basic.ui.grid.dataviewer.AbstractDataViewer;
import com.drametia.mole.resourcemanager.ResourceManager;

import java.util.Map;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.graphics.Color;

public class ControlCompositeLabelProvider extends DefaultColumnLabelProvider {

	public ControlCompositeLabelProvider(String fieldName,
			Viewer gridTreeViewer, Map<Class<?>, AbstractDataViewer> dataViewers) {
		super(fieldName, dataViewers);
	}
	
	private enum ColorDescriptor{
		WHITE{
			@Override
			public ColorDescriptor next() {
				return ColorDescriptor.BLUE;
			}

			@Override
			public Color getColor() {
				return ResourceManager.getColor(255, 255, 255);
			}
		},
		BLUE{
			@Override
			public ColorDescriptor next() {
				return ColorDescriptor.WHITE;
			}

			@Override
			public Color getColor() {
				return ResourceManager.getColor(239, 243, 255);
			}
		};
		
		public abstract ColorDescriptor next();
		
		public abstract Color getColor();
	}
	
	/**
	 * Starts at BLUE, so the first call returns light blue and the next white; the stripe follows
	 * the number and order of getBackground calls, not which element is asked for, so redrawing a
	 * single row can shift it.
	 */
	private ColorDescriptor descriptor=ColorDescriptor.BLUE;
	
	@Override
	public Color getBackground(Object element) {		
		Color color=this.descriptor.getColor();
		
		this.descriptor=this.descriptor.next();
		
		return color;
	}

}
