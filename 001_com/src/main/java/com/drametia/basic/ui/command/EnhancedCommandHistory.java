/*
 * Wraps the inherited command history so that execute, undo and redo also capture or restore UI
 * mementos and pass each result to registered listeners along with the history's key. Before an
 * undoable command runs, a memento from the fetcher is stored as its pre-execution state; after it
 * runs, another is stored as its post-execution state. Undo restores the first of these and redo
 * the second. An optional control listener can divert execute so the command runs directly,
 * without backups or notification.
 */
package com.drametia.basic.ui.command;

import com.drametia.basic.ui.command.memento.EmptyUIBackupCreator;
import com.drametia.basic.ui.command.memento.IUIBackup;
import com.drametia.basic.ui.command.memento.IUIBackupFetcher;
import com.drametia.basic.ui.command.memento.IUIMemento;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加了命令UI状态恢复与监听通知的命令历史队列<br>
 * 
 * 
 */
public class EnhancedCommandHistory extends CommandHistory {

	private List<ICommandListener> listeners = new ArrayList<ICommandListener>();
	/**
	 * Starts as an empty creator and setFetcher ignores null, so backups can ask it for a handler
	 * until destory clears it.
	 */
	private IUIBackupFetcher fetcher = new EmptyUIBackupCreator();
	/**
	 * Opaque tag passed unchanged to every listener callback, so one listener can tell several
	 * histories apart.
	 */
	private Object key;
	private IContrlListener contrlListener;

	/**
	 * 构造函数
	 * @param key 队列所对应的标识（通知观察者时一并传出）
	 */
	public EnhancedCommandHistory(Object key) {
		this.key = key;
	}

	/**
	 * 设置备忘录创建器
	 * @param fetcher
	 */
	public void setFetcher(IUIBackupFetcher fetcher) {
		if (fetcher == null) {
			return;
		}
		this.fetcher = fetcher;
	}

	@Override
	public Result execute(ICommand command) {
		Result result = null;
		// When the control listener reports unRedo, the command runs on its own and calc is called
		// afterwards. The inherited execute, both backups and listener notification are all
		// skipped.
		if (contrlListener != null && contrlListener.unRedo()) {
			result = command.execute();
			contrlListener.calc();
		} else {
			// The pre-state must be captured before the command changes anything, and the
			// post-state only after it runs, so undo and redo restore the right screens.
			backupPostState(command);
			result = super.execute(command);
			notifyExecute(result);
			backupAfterState(command);
		}
		return result;
	}

	/**
	 * 通知观察者命令执行的结果
	 * @param result 命令执行的结果
	 */
	private void notifyExecute(Result result) {
		for (ICommandListener listener : listeners) {
			listener.notifyExecute(key, result);
		}
	}

	/**
	 * 备份当前命令的执行后状态
	 * @param command 当前命令
	 */
	private void backupAfterState(ICommand command) {
		if (!needsRememberUIState(command)) {
			return;
		}
		if (!command.canUndo()) {
			return;
		}
		IUIBackup backup = fetcher.getBackupHandler();
		command.saveAfterUIState(backup.backup());
	}

	/**
	 * 备份当前命令执行之前的状态
	 * @param command
	 */
	private void backupPostState(ICommand command) {
		if (!needsRememberUIState(command)) {
			return;
		}
		IUIBackup backup = fetcher.getBackupHandler();
		command.savePostUIState(backup.backup());
	}

	/**
	 * 判断命令是否需要备份UI状态信息（仅命令可撤销的情况下才进行备份）
	 * @param command 命令实例
	 * @return true或false
	 */
	private boolean needsRememberUIState(ICommand command) {
		if (command != null && command.canUndo()) {
			return true;
		}
		return false;
	}

	@Override
	public Result undo() {
		// Fetched before the inherited undo runs, so the memento restored below belongs to the
		// command being undone even if the inherited undo moves the history's position.
		ICommand command = getUndoCommand();
		Result result = super.undo();
		notifyUndo(result);
		restorePostUIState(command);
		return result;
	}

	/**
	 * 恢复当前命令执行之前的UI状态
	 * @param command
	 */
	private void restorePostUIState(ICommand command) {
		if (command == null) {
			return;
		}

		IUIMemento uiState = command.getPostUIState();
		if (uiState == null) {
			return;
		}
		uiState.restore();
	}

	/**
	 * 通知撤销的执行结果
	 * @param result 执行结果
	 */
	private void notifyUndo(Result result) {
		for (ICommandListener listener : listeners) {
			listener.notifyUndo(key, result);
		}
	}

	@Override
	public Result redo() {
		ICommand command = getRedoCommand();
		Result result = super.redo();
		notifyRedo(result);
		restoreAfterUIState(command);
		return result;
	}

	/**
	 * 通知重做的执行结果
	 * @param result
	 */
	private void notifyRedo(Result result) {
		for (ICommandListener listener : listeners) {
			listener.notifyRedo(key, result);
		}
	}

	/**
	 * 恢复当前命令执行之后的UI状态
	 * @param command
	 */
	private void restoreAfterUIState(ICommand command) {
		if (command == null) {
			return;
		}

		IUIMemento uiState = command.getAfterUIState();
		if (uiState == null) {
			return;
		}
		uiState.restore();
	}

	@Override
	public void destory() {
		super.destory();
		listeners.clear();
		fetcher = null;
	}

	@Override
	public void removeAll() {
		super.removeAll();
		for (ICommandListener listener : listeners) {
			listener.notifyClear();
		}
	}

	/**
	 * 将观察者添加到当前观察者列表中
	 * @param listener 观察者
	 */
	public void addListener(ICommandListener listener) {
		listeners.add(listener);
	}

	/**
	 * 获取观察者列表
	 * @return
	 */
	List<ICommandListener> getListeners() {
		return listeners;
	}

	/**
	 * 将观察者从列表中移除
	 * @param listener 观察者
	 */
	public void removeListener(ICommandListener listener) {
		listeners.remove(listener);
	}

	/**
	 * 注册监听器 
	 * @param listener
	 */
	public void registListener(IContrlListener listener) {
		contrlListener = listener;
	}
}
