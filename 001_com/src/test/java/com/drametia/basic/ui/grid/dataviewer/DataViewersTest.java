/*
 * Exercises the data viewers on plain objects: reading and writing dotted field paths with undo,
 * dispatching a bound field edit to a command class, and formatting dates, strings and JSON
 * fields. CommandHistoryManager is a shared singleton. The test that uses it sets a key fetcher,
 * and the @After method removes the history stored under that key.
 */
package com.drametia.basic.ui.grid.dataviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.drametia.basic.ui.command.CommandHistoryManager;
import com.drametia.basic.ui.command.IDataViewerCommand;
import com.drametia.basic.ui.command.Result;
import com.drametia.basic.ui.command.UndoableCommand;
import com.drametia.basic.ui.grid.dataviewer.AbstractDataViewer.RefreshType;

public class DataViewersTest {

    /**
     * parent lets a path like parent.owner reach a second Account. opened uses Calendar's
     * zero-based month, so 0 is January.
     */
    public static class Account {
        public String owner = "甲";
        public Double balance = 1.0;
        public java.util.Date opened = new GregorianCalendar(2024, 0, 2, 13, 5, 9).getTime();
        public Account parent;
    }

    /** Records the edits it is dispatched. */
    public static class LogBalance extends UndoableCommand implements IDataViewerCommand {
        /**
         * Static so the test can read what the dispatched instance saw; the test that uses it
         * clears it first.
         */
        static final List<Object> LOG = new ArrayList<>();
        private Object value;

        @Override
        public void initialize(Object tab, String treeName, Object cellValue) {
            value = cellValue;
        }

        @Override
        public Result execute() {
            LOG.add(value);
            return Result.ok();
        }

        @Override
        public Result undo() {
            return Result.ok();
        }

        @Override
        public String getDescription() {
            return "balance";
        }
    }

    @After
    public void forgetTheHistory() {
        // Drops the history kept under the fetcher's key, so an undo in another test cannot reach
        // these edits.
        CommandHistoryManager.getInstance().remove("");
    }

    @Test
    public void fieldsAreReadAlongDottedPathsAndEditsCanBeUndone() {
        Account account = new Account();
        account.parent = new Account();
        account.parent.owner = "乙";
        EasyCommandDataViewer viewer = new EasyCommandDataViewer();
        CommandHistoryManager.getInstance().setKeyFetcher(() -> "");

        assertEquals("乙", viewer.getFieldValue(account, "parent.owner"));
        // Since a single undo brings back 乙, the unchanged second write, which returns NONE, left
        // nothing to undo.
        assertEquals(RefreshType.TABLE, viewer.setFieldValue(account, "parent.owner", "丙"));
        assertEquals(RefreshType.NONE, viewer.setFieldValue(account, "parent.owner", "丙"));
        assertEquals("丙", account.parent.owner);
        CommandHistoryManager.getInstance().undo();
        assertEquals("乙", account.parent.owner);
    }

    @Test
    public void aBoundFieldRunsItsCommandUnlessTheValueIsTheSame() {
        LogBalance.LOG.clear();
        DispatchCommandDataViwer viewer = new DispatchCommandDataViwer();
        viewer.defineOn(Account.class).bind("balance", LogBalance.class);
        Account account = new Account();

        // The value 1.0000000000001 differs from the stored 1.0 by 1e-13 and counts as unchanged.
        // NONE comes back and LogBalance is not run, so the log ends up holding only 2.5.
        assertEquals(RefreshType.NONE, viewer.setFieldValue(account, "balance", 1.0000000000001));
        assertEquals(RefreshType.TABLE, viewer.setFieldValue(account, "balance", 2.5));
        // owner has no bound command, so the value is written straight to the field.
        viewer.setFieldValue(account, "owner", "丁");

        assertEquals(List.of(2.5), LogBalance.LOG);
        assertEquals("丁", account.owner);
    }

    @Test
    public void datesStringsAndJsonRowsShowTheirValues() {
        Account account = new Account();
        // The same Date shows as a date only through FormatDateDataViewer, and with hours, minutes
        // and seconds through CommonDataViewer.
        assertEquals("2024-01-02", new FormatDateDataViewer().getFieldValue(account, "opened"));
        assertEquals("2024-01-02 13:05:09", new CommonDataViewer().getFieldValue(account, "opened"));
        // A String row is its own value, whatever field is asked for.
        assertEquals("值", new StringDataViewer().getFieldValue("值", "value"));
        JSONObject row = JSONObject.parseObject("{\"n\":3,\"s\":4}");
        // The type map converts n to Integer; s, absent from the map, is returned as a String.
        JSONObjectDataViewer json = new JSONObjectDataViewer(Map.of("n", Integer.class));
        assertEquals(3, json.getFieldValue(row, "n"));
        assertTrue(json.getFieldValue(row, "s") instanceof String);
    }
}
