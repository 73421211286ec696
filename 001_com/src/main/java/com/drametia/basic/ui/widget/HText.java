/*
 * Text field whose background follows editability, white when editable and the container color
 * when read-only, plus two setters: one passes the value through StringUtil.getStringWhetherNull,
 * the other leaves the current text untouched for empty input.
 */
package com.drametia.basic.ui.widget;

import com.drametia.basic.ui.util.ColorUtils;
import com.drametia.support.tools.StringUtil;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class HText extends Text
{
	public HText(Composite parent,int style)
	{
		super(parent,style);
	}

	@Override
	public void setEditable(boolean editable)
	{
		super.setEditable(editable);
		// The color is set on every call, so making the field editable again brings back white.
		if(editable)
		{
			setBackground(ColorUtils.COLOR_WHITE);
		}else
		{
			//只读样式与容器的背景色一致
			setBackground(ColorUtils.COLOR_CONTROL_CONTAINER);
		}
	}

	@Override
	protected void checkSubclass()
	{
	}

	/**
	 * 设置文本：null转为空字符串
	 */
	public void setTextWithNull2Str(String value)
	{
		super.setText(StringUtil.getStringWhetherNull(value));
	}

	/**
	 * 设置文本：为空时不赋值
	 */
	public void setTextNotNull(String value)
	{
		if(StringUtil.isEmpty(value))
		{
			return;
		}
		super.setText(value);
	}
}
