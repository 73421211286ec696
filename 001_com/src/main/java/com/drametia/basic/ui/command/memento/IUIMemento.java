package com.drametia.basic.ui.command.memento;

/**
 * UI操作备忘，缓存了界面的状态和设置，用于恢复之前界面的设置
 * 
 */
public interface IUIMemento {

	/**
	 * 恢复备忘
	 */
	void restore();
}
