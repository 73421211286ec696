/*
 * Serves as the base for commands that cannot be undone: canUndo is fixed at false, so
 * CommandHistory.execute runs them without recording them. undo is a final no-op that reports
 * success. The UI-state hooks do nothing and return new empty mementos.
 */
package com.drametia.basic.ui.command;

import com.drametia.basic.ui.command.memento.EmptyUIMemento;
import com.drametia.basic.ui.command.memento.IUIMemento;

public abstract class CommonCommand implements ICommand {

	   @Override
    public final Result undo() {
        return Result.ok();
    }

    /**
     * Being final, this keeps subclasses from joining the undo history.
     */
    @Override
    public final boolean canUndo() {
        return false;
    }

    @Override
    public void savePostUIState(IUIMemento memento) {
        // NO operation
    }

	@Override
	public void saveAfterUIState(IUIMemento memento) {
		// NO operation
	}

    @Override
    public IUIMemento getPostUIState() {
        return new EmptyUIMemento();
    }

    @Override
	public IUIMemento getAfterUIState() {
		return new EmptyUIMemento();
	}
}
