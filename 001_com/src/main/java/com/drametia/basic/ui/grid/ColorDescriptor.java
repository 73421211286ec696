/*
 * Two background colors that alternate through next(): WHITE gives BLUE and BLUE gives WHITE, each
 * color fetched from ResourceManager by RGB.
 */
package com.drametia.basic.ui.grid;

import com.drametia.mole.resourcemanager.ResourceManager;

import org.eclipse.swt.graphics.Color;

/**
 * SWT Grid background color descriptor
 */
public enum ColorDescriptor {
	WHITE {
		@Override
		public ColorDescriptor next() {
			return BLUE;
		}

		@Override
		public Color getColor() {
			return ResourceManager.getColor(255, 255, 255);
		}
	},
	BLUE {
		@Override
		public ColorDescriptor next() {
			return WHITE;
		}

		@Override
		public Color getColor() {
			return ResourceManager.getColor(239, 243, 255);
		}
	};
	/**
	 * Each constant returns the other, so repeated calls cycle between the two.
	 */
	public abstract ColorDescriptor next();
	public abstract Color getColor();
}
