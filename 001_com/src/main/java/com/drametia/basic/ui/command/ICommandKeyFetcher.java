package com.drametia.basic.ui.command;

/**
 * 命令标识提取定义<br>
 * 
 *
 */
public interface ICommandKeyFetcher {
	
	/**
	 * 获取命令标识符
	 * @return
	 */
	public Object getCommandKey();
}
