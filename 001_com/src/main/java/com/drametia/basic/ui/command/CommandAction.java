/*
 * Picks the ICommand method that carries out an action, letting CommandHistory run undo and redo
 * through one progress-dialog path.
 */
package com.drametia.basic.ui.command;

enum CommandAction {
    
    UNDO {

        @Override
        public Result perform(ICommand command) {
            return command.undo();
        }
    },

    
    EXECUTE {
        @Override
        public Result perform(ICommand command) {
            return command.execute();
        }
    };

    public abstract Result perform(ICommand command);

}
