/*
 * Package-private constants for a dialog holding a grid: pixel sizes, a default font with its
 * per-character width, and how many recently used characters are kept.
 */
package com.drametia.basic.ui.specialchar;

/**
 * With package access, these values are visible only inside the specialchar package.
 */
class SpecialConstants {

    //窗口宽度
    public static final int DIALOG_WIDTH = 635;
    //窗口高度
    public static final int DIALOG_HEIGHT = 400;

    /**
     * Grid宽度
     */
    public static final int GRID_WIDTH = 588;

    /**
     * Grid列边距
     */
    public static final int GRID_COLUMN_MARGIN = 12;
    //最近使用字符的记录条数
    public static final int LATEST_CHAR_COUNT = 10;

    /**
     * 默认字体
     */
    public static final String FONT_NAME = "宋体";
    /**
     * 默认字体高度
     */
    public static final int FONT_HEIGHT = 12;
    /**
     * 字体高度为12时一个汉字所占宽度
     */
    public static final int CHAR_WIDTH_FONT12 = 16;

    /**
     * Grid行高
     */
    public static final int GRID_ITEM_HEIGHT = 28;
}
