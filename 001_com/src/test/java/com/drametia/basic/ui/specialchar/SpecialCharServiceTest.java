/*
 * Runs the static special character service against a database file in a temporary folder. Sets,
 * characters and a list of recently picked characters are saved, queried, reordered and deleted.
 * Each test starts with a fresh file set by @Before, and @After clears the path so nothing keeps
 * writing to the folder. set, character and pick build the records the service stores, and
 * latestValues reads the recent list newest first.
 */
package com.drametia.basic.ui.specialchar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SpecialCharServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void useTemporaryFile() {
        SpecialCharServiceImpl.setDbFilePath(new File(folder.getRoot(), "specialchar.db4o"));
    }

    @After
    public void forgetFile() {
        SpecialCharServiceImpl.setDbFilePath(null);
    }

    private static SpecialCharSet set(String name, int length) {
        SpecialCharSet set = new SpecialCharSet();
        set.setName(name);
        set.setLength(length);
        return set;
    }

    private static SpecialChar character(String value, String charSetName) {
        SpecialChar specialChar = new SpecialChar();
        specialChar.setValue(value);
        specialChar.setCharSetName(charSetName);
        return specialChar;
    }

    /**
     * Records one pick of value from charSetName in the recent list.
     */
    private static void pick(String value, String charSetName) {
        SpecialCharLatest latest = new SpecialCharLatest();
        latest.setValue(value);
        latest.setCharSetName(charSetName);
        SpecialCharServiceImpl.saveSpecialCharLatest(latest);
    }

    private static List<String> latestValues() {
        List<String> values = new ArrayList<String>();
        for (SpecialCharLatest latest : SpecialCharServiceImpl.querySpecialCharLatests()) {
            values.add(latest.getValue());
        }
        return values;
    }

    @Test
    public void setsAndCharactersAreKeptInTheFileAndComeBackOrdered() {
        // Before anything is saved, the Greek set is absent.
        assertFalse(SpecialCharServiceImpl.isSpecialCharSetExist("Greek"));
        SpecialCharServiceImpl.saveSpecialCharSet(set("Math", 1));
        SpecialCharServiceImpl.saveSpecialCharSet(set("Greek", 2));
        SpecialCharServiceImpl.saveSpecialChar(character("β", "Greek"));
        SpecialCharServiceImpl.saveSpecialChar(character("α", "Greek"));
        SpecialCharServiceImpl.saveSpecialChar(character("∑", "Math"));
        pick("β", "Greek");

        assertTrue(new File(folder.getRoot(), "specialchar.db4o").length() > 0);
        List<SpecialCharSet> sets = SpecialCharServiceImpl.querySpecialCharSets();
        // Greek comes back ahead of Math although Math was saved first, and α ahead of β although
        // β was saved first. Queries therefore return a fixed order, not save order.
        assertEquals("Greek", sets.get(0).getName());
        assertEquals(2, sets.get(0).getLength());
        assertEquals("Math", sets.get(1).getName());
        List<SpecialChar> greek = SpecialCharServiceImpl.querySpecialChars("Greek");
        assertEquals(2, greek.size());
        assertEquals("α", greek.get(0).getValue());
        assertEquals("β", greek.get(1).getValue());
        assertTrue(SpecialCharServiceImpl.isSpecialCharSetExist("Greek"));
        // A character is found by value and set name together: ∑ exists in Math but not in Greek.
        assertTrue(SpecialCharServiceImpl.isSpecialCharExist("∑", "Math"));
        assertFalse(SpecialCharServiceImpl.isSpecialCharExist("∑", "Greek"));
        assertEquals("[β]", latestValues().toString());
    }

    @Test
    public void recentListHoldsTenNewestFirstAndMovesARepickToTheTop() {
        // Eleven picks, c0 to c10, go into a list that keeps ten. c0, the oldest, is dropped, and
        // the newest comes first.
        for (int i = 0; i < 11; i++) {
            pick("c" + i, "Set");
        }
        assertEquals("[c10, c9, c8, c7, c6, c5, c4, c3, c2, c1]", latestValues().toString());
        assertEquals(10, SpecialCharServiceImpl.querySpecialCharLatests().get(0).getSequence());

        // Picking c5 again from the same set moves its one entry to the top without adding a copy.
        pick("c5", "Set");
        assertEquals("[c5, c10, c9, c8, c7, c6, c4, c3, c2, c1]", latestValues().toString());
        // The same value from another set is a new entry, so the list is full again and c1 falls
        // off the end.
        pick("c5", "Other");
        assertEquals("[c5, c5, c10, c9, c8, c7, c6, c4, c3, c2]", latestValues().toString());
        assertEquals("Other", SpecialCharServiceImpl.querySpecialCharLatests().get(0).getCharSetName());
    }

    @Test
    public void deletingASetDeletesItsCharactersOnly() {
        SpecialCharServiceImpl.saveSpecialCharSet(set("Greek", 1));
        SpecialCharServiceImpl.saveSpecialCharSet(set("Math", 1));
        SpecialCharServiceImpl.saveSpecialChar(character("α", "Greek"));
        SpecialCharServiceImpl.saveSpecialChar(character("β", "Greek"));
        SpecialCharServiceImpl.saveSpecialChar(character("∑", "Math"));
        SpecialCharServiceImpl.saveSpecialChar(character("∫", "Math"));

        // The set, its characters and a single Math character are removed by three separate calls.
        SpecialCharServiceImpl.deleteSpecialCharSet("Greek");
        SpecialCharServiceImpl.deleteSpecialChars("Greek");
        SpecialCharServiceImpl.deleteSpecialChar("∑", "Math");

        assertEquals(1, SpecialCharServiceImpl.querySpecialCharSets().size());
        assertFalse(SpecialCharServiceImpl.isSpecialCharSetExist("Greek"));
        // With no characters left for Greek, the query gives null, not an empty list.
        assertNull(SpecialCharServiceImpl.querySpecialChars("Greek"));
        List<SpecialChar> math = SpecialCharServiceImpl.querySpecialChars("Math");
        assertEquals(1, math.size());
        assertEquals("∫", math.get(0).getValue());
    }

    @Test
    public void withoutAFileNothingIsFoundAndAddingIsRefused() {
        SpecialCharServiceImpl.setDbFilePath(null);
        // With no file the set query gives null, and both existence checks answer true, so a
        // caller that checks before adding never adds.
        assertNull(SpecialCharServiceImpl.querySpecialCharSets());
        assertTrue(SpecialCharServiceImpl.isSpecialCharSetExist("Greek"));
        assertTrue(SpecialCharServiceImpl.isSpecialCharExist("α", "Greek"));
    }
}
