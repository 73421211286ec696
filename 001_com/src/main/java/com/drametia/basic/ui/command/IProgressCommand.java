package com.drametia.basic.ui.command;

import com.drametia.support.progress.IProgressTool;

/**
 * 进度显示命令接口<br>
 * 
 *
 */
public interface IProgressCommand {
	
	/**
	 * 获取撤销的任务名称
	 * @return
	 */
	public String getUndoTaskName();
	
	/**
	 * 获取重做的任务名称
	 * @return
	 */
	public String getRedoTaskName();
	
	/**
	 * 获取撤销工作量
	 * @return
	 */
	public int getUndoWorkCount();
	
	/**
	 * 获取重做任务量
	 * @return
	 */
	public int getRedoWorkCount();
	
	/**
	 * 设置进度条工具
	 * @param tool
	 */
	public void setProgressTool(IProgressTool tool);
}
