/*
 * Loads the five sash arrow and grip images once, when the class is first initialized, through
 * ResourceManager relative to this class. HSashButton and its parts share these Image instances
 * instead of loading their own.
 */
package com.drametia.basic.ui.widget.sashform;

import com.drametia.mole.resourcemanager.ResourceManager;

import org.eclipse.swt.graphics.Image;

public class SashImage {
	public static Image LEFT_IMAGE = ResourceManager.getImage(SashImage.class, "icons/Sash向左.png");

	public static Image RIGHT_IMAGE = ResourceManager.getImage(SashImage.class, "icons/Sash向右.png");

	public static Image TOP_IMAGE = ResourceManager.getImage(SashImage.class, "icons/Sash向上.png");

	public static Image BOTTOM_IMAGE = ResourceManager.getImage(SashImage.class, "icons/Sash向下.png");

	public static Image CENTER_IMAGE = ResourceManager.getImage(SashImage.class, "icons/Sash居中.png");
}
