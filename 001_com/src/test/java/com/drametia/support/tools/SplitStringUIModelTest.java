package com.drametia.support.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SplitStringUIModelTest {

    @Test
    public void sharedPrefixesBecomeOneNode() {
        List<SplitStringUIModel> roots = SplitStringUIModel.transUIModel(Arrays.asList("a.b", "a.c.d", "e"), ".");

        assertEquals(2, roots.size());
        SplitStringUIModel a = roots.get(0);
        assertEquals("a", a.getShowText());
        assertEquals(Arrays.asList("b", "c"), Arrays.asList(a.getItems().get(0).getShowText(), a.getItems().get(1).getShowText()));
        assertEquals("a.c.d", a.getItems().get(1).getItems().get(0).getOrigText());
        assertFalse(roots.get(1).hasChildren());
        assertNull(roots.get(1).getItems());
    }
}
