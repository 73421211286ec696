package com.drametia.basic.ui.command;

import com.drametia.basic.ui.command.memento.IUIMemento;

/**
 * 定义命令接口<br>
 * 
 *
 */
public interface ICommand {
	
	/**
	 * 执行命令
	 * @return {@link Result} 执行结果
	 */
	public Result execute();
	
	/**
	 * 如果支持撤销，那么撤销
	 * @return {@link Result} 撤销结果
	 */
	public Result undo();
	
	/**
	 * 是否可撤销
	 * @return 可撤销返回true  否则返回false
	 */
	public boolean canUndo();
	
	/**
	 * 获取变更描述
	 * @return 变更描述
	 */
	public String getDescription();
	
	/**
	 * 存储执行前UI状态信息
	 * @param uiState UI状态信息备忘录
	 */
	public void savePostUIState(IUIMemento uiState);
	
	/**
	 * 存储执行后UI状态信息
	 * @param uiState
	 */
	public void saveAfterUIState(IUIMemento uiState);
	
	/**
	 * 获取命令执行之前的状态信息（主要用于撤销时对UI状态的恢复）
	 * @return 状态恢复接口
	 */
	public IUIMemento getPostUIState();
	
	/**
	 * 获取命令执行之后的状态信息（主要用于重做恢复时对UI状态的恢复）
	 * @return
	 */
	public IUIMemento getAfterUIState();
}
