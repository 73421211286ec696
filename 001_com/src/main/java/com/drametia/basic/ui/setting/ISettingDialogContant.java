/*
 * Shared pixel sizes, fonts, colours and the PRO_SCROLL property name for the settings dialog and
 * its menu and content panes; the classes here implement the interface to use them without
 * qualification. Fonts and colours are fetched from ResourceManager when the interface is first
 * initialised. Sizes are unscaled pixels; the item classes pass BUTTON_SIZE, BUTTON_APPLY_INDENT
 * and THREE_COLUMN_WIDTH through DPIScaleUtils before use.
 */
package com.drametia.basic.ui.setting;

import com.drametia.basic.ui.util.ColorUtils;
import com.drametia.mole.resourcemanager.ResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;

public interface ISettingDialogContant {
	// 设置主窗体大小
	public static final int DIALOG_WIDTH = 930;
	public static final int DIALOG_HEIGHT = 650;
	
	/**
	 * 设置界面Menu宽度.
	 */
	public static final int MENU_WIDTH = 190;
	/**
	 * The menu and content heights are both 60 less than DIALOG_HEIGHT, and MENU_WIDTH plus
	 * CONTENT_WIDTH is 890, 40 less than DIALOG_WIDTH.
	 */
	public static final int MENU_HEIGHT = 590;
	
	/**
	 * 设置详细界面宽度.
	 */
	public static final int CONTENT_WIDTH = 700;
	public static final int CONTENT_HEIGHT = 590;
	public static final int PARAM_CONTENT_HEIGHT = 550;


	// 界面主要是白色背景
	public static final Color colorDialogBG = ResourceManager.getSystemColor(SWT.COLOR_WHITE);


	/******** setting界面 *********/
	// 三列情况下宽度
	public static final int THREE_COLUMN_WIDTH = 120;
	
	// 设置边框宽度
	public static final int BORDER_WIDTH = 3;

	// 设置主界面title颜色和大小
	public static final Font FONT_TITLE = ResourceManager.getFont("宋体", 11, SWT.NORMAL);
	
	/**
	 * One point smaller than FONT_TITLE; used by createSubTitle in both item classes.
	 */
	public static final Font FONT_SUB_TITLE = ResourceManager.getFont("宋体", 10, SWT.NORMAL);
	
	// 设置主界面子title颜色(51,51,51)
	public static final Color colorContentItemSubtitle = ResourceManager.getColor(51, 51, 51);

	// 设置子界面子节点title颜色(162,162,162)
	public static final Color COLOR_CONTENT_SUB_ITEM_TITLE = ResourceManager.getColor(162, 162, 162);

	// 设置某个Item的背景颜色
	public static final Color COLOR_CONTENT_ITEM_BG = ResourceManager.getSystemColor(SWT.COLOR_WHITE);

	// 设置item的框线
	public static final Color COLOR_CONTENT_ITEM_BORDER = ResourceManager.getColor(216, 226, 238);






	/******** setting->Menu界面 *********/
	// 设置Menu界面字体
	public static final Font FONT_MENU_ITEM_TITLE = ResourceManager.getFont("宋体", 9, SWT.NORMAL);

	// 设置menuComp的背景色
	public static final Color COLOR_MENU_BG = ResourceManager.getColor(218, 233, 252);

	// 设置Menu的边框色,未选中
	public static final Color COLOR_MENU_ITEM_BORDER = ResourceManager.getColor(190, 210, 255);

	// 设置Menu的边框色,选中
	public static final Color COLOR_MENU_ITEM_BORDER_SEL = ColorUtils.COLOR_GRAY;

	// 设置Menu中某个item的背景色和字体
	public static final Color COLOR_MENU_ITEM_BG_LIGHT = ResourceManager.getColor(232, 239, 247);
	/**
	 * Same RGB as COLOR_MENU_ITEM_BG_LIGHT, so the light and dark variants look the same.
	 */
	public static final Color COLOR_MENU_ITEM_BG_DACK = ResourceManager.getColor(232, 239, 247);
	public static final Color COLOR_MENU_ITEM_FONT = ResourceManager.getColor(28, 94, 170);

	
	
	// 设置Menu中某个item选中,父界面字体背景色
	// 设置Menu中某个item选中,父界面字体
	public static final Color COLOR_MENU_ITEM_SEL_BG_LIGHT = ResourceManager.getColor(41, 130, 248);
	/**
	 * Also identical to its LIGHT counterpart.
	 */
	public static final Color COLOR_MENU_ITEM_SEL_BG_DACK = ResourceManager.getColor(41, 130, 248);
	public static final Color COLOR_MENU_ITEM_SEL_FONT = ResourceManager.getSystemColor(SWT.COLOR_WHITE);
	
	// 按钮大小
	public final static Point BUTTON_SIZE = new Point(80, 26);
	// 应用按钮边距
	public final static Point BUTTON_APPLY_INDENT = new Point(380, 20);

	/**
	 * Property name shared by the menu and content panes; the new value is a section title, and
	 * both propertyChange methods ignore any other property name or a value that is not a String.
	 */
	public static final String PRO_SCROLL = "PRO_SCROLL";

}
