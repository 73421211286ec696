package com.drametia.basic.ui.util;

import com.drametia.support.tools.StringUtil;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.nebula.widgets.opal.dialog.Dialog;
import org.eclipse.nebula.widgets.opal.dialog.Dialog.OpalDialogType;

/**
 * 功能描述：提示信息帮助类
 *
 */
public class DialogAssistant {
	
	/**
	 * 确认提示对话框标题
	 */
	public static final String CONFIRM_TITLE = "确认提示";
	
	/**
	 * 信息提示对话框标题
	 */
	public static final String INFORMATION_TITLE = "提示信息";
	
	/**
	 * 错误提示对话框标题
	 */
	public static final String ERROR_TITLE = "错误提示";
	
	/**
	 * 警告提示对话框标题
	 */
	public static final String WARNING_TITILE = "警告提示";
	
	/**
	 * 打开一个信息提示对话框
	 * 
	 * <p>
	 * 注意：消息为空时，不予提示
	 * </p>
	 * @param msg 提示信息
	 */
	public static void openInfomation(String msg){
		// An empty or null message shows nothing. openConfirm and the question methods do not make
		// this check.
		if(StringUtil.isStringEmptyOrNull(msg)) return;
		Dialog.inform(ShellUtils.getActiveShell(), INFORMATION_TITLE, msg);
	}
	
	/**
	 * 确定提示对话框
	 * <p>
	 * 注意：确定提示对话框需要用户显式的进行按钮的点击动作
	 * </p>
	 * @param msg 提示信息
	 */
	public static boolean openConfirm(String msg)
	{
		// Index 0 makes OK the default button.
		return Dialog.isConfirmed(ShellUtils.getActiveShell(), CONFIRM_TITLE, msg,0, new OpalDialogType[] {OpalDialogType.OK_CANCEL});
	}
	
	/**
	 * 获得确定提示对话框点击的按钮
	 * @param msg 提示信息
	 * @return 按钮ID
	 */
	public static int showConfirm(String msg){
		// Returns the pressed button's id instead of a boolean, so callers can tell OK from cancel
		// or close.
		return Dialog.openConfirm(ShellUtils.getActiveShell(), CONFIRM_TITLE, msg,0, new OpalDialogType[] {OpalDialogType.OK_CANCEL});
	}
	
	/**
	 * 打开错误提示对话框
	 * @param msg 提示信息
	 */
	public static void openError(String msg){
		if(StringUtil.isStringEmptyOrNull(msg)) return;
		Dialog.error(ShellUtils.getActiveShell(), ERROR_TITLE, msg);
	}
	
	/**
	 * 确定提示对话框
	 * <p>
	 * 注意：确定提示对话框需要用户显式的进行按钮的点击动作
	 * </p>
	 * @param cofirmTitle 确认按钮标题
	 * @param denyTitle 取消按钮标题
	 * @param msg 提示信息
	 */
	public static int openConfirmDef(String cofirmTitle,String denyTitle,String msg)
	{
		// This uses the JFace MessageDialog rather than Opal. It returns 0 for the confirm label
		// and 1 for the deny label.
		MessageDialog dialog=new MessageDialog(ShellUtils.getActiveShell(),INFORMATION_TITLE, null,  
	             msg, MessageDialog.QUESTION,new String[] {cofirmTitle, denyTitle},0);
		return dialog.open();
	}

	/**
	 * 打开问题提示框
	 * 
	 * @param msg 输出提示信息
	 * @return 是否选则Yes
	 */
	public static int openQuestion(String msg) {
		// The default selection 0 is the "yes" button, so a result of 0 means yes.
		return openQuestion("是(&Y)", "否(&N)", msg,0);
	}
	
	/**
	 * 打开问题提示框
	 * @param confirmTitle 确认按钮标题
	 * @param denyTitle 取消按钮标题
	 * @param msg 输出提示信息
	 * @return 是否选则
	 */
	public static int openQuestion(String confirmTitle,String denyTitle,String msg) {
		return openQuestion(confirmTitle, denyTitle, msg,0);
	}
	
	/**
	 * 打开问题提示框
	 * @param confirmTitle 确认按钮标题
	 * @param denyTitle 取消按钮标题
	 * @param msg 输出提示信息
	 * @param defaultSelected 默认选中的按钮
	 * @return 是否选则Yes
	 */
	public static int openQuestion(String confirmTitle,String denyTitle,String msg,int defaultSelected){
		return Dialog.openConfirm(ShellUtils.getActiveShell(), CONFIRM_TITLE, msg,defaultSelected, new String[] {confirmTitle,denyTitle});
	}
	
	/**
	 * 打开带Cancel按钮的问题提示框
	 * @param msg 输出提示信息
	 * @return 获得点击按钮ID
	 * 
	 */
	public static int openQuestionWithCancel(String msg) {
		return Dialog.openConfirm(ShellUtils.getActiveShell(), CONFIRM_TITLE, msg, 0, new OpalDialogType[] {OpalDialogType.YES_NO,OpalDialogType.CANCEL});
	}

	/**
	 * 打开带Cancel按钮的问题提示框
	 * @param confirmTitle 确认按钮标题
	 * @param denyTitle 取消按钮标题
	 * @param msg 输出提示信息
	 * @return 获得点击按钮ID
	 */
	public static int openQuestionWithCancel(String confirmTitle,String denyTitle,String msg) {
		return Dialog.openConfirm(ShellUtils.getActiveShell(), CONFIRM_TITLE, msg,0, new String[] {confirmTitle,denyTitle,IDialogConstants.CANCEL_LABEL});
	}
	
}
