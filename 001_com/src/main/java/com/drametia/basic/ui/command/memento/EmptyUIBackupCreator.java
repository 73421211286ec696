/*
 * Supplies a backup handler whose backup() returns an EmptyUIMemento, so restoring it does
 * nothing.
 */
package com.drametia.basic.ui.command.memento;

/**
 * 不支持类
 * 
 */
public class EmptyUIBackupCreator implements IUIBackupFetcher{

	@Override
	public IUIBackup getBackupHandler() {
		return new IUIBackup(){

			@Override
			public IUIMemento backup() {
				return new EmptyUIMemento();
			}};
	}
}
