/*
 * Provides a composite for widgets that send commands through the shared CommandHistoryManager, so
 * their undo entries land in whichever history that manager's key fetcher selects. It can also tie
 * a popup menu's lifetime to the widget.
 */
package com.drametia.basic.ui.command;

import com.drametia.basic.ui.widget.HComposite;

import java.util.List;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;

public class CommandComposite extends HComposite {
    public CommandComposite(Composite parent, int style) {
        super(parent, style);
    }

    /**
     * SWT widgets reject subclasses outside their own package unless checkSubclass is overridden;
     * the empty body allows it.
     */
    @Override
    protected void checkSubclass() {
        // Allow subclassing
    }

    /**
     * 执行命令
     * 
     * @param command
     */
    public Result execute(ICommand command) {
        return CommandHistoryManager.getInstance().execute(command);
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
        return CommandHistoryManager.getInstance().executeAsMacro(description, commands);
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
        return CommandHistoryManager.getInstance().executeAsMacro(description, commands);
    }

    /**
     * The null check runs inside the listener, so passing null is allowed and does nothing when
     * the composite is disposed.
     */
    protected void removeMenuOnDispose(final Menu menu) {
        addDisposeListener(new DisposeListener() {
            public void widgetDisposed(DisposeEvent e) {
                if (menu != null) {
                    menu.dispose();
                }
            }
        });
    }
}
