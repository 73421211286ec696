/*
 * Text field that shows tipMessage as SWT's hint through setMessage and treats text equal to that
 * message as empty in getRealText, getTrimRealText and isEmpty. Going read-only sets the container
 * background; going editable again leaves the color as it is.
 */
package com.drametia.basic.ui.widget;

import com.drametia.basic.ui.util.ColorUtils;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

@SuppressWarnings("javadoc")
public class HTipText extends Text
{
	private String tipMessage = "";

	public HTipText(Composite parent,int style,String tipMessage)
	{
		super(parent,style);
		this.tipMessage = tipMessage;
		this.setMessage(tipMessage);
	}

	@Override
	public void setText(String string)
	{
		super.setText(string);
	}

	@Override
	public void setEditable(boolean editable)
	{
		super.setEditable(editable);
		if(!editable)
		{
			// 默认使用整个容器背景色的统一
			setBackground(ColorUtils.COLOR_CONTROL_CONTAINER);
		}
	}

	/**
	 * 获取文本内容是否为空
	 */
	public boolean isEmpty()
	{
		return this.getTrimRealText().isEmpty();
	}

	/**
	 * 空格去除后的真实文本
	 */
	public String getTrimRealText()
	{
		//先去掉前后空格
		String text = getText().trim();
		//与占位文本一样时视为空
		return text.equals(tipMessage) ? "" : text;
	}

	/**
	 * 获取原始文本（不去除空格），与占位文本一样时返回空字符串
	 */
	public String getRealText()
	{
		// Unlike getTrimRealText, the match here is exact, so the tip text with spaces around it
		// is returned unchanged.
		String text = getText();
		return text.equals(tipMessage) ? "" : text;
	}

	@Override
	protected void checkSubclass()
	{
	}

	public String getTipMessage()
	{
		return tipMessage;
	}

	/**
	 * 获取值：去除前后空格
	 */
	public String getValue()
	{
		// Only trims; text equal to the tip message is returned as is, unlike getRealText.
		return this.getText().trim();
	}
}
