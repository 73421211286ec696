/*
 * Supplies sash sizes and images through default methods, so an implementation overrides only what
 * differs. The helpers read button width and margin in their position calculations, and
 * CollapseStyle takes the direction images from here.
 */
package com.drametia.basic.ui.widget.simplesashform;

import com.drametia.mole.resourcemanager.ResourceManager;

import org.eclipse.swt.graphics.Image;

public interface ISimpleSashConfigProvider {

	/**
	 * 分隔条的空白边
	 * @return
	 */
	public default int getSashMargin() {
		// canMove keeps the first and last buttons at least this far from the container edges.
		return 1;
	}
	/**
	 * 分隔条按钮的宽
	 * @return
	 */
	public default int getSashButtonWidth() {
		// The button width is both the gap between stacked collapsed buttons and the space canMove
		// keeps clear beside each neighbour.
		return 5;
	}
	
	/**
	 * 分隔条按钮的高
	 * @return
	 */
	public default int getSashButtonHeight() {
		return 50;
	}
	/**
	 * 收缩按钮位置
	 * @return
	 */
	public default int getSashButtonPosition() {
		return 1<<24;
	}
	/**
	 * 图标位置，左
	 * @return
	 */
	public default Image getLeftImage() {
		return ResourceManager.getImage(ISimpleSashConfigProvider.class, "icons/collapse_left.png");
	}
	/**
	 * 图标位置，右
	 * @return
	 */
	public default Image getRigthImage() {
		return ResourceManager.getImage(ISimpleSashConfigProvider.class, "icons/collapse_right.png");
	}
	/**
	 * 图标位置，上
	 * @return
	 */
	public default Image getTopImage() {
		return ResourceManager.getImage(ISimpleSashConfigProvider.class, "icons/collapse_top.png");
	}
	/**
	 * 图片位置，下
	 * @return
	 */
	public default Image getBottomImage() {
		return ResourceManager.getImage(ISimpleSashConfigProvider.class, "icons/collapse_bottom.png");
	}
	/**
	 * 分隔条背景图片
	 * @return
	 */
	public default Image getSashformBackGroud() {
		return ResourceManager.getImage(ISimpleSashConfigProvider.class, "icons/sashbarbg.png");
	}
}
