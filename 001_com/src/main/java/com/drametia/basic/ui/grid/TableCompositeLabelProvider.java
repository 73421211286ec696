/*
 * Label provider that ignores styles for the background and instead alternates between two fixed
 * colors. Each call to getBackground returns the current color and advances to the other, so the
 * pattern follows the order in which the viewer asks for backgrounds.
 */
package com.drametia.basic.ui.grid;

import com.drametia.basic.ui.grid.dataviewer.AbstractDataViewer;
import com.drametia.mole.resourcemanager.ResourceManager;

import java.util.Map;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.swt.graphics.Color;

public class TableCompositeLabelProvider extends TableColumnLabelProvider{
	
	/** 背景色 **/
	private enum ColorDescriptor {
		WHITE {
			public ColorDescriptor next() {
				return BLUE;
			}

			public Color getColor() {
				return ResourceManager.getColor(247, 253, 253);
			}

		},
		BLUE {
			public ColorDescriptor next() {
				return WHITE;
			}

			public Color getColor() {
				return ResourceManager.getColor(235, 243, 245);
			}

		};
		public abstract ColorDescriptor next();
		public abstract Color getColor();
	}
	
	/**
	 * The viewer argument is not used; only the field name and data viewer map reach the
	 * superclass.
	 */
	public TableCompositeLabelProvider(String fieldName, ColumnViewer gridTreeViewer, Map<Class<?>, AbstractDataViewer> dataViewers) {
		super(fieldName,dataViewers);
	}
	
	private ColorDescriptor descriptor = ColorDescriptor.BLUE;
	
	
	/**
	 * The first call returns the BLUE constant's color, the second WHITE's, the third BLUE's
	 * again, and so on.
	 */
	@Override
	public Color getBackground(Object element) {
		Color color = descriptor.getColor();
		descriptor = descriptor.next();
		return color;
	}
}
