/*
 * Keeps one undo stack and one redo stack of commands. execute runs a command and records it only
 * when it can be undone and succeeded. undo and redo move the top command between the stacks only
 * when re-running it succeeds. Commands implementing IProgressCommand are undone or redone inside
 * a ProgressDialog; first-time execution never uses the dialog. The limit caps each stack when a
 * command is pushed.
 */
package com.drametia.basic.ui.command;

import com.drametia.basic.ui.progress.ProgressDialog;
import com.drametia.basic.ui.util.ShellUtils;
import com.drametia.support.progress.IProgressTool;
import com.drametia.support.progress.JobProgress;
import com.drametia.support.tools.CollectionUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Stack;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Shell;

public class CommandHistory {
    /**
     * 撤销操作上限,默认不限
     */
    private int limit = Integer.MAX_VALUE;

    /**
     * 撤销栈
     */
    private Stack<ICommand> undoStack = new Stack<ICommand>();

    /**
     * 重做栈
     */
    private Stack<ICommand> redoStack = new Stack<ICommand>();

    public Result execute(ICommand command) {
        Result result = command.execute();
        // Failed or non-undoable commands are returned as-is, and they leave the redo stack
        // untouched.
        if (command.canUndo() && result.success()) {
            addCommandToStack(command, undoStack);
            // A newly recorded command starts a new branch, so earlier redo entries no longer
            // apply.
            if (!redoStack.isEmpty()) {
                redoStack.clear();
            }
        }
        return result;
    }

    /**
     * A negative or zero limit means nothing is recorded. Otherwise the oldest entries (index 0) are
     * dropped until the size is below the limit, e.g. limit 3 with 3 entries drops one, then
     * pushes.
     */
    private void addCommandToStack(ICommand command, Stack<ICommand> stack) {
        if (limit <= 0) {
            return;
        }
        for (int size = stack.size(); size >= limit; size--) {
            stack.remove(0);            
        }
        stack.push(command);
    }

    /**
     * 撤销
     */
    public Result undo() {
        return performUndo();
    }

    /**
     * 重做
     */
    public Result redo() {
        return performRedo();
    }

    private Result performRedo() {
        if (redoStack.isEmpty()) {
            // An empty stack counts as success, so callers cannot tell "nothing to redo" from a
            // successful redo.
            return Result.ok();
        }
        // The command is only peeked here; if redo fails it stays on the redo stack and can be
        // retried.
        ICommand command = redoStack.peek();
        Result result = performRedo(command);
        if (result.success()) {
            redoStack.pop();
            addCommandToStack(command, undoStack);
        }
        return result;
    }

    private Result performUndo() {
        if (undoStack.isEmpty()) {
            return Result.ok();
        }
        // As in performRedo, a failed undo leaves the command on top of the undo stack.
        ICommand command = undoStack.peek();
        Result result = performUndo(command);
        if (result.success()) {
            undoStack.pop();
            addCommandToStack(command, redoStack);
        }
        return result;

    }

    private Result performUndo(ICommand command) {
        Result result = Result.ok();
        if (command instanceof IProgressCommand) {
            result = performProgressCommand(CommandAction.UNDO, command);
        } else {
            result = command.undo();
        }
        return result;
    }

    /**
     * Returns null when there is nothing to undo, rather than throwing as peek would.
     */
    ICommand getUndoCommand() {
        if (undoStack.isEmpty()) {
            return null;
        }
        return undoStack.peek();
    }

    ICommand getRedoCommand() {
        if (redoStack.isEmpty()) {
            return null;
        }
        return redoStack.peek();
    }

    private Result performRedo(ICommand command) {
        Result result = Result.ok();
        if (command instanceof IProgressCommand) {
            result = performProgressCommand(CommandAction.EXECUTE, command);
        } else {
            result = command.execute();
        }
        return result;
    }

    private Result performProgressCommand(final CommandAction action, final ICommand command) {
        Shell shell = ShellUtils.getActiveShell();
        // The runnable cannot assign a local variable, so its result is passed out through this
        // final list.
        final List<Result> results = CollectionUtil.createList();
        final IProgressCommand progress = (IProgressCommand) command;

        final String taskname = getTaskName(action, progress);
        ProgressDialog dialog = new ProgressDialog(shell, taskname);
        try {
            dialog.run(true, false, new IRunnableWithProgress() {
                public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
                    monitor.beginTask(taskname, getWorkCount(action, progress));
                    IProgressTool tool = new JobProgress(monitor);
                    // The tool is set before perform, so the command can report progress against
                    // the monitor that beginTask just sized.
                    progress.setProgressTool(tool);
                    Result result = action.perform(command);
                    results.add(result);
                    monitor.done();
                }
            });
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The list is empty only if the runnable threw or was interrupted; both cases are printed
        // and then turned into a failure result.
        if (results.isEmpty()) {
            return Result.fail("撤销失败");
        }
        return results.get(0);
    }

    private String getTaskName(CommandAction action, IProgressCommand progress) {
        // Each enum value has a case, so the empty default is returned only if a new action is
        // added without one.
        String taskName = "";
        switch (action) {
        case UNDO:
            taskName = progress.getUndoTaskName();
            break;
        case EXECUTE:
            taskName = progress.getRedoTaskName();
            break;
        }
        return taskName;
    }

    private int getWorkCount(CommandAction action, IProgressCommand progress) {
        int workCount = -1;
        switch (action) {
        case UNDO:
            workCount = progress.getUndoWorkCount();
            break;
        case EXECUTE:
            workCount = progress.getRedoWorkCount();
            break;
        }
        return workCount;
    }

    public boolean hasUndo() {
        return !undoStack.isEmpty();
    }

    public boolean hasRedo() {
        return !redoStack.isEmpty();
    }

    /**
     * 允许撤销的次数
     * 
     * @param limit
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void removeAll() {
        undoStack.clear();
        redoStack.clear();
    }

    public String getUndoDescription() {
        return getDecriptionFromStack("撤销：", undoStack);
    }

    /**
     * Returns the prefix followed by the top command's description, or an empty string when the
     * stack is empty.
     */
    private String getDecriptionFromStack(String prefix, Stack<ICommand> stack) {
        if (stack.isEmpty()) {
            return "";
        }
        return new StringBuilder(prefix).append(stack.peek().getDescription()).toString();
    }

    public String getRedoDescription() {
        return getDecriptionFromStack("重做：", redoStack);
    }

    /**
     * Clears both stacks; the object can still be used afterwards.
     */
    public void destory() {
        removeAll();
    }
}
