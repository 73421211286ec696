/*
 * One color tag as read from config: display name, optional shortcut text, an RGB string, and a
 * flag marking the default (no-color) entry.
 */
package com.drametia.basic.ui.colortag;

public class ColorTag {

	private String name;
	private String shortcut;
	private String rgb;
	private boolean defaultColor = false;

	/**
	 * A null name or shortcut reads back as an empty string, while getRGB returns the raw value
	 * and may be null.
	 */
	public String getName() {
		if (name == null) {
			return "";
		}
		return name;
	}

	public String getShortcut() {
		if (shortcut == null) {
			return "";
		}
		return shortcut;
	}

	public void setShortcut(String shortcut) {
		this.shortcut = shortcut;
	}


	public String getRGB() {
		return rgb;
	}

	public void setRgb(String rgb) {
		this.rgb = rgb;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isDefaultColor() {
		return defaultColor;
	}

	public void setDefaultColor(boolean defaultColor) {
		this.defaultColor = defaultColor;
	}

}
