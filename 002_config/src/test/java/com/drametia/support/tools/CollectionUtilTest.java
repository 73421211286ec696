/*
 * Tests CollectionUtil: null counted as empty, lists that can grow, a reverse that copies its
 * input, and literal splitting.
 */
package com.drametia.support.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CollectionUtilTest {

    @Test
    public void nullCountsAsEmpty() {
        // The casts pick either the Collection or the array overload of isEmpty for the null
        // argument.
        assertTrue(CollectionUtil.isEmpty((List<?>) null));
        assertTrue(CollectionUtil.isEmpty((String[]) null));
        assertTrue(CollectionUtil.isEmpty(new String[0]));
        assertTrue(CollectionUtil.isMapEmpty(null));
        assertTrue(CollectionUtil.isTuplesEmpty(null));
    }

    @Test
    public void createdListsCanGrow() {
        List<String> created = CollectionUtil.createList("a");
        created.add(0, "b");
        List<String> copied = CollectionUtil.asList(new String[] { "x" });
        copied.add("y");
        assertEquals(Arrays.asList("b", "a"), created);
        assertEquals(Arrays.asList("x", "y"), copied);
        assertEquals(Arrays.asList("*.txt", "*.csv"), CollectionUtil.merge(new String[] { "*.txt" }, new String[] { "*.csv" }));
    }

    @Test
    public void reverseLeavesTheOriginalAlone() {
        List<Integer> list = Arrays.asList(1, 2, 3);
        // The input is a fixed-size Arrays.asList view, so reverseList has to copy it before
        // reversing.
        assertEquals(Arrays.asList(3, 2, 1), CollectionUtil.reverseList(list));
        assertEquals(Arrays.asList(1, 2, 3), list);
    }

    @Test
    public void splitTakesTheSeparatorLiterally() {
        assertEquals(Arrays.asList("a.b", "", "c"), CollectionUtil.split("a.b;;c", ";"));
        // As a regular expression, | would match the empty string; split treats it as text and
        // gives a and b.
        assertEquals(Arrays.asList("a", "b"), CollectionUtil.split("a|b", "|"));
    }
}
