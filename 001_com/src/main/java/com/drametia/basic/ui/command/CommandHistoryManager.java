/*
 * Routes commands to one undo history per key, held in a single shared instance. The calls that
 * take no key ask the key fetcher for the current key; the default fetcher returns the same key
 * every time, so all commands share one history until setKeyFetcher installs another. getHistory
 * creates and stores a history for a key it has not seen yet. remove, removeListener,
 * disposeHistory and isProjectHasHistory only look a key up, so they never create one.
 */
package com.drametia.basic.ui.command;

import com.drametia.basic.ui.command.memento.IUIBackupFetcher;
import com.drametia.support.tools.CollectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CommandHistoryManager {
    /**
     * Created eagerly; the constructor is private, so getInstance is the only way to reach it.
     */
    private static CommandHistoryManager INSTANCE = new CommandHistoryManager();

    private ICommandKeyFetcher fetcher;

    /**
     * Passed only to histories created after it is set; existing histories keep the limit they
     * were created with.
     */
    private int undoLimit = Integer.MAX_VALUE;

    public void setUndoLimit(int undoLimit) {
        this.undoLimit = undoLimit;
    }

    /**
     * 命令类别和命令集合映射，命令类别可以是项目类型，也可以是其他的，根据需要来定义
     */
    private Map<Object, EnhancedCommandHistory> histories = CollectionUtil.createMap();

    private CommandHistoryManager() {
        fetcher = new ICommandKeyFetcher() {
            @Override
            public Object getCommandKey() {
                return "";
            }
        };
    }

    public Result execute(ICommand command) {
        Object commandKey = fetcher.getCommandKey();
        return executeCommand(commandKey, command);
    }

    private Result executeCommand(Object commandKey, ICommand command) {
        // A null key makes execute fail, while undo and redo return ok, hasUndo and hasRedo return
        // false, and the description calls return an empty string.
        if (commandKey == null) {
            return Result.fail("执行操作失败");
        }
        CommandHistory history = getHistory(commandKey);
        if (history == null) {
            return Result.fail("执行操作失败");
        }
        return history.execute(command);
    }

    public Result undo() {
        Object commandKey = fetcher.getCommandKey();
        if (commandKey == null) {
            return Result.ok();
        }
        CommandHistory history = getHistory(commandKey);
        // Undo on an unseen key creates an empty history, and that history returns ok because its
        // stack is empty.
        return history.undo();
    }

    public Result redo() {
        Object commandKey = fetcher.getCommandKey();
        if (commandKey == null) {
            return Result.ok();
        }
        return getHistory(commandKey).redo();
    }

    private EnhancedCommandHistory getHistory(Object commandKey) {
        EnhancedCommandHistory history = histories.get(commandKey);
        if (history == null) {
            history = new EnhancedCommandHistory(commandKey);
            history.setLimit(undoLimit);
            histories.put(commandKey, history);
        }
        return history;
    }

    /**
     * The history's stacks are cleared before the entry is dropped, so any other reference to it
     * is also left empty.
     */
    public void remove(Object key) {
        EnhancedCommandHistory history=histories.get(key);
        if(history!=null){
            history.destory();
            
        }
        histories.remove(key);
        
    }

    public static CommandHistoryManager getInstance() {
        return INSTANCE;
    }

    /**
     * Must not be null: every no-key call invokes getCommandKey on it without a check.
     */
    public void setKeyFetcher(ICommandKeyFetcher fetcher) {
        this.fetcher = fetcher;
    }

    public boolean hasUndo() {
        Object commandKey = fetcher.getCommandKey();
        if (commandKey == null) {
            return false;
        }
        CommandHistory history = getHistory(commandKey);
        if (history == null) {
            return false;
        }
        return history.hasUndo();
    }

    public boolean hasRedo() {
        Object commandKey = fetcher.getCommandKey();
        if (commandKey == null) {
            return false;
        }
        CommandHistory history = getHistory(commandKey);
        if (history == null) {
            return false;
        }
        return history.hasRedo();
    }

    public void addListener(ICommandListener listener) {
        Object key = fetcher.getCommandKey();
        // When the current key is null, the keyed overload silently ignores the listener.
        addListener(key, listener);
    }

    public void addListener(Object key, ICommandListener listener) {
        if (key == null || listener == null) {
            return;
        }
        EnhancedCommandHistory history = getHistory(key);
        history.addListener(listener);
    }

    /**
     * A non-null list is returned as a read-only view. The empty lists returned for a null key or
     * null list are new, modifiable lists.
     */
    public List<ICommandListener> getListeners(Object key) {
        if (key == null) {
            return new ArrayList<ICommandListener>();
        }
        EnhancedCommandHistory history = getHistory(key);
        List<ICommandListener> list = history.getListeners();
        if (list == null) {
            return new ArrayList<ICommandListener>();
        }
        return Collections.unmodifiableList(list);
    }

    public void removeListener(Object key, ICommandListener listener) {
        EnhancedCommandHistory history = histories.get(key);
        if (history == null) {
            return;
        }
        history.removeListener(listener);
    }

    /**
     * 执行一组命令,按先后添加顺序执行
     * 
     * @param description
     *            命令组的描述
     * @param commands
     *            命令集合
     * @return 成功或失败
     */
    public Result executeAsMacro(String description, UndoableCommand... commands) {
        // An empty group fails before any history is touched.
        if (commands == null || commands.length == 0) {
            return Result.fail("没有可用的操作");
        }
        MacroCommand command = new MacroCommand(description);
        // The group is passed to execute as a single command, so the history records at most one
        // entry for the whole group.
        command.addCommands(commands);
        return execute(command);
    }

    /**
     * 执行一组命令,按先后添加顺序执行
     * 
     * @param description
     *            命令组的描述
     * @param commands
     *            命令集合
     * @return 成功或失败
     */
    public Result executeAsMacro(String description, List<UndoableCommand> commands) {
        if (CollectionUtil.isEmpty(commands)) {
            return Result.fail("没有可用的操作");
        }
        MacroCommand command = new MacroCommand(description);
        command.addCommands(commands);
        return execute(command);
    }

    /**
     * Targets the given key directly instead of asking the fetcher.
     */
    public Result execute(Object key, ICommand command) {
        return executeCommand(key, command);
    }

    /**
     * 清空某个键对应的命令历史
     */
    public void disposeHistory(Object key) {
        // Clears both stacks but keeps the history in the map.
        CommandHistory history = histories.get(key);
        if (history == null) {
            return;
        }
        history.removeAll();
    }

    /**
     * 判断该键是否存在可撤销或可重做的操作
     * 
     * @param key
     */
    public boolean isProjectHasHistory(Object key) {
        // Uses a plain lookup, so asking about an unseen key does not create a history for it.
        CommandHistory history = histories.get(key);
        if (history == null) {
            return false;
        }
        if (!history.hasUndo() && !history.hasRedo()) {
            return false;
        }
        return true;
    }

    public void registerBackupFetcher(Object key, IUIBackupFetcher fetcher) {
        if (fetcher == null) {
            return;
        }
        EnhancedCommandHistory history = getHistory(key);
        history.setFetcher(fetcher);
    }

    public String getUndoDescription() {
        Object commandKey = fetcher.getCommandKey();
        if (commandKey == null) {
            return "";
        }
        CommandHistory history = getHistory(commandKey);
        if (history == null) {
            return "";
        }
        return history.getUndoDescription();
    }

    public String getRedoDescription() {
        Object commandKey = fetcher.getCommandKey();
        if (commandKey == null) {
            return "";
        }
        CommandHistory history = getHistory(commandKey);
        if (history == null) {
            return "";
        }
        return history.getRedoDescription();
    }

    public void registListener(Object key, IContrlListener listener) {
        if (key == null || listener == null) {
            return;
        }
        EnhancedCommandHistory history = getHistory(key);
        history.registListener(listener);
    }
}
