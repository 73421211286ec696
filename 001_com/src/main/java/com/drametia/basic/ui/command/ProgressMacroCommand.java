/*
 * Groups undoable commands like a macro while reporting progress. Execute runs them in order and
 * undo runs them in reverse, and each pass stops at the first failure. Every command that succeeds
 * advances the progress tool by one. The work counts default to the command count, so the bar
 * fills once per full pass.
 */
package com.drametia.basic.ui.command;

import com.drametia.support.progress.IProgressTool;
import com.drametia.support.tools.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 带进度显示的组合命令<br>
 * 
 *
 */
public class ProgressMacroCommand extends UndoableCommand implements IProgressCommand{
	private String description;
	/**
	 * Zero means no override: with three commands and no setter call the getter returns 3, while
	 * setRedoWorkCount(5) makes it return 5.
	 */
	private int redoWorkCount = 0;
	private int undoWorkCount = 0;
	
	public ProgressMacroCommand(String description){
		this.description = description;
	}
	
	public ProgressMacroCommand(String description, IProgressTool progressTool){
		this(description);
		setProgressTool(progressTool);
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
	
	private Result performAction(CommandAction action, List<UndoableCommand> commandLists){
		Result result = Result.ok();
		for(UndoableCommand command : commandLists){
			result = action.perform(command);
			if(!result.success()){
				break;
			}
			// Only reached after a success, so a failure leaves the bar short. A progress tool
			// must be set before running any non-empty list.
			getProgressTool().updateProgress(1);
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
	public String getUndoTaskName() {
		return new StringBuilder("正在撤销").append(description).append("，请稍等…").toString();
	}

	@Override
	public String getRedoTaskName() {
		return new StringBuilder("正在重做").append(description).append("，请稍等…").toString();
	}

	@Override
	public int getUndoWorkCount() {
		if(undoWorkCount == 0){
			return commandLists.size();
		}
		return undoWorkCount;
	}
	
	@Override
	public int getRedoWorkCount() {
		if(redoWorkCount == 0){
			return commandLists.size();
		}
		return redoWorkCount;
	}
	
	public void setRedoWorkCount(int redoWorkCount) {
		this.redoWorkCount = redoWorkCount;
	}

	public void setUndoWorkCount(int undoWorkCount) {
		this.undoWorkCount = undoWorkCount;
	}

}
