/*
 * Text field that checks its content after every key release and, when it does not parse as a
 * double, shows a message, then clears, refocuses and selects the field; getValue returns the
 * content as a Double.
 */
package com.drametia.basic.ui.widget;

import com.drametia.basic.ui.util.DialogAssistant;
import com.drametia.support.tools.NumberUtil;
import com.drametia.support.tools.StringUtil;

import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Composite;

public class HNumberText extends HText {

	public HNumberText(Composite parent, int style) {
		super(parent, style);

		addListener2NumberText();

	}

	public HNumberText(Composite parent, int style, int minNum, int maxNum) {
		this(parent, style);

		// 数值范围参数暂未使用
	}

	/**
	 * 根据数值文本框设定listener
	 *
	 */
	protected void addListener2NumberText() {
		addKeyListener(new KeyAdapter() {

			@Override
			public void keyReleased(KeyEvent e) {
				String str = getText();
				// Empty text is treated as 0, so clearing the field never triggers the error
				// dialog.
				if(StringUtil.isStringEmptyOrNull(str))
					str = "0";
				if (NumberUtil.isDouble(str)) { // 判断是数字
					return;
				} else {
						DialogAssistant.openInfomation("输入的数值格式错误");
						setText("");
						setFocus();
						selectAll();
					}
			}
		});
	}

	public Double getValue(){
		// Empty text yields 0, and any other text is parsed with Double.valueOf.
		return getText().isEmpty()?0:Double.valueOf(getText());
	}

	@Override
	protected void checkSubclass() {
	}

}
