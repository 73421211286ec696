package com.drametia.basic.ui.command.memento;

/**
 * UI备份创建者
 * 
 */
public interface IUIBackupFetcher {

	/**
	 * 返回备份处理器
	 * @return IUIBackup
	 */
	IUIBackup getBackupHandler();
}
