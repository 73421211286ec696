/*
 * Tests the CommandHistoryManager singleton through LogCommand, whose execute and undo edit a
 * shared list, so each test reads the order of steps from that list. The key fetcher decides which
 * history is active, and useKey switches between the per-key histories. Because the manager is
 * shared, the After method removes keys a and b and resets the undo limit before the next test.
 * Further tests cover macros, progress macros and a reflective field command.
 */
package com.drametia.basic.ui.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class CommandHistoryTest {

    /** Appends its name to a shared log on execute and removes it on undo. */
    static class LogCommand extends UndoableCommand {
        final List<String> log;
        final String name;
        boolean failUndo;
        boolean failExecute;

        LogCommand(List<String> log, String name) {
            this.log = log;
            this.name = name;
        }

        @Override
        public Result execute() {
            if (failExecute) {
                return Result.fail("no");
            }
            log.add(name);
            return Result.ok();
        }

        @Override
        public Result undo() {
            if (failUndo) {
                return Result.fail("no");
            }
            // Removes the last occurrence of its name, so undoing one of two commands with equal
            // names leaves the earlier entry.
            log.remove(log.lastIndexOf(name));
            return Result.ok();
        }

        @Override
        public String getDescription() {
            return name;
        }
    }

    private final CommandHistoryManager manager = CommandHistoryManager.getInstance();
    /**
     * The fetcher lambda reads this field at every call, so reassigning it switches histories.
     */
    private Object key = "a";

    @After
    public void forgetHistories() {
        manager.remove("a");
        manager.remove("b");
        manager.setUndoLimit(Integer.MAX_VALUE);
    }

    private void useKey(Object newKey) {
        key = newKey;
        manager.setKeyFetcher(() -> key);
    }

    @Test
    public void undoesAndRedoesInOrderWithOneHistoryPerKey() {
        List<String> log = new ArrayList<>();
        useKey("a");
        manager.execute(new LogCommand(log, "1"));
        manager.execute(new LogCommand(log, "2"));
        useKey("b");
        manager.execute(new LogCommand(log, "3"));

        useKey("a");
        // Undo with key a reverts only a's last command, 2, and leaves b's 3 in the log; redo then
        // appends 2 after 3.
        assertTrue(manager.undo().success());
        assertEquals(List.of("1", "3"), log);
        assertTrue(manager.hasRedo());
        manager.redo();
        assertEquals(List.of("1", "3", "2"), log);
        useKey("b");
        // Undo on b removes 3; b has no steps left, while a still has its two.
        manager.undo();
        assertEquals(List.of("1", "2"), log);
        assertFalse(manager.hasUndo());
    }

    @Test
    public void aNewCommandClearsTheRedoStepsAndTheLimitDropsTheOldest() {
        List<String> log = new ArrayList<>();
        manager.setUndoLimit(2);
        useKey("a");
        manager.execute(new LogCommand(log, "1"));
        manager.execute(new LogCommand(log, "2"));
        manager.execute(new LogCommand(log, "3"));
        // With limit 2, after 1, 2 and 3 only 2 and 3 stay undoable; undoing 3 and then running 4
        // clears the redo of 3, so the three undos remove 4, then 2, then find nothing, leaving 1.
        manager.undo();
        manager.execute(new LogCommand(log, "4"));

        assertFalse(manager.hasRedo());
        manager.undo();
        manager.undo();
        manager.undo();
        assertEquals(List.of("1"), log);

        // A limit of 0 is expected to record nothing at all.
        manager.setUndoLimit(0);
        useKey("b");
        manager.execute(new LogCommand(log, "5"));
        assertFalse(manager.hasUndo());
    }

    @Test
    public void failedOrPlainCommandsAreNotRecordedAndAFailedUndoStaysOnItsStack() {
        List<String> log = new ArrayList<>();
        useKey("a");
        LogCommand failing = new LogCommand(log, "x");
        failing.failExecute = true;
        assertFalse(manager.execute(failing).success());
        // A CommonCommand, unlike an UndoableCommand, is expected not to enter the history even
        // when it succeeds.
        manager.execute(new CommonCommand() {
            @Override
            public Result execute() {
                return Result.ok();
            }

            @Override
            public String getDescription() {
                return "plain";
            }
        });
        assertFalse(manager.hasUndo());

        LogCommand stubborn = new LogCommand(log, "1");
        stubborn.failUndo = true;
        manager.execute(stubborn);
        // The failed undo leaves stubborn on the undo stack.
        assertFalse(manager.undo().success());
        assertTrue(manager.hasUndo());
        assertFalse(manager.executeAsMacro("empty").success());
    }

    @Test
    public void aMacroRunsInOrderUndoesInReverseAndStopsAtTheFirstFailure() {
        List<String> log = new ArrayList<>();
        LogCommand second = new LogCommand(log, "2");
        MacroCommand macro = new LogCommand(log, "1").combine(second, new LogCommand(log, "3"));
        assertTrue(macro.execute().success());
        assertEquals(List.of("1", "2", "3"), log);
        // Undo runs the children in reverse, 3, 2, 1, each removing its own name, so the log
        // empties.
        assertTrue(macro.undo().success());
        assertTrue(log.isEmpty());

        second.failExecute = true;
        assertFalse(macro.execute().success());
        // no roll back of the commands that ran before the failing one
        assertEquals(List.of("1"), log);
    }

    @Test
    public void aProgressMacroTicksOncePerSucceedingChild() {
        List<String> log = new ArrayList<>();
        int[] ticks = new int[1];
        ProgressMacroCommand macro = new ProgressMacroCommand("删除", worked -> ticks[0] += worked);
        LogCommand failing = new LogCommand(log, "3");
        failing.failExecute = true;
        macro.addCommands(new LogCommand(log, "1"), new LogCommand(log, "2"), failing);

        assertFalse(macro.execute().success());
        // Two ticks for the two children that succeed, while the undo work count is expected to
        // cover all three children.
        assertEquals(2, ticks[0]);
        assertEquals(3, macro.getUndoWorkCount());
        assertEquals("正在撤销删除，请稍等…", macro.getUndoTaskName());
    }

    public static class Bean {
        public String name = "old";

        @Override
        public String toString() {
            return "bean";
        }
    }

    @Test
    public void aReflectCommandSetsTheFieldAndUndoRestoresTheValueOfItsCreation() throws Exception {
        Bean bean = new Bean();
        Field field = Bean.class.getField("name");
        // The test expects undo to restore old, the value the field held when the command was
        // created.
        ReflectCommand command = new ReflectCommand(bean, field, "new");
        command.setPropertyName("名称");
        useKey("a");
        manager.execute(command);
        assertEquals("new", bean.name);
        assertEquals("修改bean名称【old】->【new】", command.getDescription());
        manager.undo();
        assertEquals("old", bean.name);
    }
}
