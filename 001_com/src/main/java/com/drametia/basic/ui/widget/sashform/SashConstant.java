/*
 * Static sizing values for sash widgets. HSashCenterButton reads CENTER_BUTTON_COUNT at
 * construction for both its label count and its column count. No field is final, so reassigning
 * one changes widgets built afterward.
 */
package com.drametia.basic.ui.widget.sashform;

public class SashConstant {
	/**
	 * center按钮个数
	 */
	public static int CENTER_BUTTON_COUNT = 5;

	/**
	 * Sash与窗口边界的间隔
	 */
	public static int SASH_MARGIN = 1;

	/**
	 * Sash按钮的条宽度
	 */
	public static int SASH_BUTTON_WIDTH = 5;

	/**
	 * Sash按钮的条长度
	 */
	public static int SASH_BUTTON_LENGTH = 50;

	/**
	 * Sash拖动时出现的虚框宽度
	 */
	public static int DRAGING_MARGIN = 8;

	/**
	 * Sash拖动时出现的虚框距离左边或者上边的位置
	 */
	public static int DRAGING_MARGIN_LEFT = 1;

	/**
	 * Sash拖动时出现的虚框距离右边或者下边的位置
	 */
	public static int DRAGING_MARGIN_RIGHT = 6;
}
