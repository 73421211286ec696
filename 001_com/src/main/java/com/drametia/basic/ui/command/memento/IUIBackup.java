package com.drametia.basic.ui.command.memento;

/**
 * 执行备份界面操作，返回界面备忘
 * 
 */
public interface IUIBackup {
	/**
	 * 执行备份，返回需要备忘的对象
	 * 
	 * @return IUIMemento 备忘
	 */
	IUIMemento backup();
}
