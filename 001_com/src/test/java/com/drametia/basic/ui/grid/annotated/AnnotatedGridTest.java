/*
 * Checks that a grid annotated with a provider package picks up the data viewer and label provider
 * classes found there. The Person name comes out wrapped in brackets by TaggedNameProvider, while
 * column 2 shows the plain value.
 */
package com.drametia.basic.ui.grid.annotated;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.junit.Test;

import com.drametia.basic.ui.grid.BaseGridComposite;
import com.drametia.basic.ui.grid.BeanGridTest;
import com.drametia.basic.ui.grid.GridTestSupport;
import com.drametia.basic.ui.widget.grid.annotation.HGrid;

public class AnnotatedGridTest extends GridTestSupport {

    /**
     * No viewer is registered in code, so both the Person viewer and the name provider must come
     * from this package.
     */
    @HGrid(labelProviderPath = "com.drametia.basic.ui.grid.annotated.provider")
    public static class AnnotatedGrid extends BaseGridComposite {
        public AnnotatedGrid(Composite parent) {
            super(parent, BeanGridTest.class, "PersonScheme.xml");
        }
    }

    @Test
    public void theAnnotatedPackageGivesTheViewersAndLabelProviders() {
        AnnotatedGrid grid = new AnnotatedGrid(shell);
        grid.setInput(new ArrayList<>(List.of(new Person("甲", 20, 1, true))));
        show();

        assertEquals("[甲]", grid.getGrid().getItem(0).getText(1));
        assertEquals("20", grid.getGrid().getItem(0).getText(2));
    }
}
