package com.drametia.basic.ui.command;

/**
 * 定义命令扩展接口<br>
 * 
 *
 */
public interface IDataViewerCommand extends ICommand {

	/**
	 * 命令初始化
	 * @param tab
	 * @param treeName
	 * @param cellValue
	 */
	public void initialize(Object tab, String treeName,Object cellValue);
}
