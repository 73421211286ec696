/*
 * Test helpers for finding SWT controls of a given type in a widget tree and for running pending
 * UI events.
 */
package com.drametia.basic.ui.test;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

/** Finds the controls of a type under a control, depth first. */
public final class Widgets {

    private Widgets() {
    }

    public static <T extends Control> List<T> find(Control root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    /**
     * Checks the control itself before its children, so root is included when it matches and
     * results come in pre-order.
     */
    private static <T extends Control> void collect(Control control, Class<T> type, List<T> found) {
        if (type.isInstance(control)) {
            found.add(type.cast(control));
        }
        if (control instanceof Composite) {
            for (Control child : ((Composite) control).getChildren()) {
                collect(child, type, found);
            }
        }
    }

    /** Runs the pending UI events. */
    public static void flush() {
        // readAndDispatch returns false once no event is waiting, which ends the loop; the loop
        // never sleeps.
        while (Display.getDefault().readAndDispatch()) {
        }
    }
}
