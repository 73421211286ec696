/*
 * Three-column row of a right-aligned title, a tip text field and a status icon that stays hidden
 * until the first check. Each edit runs verify, which passes the shared VerifyResult to the
 * subclass's verifyInput. It then shows an error, warning or success icon, with the message as
 * tooltip. The same result object is reused across calls, so verifyInput has to set both the flag
 * and the message every time.
 */
package com.drametia.basic.ui.widget;

import com.drametia.mole.resourcemanager.ResourceManager;
import com.drametia.support.tools.StringUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;

public abstract  class VerifyComposite extends HComposite {
	private String title = "";
	protected String tipMsg = "";
	private Label lblTitle;
	private HLabel lblImg;
	protected HTipText txtName;
	/**
	 * The single instance returned by both getResult and verify; it starts complete, with an empty
	 * message.
	 */
	protected VerifyResult result = new VerifyResult(true, "");
	
	/**
	 * @return result : 获取验证结果
	 */
	public VerifyResult getResult() {
		return result;
	}

	/**
	 * @return 获取Text内部的真实数值
	 */
	public String getValue() {
		return txtName.getRealText().trim();
	}
	
	
	/**
	 * 构造函数
	 * @param parent
	 * @param title 左侧的Label
	 * @param tipMsg Text中带提示信息
	 * @param style
	 */
	public VerifyComposite(Composite parent, String title,String tipMsg, int style) {
		super(parent, style);
		this.title = title;
		this.tipMsg = tipMsg;
		
		this.setLayout(new GridLayout(3, false));
		createMainPart(this);
	}
	
	/**
	 * 创建Main部分
	 */
	private void createMainPart(Composite parent) {
		lblTitle = new HLabel(parent, SWT.NONE);
		lblTitle.setText(title);
		lblTitle.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false));
		txtName = new HTipText(parent,SWT.BORDER,tipMsg);
		txtName.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		addTxtNameListener(txtName);
		
		
		lblImg = new HLabel(parent, SWT.NONE);
		lblImg.setVisible(false);//只有当验证过之后，才显示图标
		lblImg.setImage(ResourceManager.getImage("icons/正确.png"));//初始化时就是验证通过的状态
	}
	
	/**
	 * 为HTipText增加Vefify监听
	 * @param txt
	 */
	protected void addTxtNameListener(HTipText txt) {
		// Modify fires after the change, so the full new text is checked.
		txt.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				String addText = txt.getText();
				verify(addText);
			}
		});
		// Verify fires before the change, so the candidate is built by appending e.text to the
		// current real text; when the current text is "ab" and "c" is typed, "abc" is checked, and
		// a deletion checks the current text.
		txt.addVerifyListener(new VerifyListener() {
            public void verifyText(VerifyEvent e) {
                String addText = e.text;
                if(!StringUtil.isStringEmptyOrNull(addText)){
                	addText = txt.getRealText() + addText;
                }else{//如果是删除操作时，e.text就是空的
                	addText = txt.getRealText();
                }
                verify(addText);
            }
        });
	}
	
	/**
	 * 接口方法：设置Text值
	 * @param value
	 */
	public void setValue(String value){
		txtName.setText(value);
		// A KeyUp is sent with an empty Event, so key listeners on the field also react to the
		// value set from code.
		txtName.notifyListeners(SWT.KeyUp, new Event());
	}
	
	
	/**
	 * 需要实现的接口：填写校验规则
	 * @param text 数据
	 * @param result 校验结果
	 */
	protected abstract void verifyInput(VerifyResult result,String text);
	
	/**
	 * 进行校验
	 * @param text 数值
	 * @return 校验结果
	 */
	public VerifyResult verify(String text) {
		// Once shown on the first check, the icon stays visible.
		lblImg.setVisible(true);
		verifyInput(result, text);
		// An incomplete result shows the error icon with the message. A complete result with an
		// empty message shows the success icon and clears the tooltips. A complete result with a
		// message shows the exclamation icon.
		if(!result.isComplete()){
			lblImg.setImage(ResourceManager.getImage("icons/错误.png"));
			lblImg.setToolTipText(result.getMsg());
			result.setComplete(false);
			txtName.setToolTipText(result.getMsg());
		}else{
			// The message must not be null here, so verifyInput should use an empty string to mean
			// no message.
			if(result.getMsg().isEmpty()){
				lblImg.setImage(ResourceManager.getImage("icons/正确.png"));
				lblImg.setToolTipText(null);
				txtName.setToolTipText("");
			}else{
				lblImg.setImage(ResourceManager.getImage("icons/感叹号.png"));
				lblImg.setToolTipText(result.getMsg());
				txtName.setToolTipText(result.getMsg());
			}
			result.setComplete(true);
		}
		lblImg.redraw();
		// Relayout because the icon's visibility or image may have changed.
		this.layout();
		return result;
	}
}
