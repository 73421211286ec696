/*
 * Names the four directions a sash button can collapse toward. For each direction it bundles the
 * provider image, the tooltip text, a GridData style value and a new layout helper. Directions
 * come in pairs, and each one's next style is its opposite, which lets a button flip between
 * collapsed and restored on each click. The static lookup maps SWT style bits to a constant.
 */
package com.drametia.basic.ui.widget.simplesashform;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;

public enum CollapseStyle {

	LEFT{

		@Override
		public Image getImage(ISimpleSashConfigProvider provider) {
			return provider.getLeftImage();
		}

		@Override
		public CollapseStyle getNextStyle() {
			// LEFT and RIGHT point at each other, so two calls to getNextStyle return to the
			// starting value; TOP and BOTTOM work the same way.
			return CollapseStyle.RIGHT;
		}

		@Override
		public String getToolTip() {
			return "向左侧收缩";
		}

		@Override
		public int getAlignStyle() {
			// The value becomes the GridData style of the side label. LEFT and RIGHT share one
			// value, and TOP and BOTTOM share another.
			return 4;
		}

		@Override
		public AbstractSashFormHelper getSashFormHelper(ISimpleSashConfigProvider provider) {
			return new HorizentalLeftHelper(provider);
		}
	},
	RIGHT{

		@Override
		public Image getImage(ISimpleSashConfigProvider provider) {
			return provider.getRigthImage();
		}

		@Override
		public CollapseStyle getNextStyle() {
			return CollapseStyle.LEFT;
		}

		@Override
		public String getToolTip() {
			return "向右侧收缩";
		}

		@Override
		public int getAlignStyle() {
			return 4;
		}

		@Override
		public AbstractSashFormHelper getSashFormHelper(ISimpleSashConfigProvider provider) {
			return new HorizentalRightHelper(provider);
		}
	},
	TOP{

		@Override
		public Image getImage(ISimpleSashConfigProvider provider) {
			return provider.getTopImage();
		}

		@Override
		public CollapseStyle getNextStyle() {
			return BOTTOM;
		}

		@Override
		public String getToolTip() {
			return "向顶部收缩";
		}
		@Override
		public int getAlignStyle() {
			return 64;
		}

		@Override
		public AbstractSashFormHelper getSashFormHelper(ISimpleSashConfigProvider provider) {
			return new VerticalTopFormHelper(provider);
		}
	},
	BOTTOM{

		@Override
		public Image getImage(ISimpleSashConfigProvider provider) {
			return provider.getBottomImage();
		}

		@Override
		public CollapseStyle getNextStyle() {
			return TOP;
		}

		@Override
		public String getToolTip() {
			return "向底部收缩";
		}

		@Override
		public int getAlignStyle() {
			return 64;
		}

		@Override
		public AbstractSashFormHelper getSashFormHelper(ISimpleSashConfigProvider provider) {
			return new VerticalBottomFormHelper(provider);
		}
	};
	/**
	 * 返回按钮图片
	 * @return
	 */
	public abstract Image getImage(ISimpleSashConfigProvider provider);
	/**
	 * 下一个状态
	 * @return
	 */
	public abstract CollapseStyle getNextStyle();
	
	/**
	 * 返回按钮提示文本
	 * @return
	 */
	public abstract String getToolTip();
	/**
	 * 按钮图片对齐样式
	 * @return
	 */
	public abstract int getAlignStyle();

	/**
	 * Each call builds a new helper bound to the given provider.
	 */
	public abstract AbstractSashFormHelper getSashFormHelper(ISimpleSashConfigProvider provider);

	public static CollapseStyle getCollapseStyle(int style) {
		// Bits are tested in the order LEFT, RIGHT, TOP, BOTTOM, and the first match wins, so a
		// style holding both SWT.LEFT and SWT.TOP gives LEFT. A style with none of these bits
		// gives null.
		if((style & SWT.LEFT)==SWT.LEFT) {
			return LEFT;
		}else if((style & SWT.RIGHT)==SWT.RIGHT) {
			return RIGHT;
		}else if((style & SWT.TOP)==SWT.TOP) {
			return TOP;
		}else if((style & SWT.BOTTOM)==SWT.BOTTOM) {
			return BOTTOM;
		}else {
			return null;
		}
	}
}
