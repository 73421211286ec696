/*
 * ToolBar that takes the container background color by default and finds its items by label or
 * tooltip text, returning the first item that StringUtil.sameStr matches, or null when none does.
 */
package com.drametia.basic.ui.widget;

import com.drametia.basic.ui.util.ColorUtils;
import com.drametia.support.tools.StringUtil;

import java.util.stream.Stream;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class HToolBar extends ToolBar
{
	public HToolBar(Composite parent,int style)
	{
		// The two-argument constructor always paints the shared background.
		this(parent,true,style);
	}

	/**
	 * 可选择是否设置统一的工具条背景色
	 */
	public HToolBar(Composite parent,boolean drawBackGround,int style)
	{
		super(parent,style);
		if(drawBackGround)
		{
			//默认统一设置工具条背景色为容器背景色
			this.setBackground(ColorUtils.COLOR_CONTROL_CONTAINER);
		}
	}

	@Override
	protected void checkSubclass()
	{
	}

	/**
	 * 通过按钮文本获取工具条按钮
	 */
	public ToolItem getToolItem(String text)
	{
		// Items are scanned in getItems order, so when several share a label the first one wins.
		return Stream.of(this.getItems()).filter(i -> StringUtil.sameStr(text,i.getText())).findFirst()
				.orElse(null);
	}

	/**
	 * 通过工具按钮的ToolTip获取工具条按钮
	 */
	public ToolItem getToolItemByToolTip(String text)
	{
		return Stream.of(this.getItems()).filter(i -> StringUtil.sameStr(text,i.getToolTipText()))
				.findFirst().orElse(null);
	}
}
