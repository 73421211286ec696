/*
 * Base for commands that always report canUndo as true and keep the before and after UI mementos
 * that the history stores and later restores.
 */
package com.drametia.basic.ui.command;

import com.drametia.basic.ui.command.memento.IUIMemento;
import com.drametia.support.progress.IProgressTool;

/**
 * 抽象可撤销命令<br>
 * 
 *
 */
public abstract class UndoableCommand implements ICommand{
	private IUIMemento postUIState = null;
	
	private IUIMemento afterUIState = null;
	
	private IProgressTool progressTool;
	
	@Override
	public final boolean canUndo() {
		return true;
	}

	@Override
	public void savePostUIState(IUIMemento uiState){
		// Null is ignored, so an earlier memento is kept rather than cleared.
		if(uiState == null){
			return;
		}
		postUIState = uiState;
	}
	
	@Override
	public void saveAfterUIState(IUIMemento uiState){
		if(uiState == null){
			return;
		}
		afterUIState = uiState;
	}
	
	@Override
	public IUIMemento getPostUIState() {
		return postUIState;
	}
	
	@Override
	public IUIMemento getAfterUIState(){
		return afterUIState;
	}
	
	public MacroCommand combine(UndoableCommand... commands) {
		// The new macro takes this command's description and runs this command first, then the
		// given ones.
		MacroCommand command = new MacroCommand(getDescription());
		command.addCommands(this);
		command.addCommands(commands);
		
		return command;
	}

	public IProgressTool getProgressTool() {
		return progressTool;
	}

	public void setProgressTool(IProgressTool progressTool) {
		this.progressTool = progressTool;
	}
}
