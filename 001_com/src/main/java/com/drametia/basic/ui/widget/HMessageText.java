package com.drametia.basic.ui.widget;

import com.drametia.support.tools.StringUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

/**
 * 带输入校验的文本框
 * 每次输入都拼接出修改后的新值，交由子类校验
 */
public abstract class HMessageText extends HComposite {

	protected HTipText txtMsg;

	private boolean pressCtrl; //Ctrl 是否按下

	private boolean pressCutShot; //X 是否按下

	protected VerifyResult result = new VerifyResult(true, ""); //新增验证结果

	/**
	 * 获取验证得到的结果
	 *
	 * @return 布尔型被check结果，字符串结果
	 */
	public VerifyResult getResult() {
		return result;
	}

	/**
	 * 获取文本框的值
	 *
	 * @return 文本框值
	 */
	public String getValue() {
		// The value is read with getRealText and trimmed, so callers never see leading or trailing
		// spaces.
		return txtMsg.getRealText().trim();
	}

	/**
	 * 自定义的文本框（支持输入校验）
	 *
	 * @param parent 父容器
	 * @param text   标题文字（未使用）
	 * @param msg    提示文字
	 */
	public HMessageText(Composite parent, String text, String msg, int textStyle) {
		super(parent, 0);
		FillLayout layout = new FillLayout();
		setLayout(layout);
		//text
		txtMsg = new HTipText(this, textStyle, msg);
		//新增校验监听
		addVerifyListener();
	}

	protected abstract void verify(String value);


	/**
	 * 添加外部监听器
	 * 该控件为 HTipText
	 *
	 * @param eventType
	 * @param listener
	 * @return
	 */
	public HMessageText addTextListener(int eventType, Listener listener) {
		txtMsg.addListener(eventType, listener);
		return this;
	}


	/**
	 * 添加校验监听器
	 * 监听按键，以及输入中的文字信息
	 */
	private void addVerifyListener() {
		//keyboard listener
		txtMsg.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Both flags last only until the next verify event, which resets them.
				if ((e.keyCode & SWT.CTRL) == SWT.CTRL) {
					pressCtrl = true;
				}
				if (e.keyCode == 'x') {
					pressCutShot = true;
				}
			}

			public void keyReleased(KeyEvent e) {
			}

		});
		//text check listener
		txtMsg.addVerifyListener(new VerifyListener() {
			@Override
			public void verifyText(VerifyEvent e) {
				//获取进入控件的文字
				char character = e.character;
				//获取添加文字 如果 是粘贴 则附加整个文本
				String addText = e.text;
				//获取现在控件已有文字
				String curValue = txtMsg.getText();
				// 获取改动范围
				int start = e.start;
				int end = e.end;
				// 如果 Ctrl + X 或者 delete 或者 backspace
				if ((pressCtrl && pressCutShot) || character == SWT.DEL || character == SWT.BS) {
					String newValue = curValue.substring(0, start);
					if (end < curValue.length()) {
						newValue += curValue.substring(end);
					}
					// verify only receives the would-be value; the event's doit is never changed
					// here, so the edit goes through either way.
					verify(newValue);
					resetPress();
					return;
				}
				// 没有输入字符、没有添加文字也没有删除范围，则直接结束
				if (character == 0 && StringUtil.isStringEmptyOrNull(addText) && start == end) {
					resetPress();
					return;
				}
				// 如果为粘贴（或无字符的范围删除）
				if (!StringUtil.isStringEmptyOrNull(addText) || (character == 0 && start != end)) {
					//粘贴，前面 + 文字 后面
					String newValue = curValue.substring(0, start);
					// Pasted or inserted text replaces [start, end) as one value.
					newValue += addText;
					if (end < curValue.length()) {
						newValue += curValue.substring(end);
					}
					verify(newValue);
					resetPress();
					return;
				}
				// 普通字符输入
				if (character != 0) {
					//正常拼接新的值
					String newValue = curValue.substring(0, start);
					// A typed character replaces any selected range.
					newValue += character;
					if (end < curValue.length()) {
						newValue += curValue.substring(end);
					}
					verify(newValue);
					resetPress();
					return;
				}
				// 其他情况直接结束
			}
		});
	}


	//重置
	private void resetPress() {
		pressCtrl = false;
		pressCutShot = false;
	}


	/**
	 * 设置文字
	 *
	 * @param txt 文字
	 */
	public void setText(String txt) {
		txtMsg.setText(txt);
	}

}
