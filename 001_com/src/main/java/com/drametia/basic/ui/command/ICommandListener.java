package com.drametia.basic.ui.command;

/**
 * 命令监听器<br>
 * 
 *
 */
public interface ICommandListener {
	
	/**
	 * 通知命令执行状态
	 * @param key 命令的标识
	 * @param result 执行结果
	 */
	public void notifyExecute(Object key, Result result);
	
	/**
	 * 通知命令的撤销状态
	 * @param key 命令的标识
	 * @param result 撤销结果
	 */
	public void notifyUndo(Object key, Result result);
	
	/**
	 * 通知命令的重做状态
	 * @param key 命令的标识
	 * @param result 重做结果
	 */
	public void notifyRedo(Object key, Result result);
	
	/**
	 * 通知命令队列被清空
	 */
	public void notifyClear();
}
