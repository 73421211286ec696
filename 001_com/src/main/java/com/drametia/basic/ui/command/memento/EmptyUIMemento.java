package com.drametia.basic.ui.command.memento;

/**
 * 空的备忘录
 * 
 */
public class EmptyUIMemento implements IUIMemento{

	/**
	 * 空操作
	 */
	@Override
	public void restore() {
	}
}
