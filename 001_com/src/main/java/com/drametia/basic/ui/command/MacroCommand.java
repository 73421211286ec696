/*
 * Groups undoable commands into one command. Execute runs them in insertion order and undo runs
 * them in reverse, and each pass stops at the first failure.
 */
package com.drametia.basic.ui.command;

import com.drametia.support.tools.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 组合命令<br>
 * 
 *
 */
public class MacroCommand extends UndoableCommand{
	private String description;
	
	public MacroCommand(String description){
		this.description = description;
	}
	

	private List<UndoableCommand> commandLists = new ArrayList<UndoableCommand>();
	
	public void addCommands(UndoableCommand... commands){
		for(UndoableCommand command : commands){
			commandLists.add(command);
		}
	}
	
	public void addCommands(List<UndoableCommand> commands){
		for(UndoableCommand command : commands){
			commandLists.add(command);
		}
	}

	@Override
	public Result execute() {
		return performAction(CommandAction.EXECUTE, commandLists);
	}
	
	/**
	 * Starts from Result.ok(), so an empty list succeeds. Otherwise it returns the last result,
	 * which is the first failure if there is one, and commands that already succeeded stay
	 * applied.
	 */
	private Result performAction(CommandAction action, List<UndoableCommand> commandLists){
		Result result = Result.ok();
		for(UndoableCommand command : commandLists){
			result = action.perform(command);
			if(!result.success()){
				break;
			}
		}
		
		return result;
	}

	@Override
	public Result undo() {
		List<UndoableCommand> reverseCommandList = CollectionUtil.reverseList(commandLists);
		
		return performAction(CommandAction.UNDO, reverseCommandList);
	}
	
	@Override
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public MacroCommand combine(UndoableCommand... commands) {
		addCommands(commands);
		
		return this;
	}
	
	public int size(){
		return commandLists.size();
	}
}
