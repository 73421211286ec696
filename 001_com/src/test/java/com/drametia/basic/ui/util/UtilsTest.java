/*
 * Covers the small UI utilities: theme background colouring of a control tree, colour text
 * conversion, DPI size scaling, key event helpers, a window shaped by an image's alpha channel,
 * and a name validator. Each test builds its controls on a fresh shell that @After disposes. The
 * DPI test changes DPIScaleUtils' static fields, so it restores them in a finally block.
 */
package com.drametia.basic.ui.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Test;

import com.drametia.basic.ui.validator.CommonNameInputValidator;
import com.drametia.basic.ui.widget.HComposite;

public class UtilsTest {

    private final Display display = Display.getDefault();
    private final Shell shell = new Shell(display);

    @After
    public void disposeShell() {
        shell.dispose();
    }

    @Test
    public void controlsTakeTheThemeColourExceptInputsAndOptedOutComposites() {
        Composite inner = new Composite(shell, SWT.NONE);
        Label label = new Label(inner, SWT.NONE);
        Text editable = new Text(inner, SWT.BORDER);
        Text readOnly = new Text(inner, SWT.READ_ONLY);
        HComposite own = new HComposite(shell, SWT.NONE) {
            @Override
            public boolean forceInheritedBackgroudColor() {
                return false;
            }
        };
        Label ownLabel = new Label(own, SWT.NONE);

        // Colouring starts at the shell and walks down. Plain controls and read-only text take the
        // container colour, while editable text and every control under an opted-out composite
        // keep their own.
        ColorUtils.setControlBackground(shell);

        assertEquals(ColorUtils.COLOR_CONTROL_CONTAINER, label.getBackground());
        assertEquals(new RGB(210, 226, 251), label.getBackground().getRGB());
        assertEquals(ColorUtils.COLOR_CONTROL_CONTAINER, readOnly.getBackground());
        assertNotEquals(ColorUtils.COLOR_CONTROL_CONTAINER, editable.getBackground());
        assertNotEquals(ColorUtils.COLOR_CONTROL_CONTAINER, ownLabel.getBackground());
    }

    @Test
    public void coloursConvertBetweenTextAndNumbers() {
        // A colour is written as three comma-separated numbers. A trailing empty part gives null
        // rather than a partial array, and an empty string gives no RGB.
        assertArrayEquals(new int[] { 230, 238, 250 }, ColorUtils.toColorArray("230,238,250"));
        assertNull(ColorUtils.toColorArray("1,2,"));
        assertNull(ColorUtils.toRGB(""));
        assertEquals(new RGB(1, 2, 3), ColorUtils.toRGB("1,2,3"));
        assertEquals("230,238,250", ColorUtils.toRGB(new int[] { 230, 238, 250 }));
    }

    @Test
    public void sizesScaleByTheFactorAndStayOnTheScreen() {
        float scale = DPIScaleUtils.SCALE;
        boolean needScale = DPIScaleUtils.NEED_SCALE;
        try {
            // With scale 1.25 and NEED_SCALE off, scaleSize(75) is 93.75, rounded to 94, and
            // decideSize(75) stays 75. A 400 by 100000 shell becomes 500 wide, and its height is
            // held to the screen height.
            DPIScaleUtils.SCALE = 1.25f;
            DPIScaleUtils.NEED_SCALE = false;
            assertEquals(94, DPIScaleUtils.scaleSize(75));
            assertEquals(75, DPIScaleUtils.decideSize(75));
            assertEquals(new Point(500, DPIScaleUtils.SCREEN_HEIGHT), DPIScaleUtils.scaleShellSize(400, 100000));
        } finally {
            DPIScaleUtils.SCALE = scale;
            DPIScaleUtils.NEED_SCALE = needScale;
        }
    }

    /**
     * Builds a KeyEvent from an SWT Event so the helpers can read its widget, character, key code
     * and modifier mask as a real key press would supply them.
     */
    private static org.eclipse.swt.events.KeyEvent key(Text text, char character, int keyCode, int stateMask) {
        Event event = new Event();
        event.widget = text;
        event.character = character;
        event.keyCode = keyCode;
        event.stateMask = stateMask;
        return new org.eclipse.swt.events.KeyEvent(event);
    }

    @Test
    public void keyHelpersTellShortcutsAndKeepNumbersNumeric() {
        Text text = new Text(shell, SWT.BORDER);
        assertTrue(EventUtil.isCopyKeyEvent(key(text, 'c', 'c', SWT.CTRL)));
        // Ctrl+C counts as copy only without extra modifiers; with Shift added it does not.
        assertFalse(EventUtil.isCopyKeyEvent(key(text, 'c', 'c', SWT.CTRL | SWT.SHIFT)));
        assertTrue(EventUtil.isMoveUpKeyEvent(key(text, 'u', 'u', SWT.CTRL)));

        text.setText("1.5");
        // The text already holds 1.5, so a second dot is refused and doit is cleared.
        // inputIntDigit refuses a letter, and backspace is let through.
        org.eclipse.swt.events.KeyEvent dot = key(text, '.', '.', 0);
        EventUtil.inputDigit(dot);
        org.eclipse.swt.events.KeyEvent letter = key(text, 'a', 'a', 0);
        EventUtil.inputIntDigit(letter);
        org.eclipse.swt.events.KeyEvent back = key(text, '\b', SWT.BS, 0);
        EventUtil.inputDigit(back);
        assertFalse(dot.doit);
        assertFalse(letter.doit);
        assertTrue(back.doit);
        // The first selected element is returned when it has the requested type, otherwise null.
        assertEquals("x", EventUtil.getSelectionObject(String.class, new StructuredSelection("x")));
        assertNull(EventUtil.getSelectionObject(Integer.class, new StructuredSelection("x")));
    }

    @Test
    public void aShapeWindowTakesTheOpaquePixelsOfItsImage() {
        // A 20 by 10 image whose first 100 alpha bytes, the top five rows, are fully opaque, while
        // the bottom five rows stay at 0, fully transparent.
        ImageData data = new ImageData(20, 10, 24, new PaletteData(0xFF0000, 0xFF00, 0xFF));
        data.alphaData = new byte[20 * 10];
        Arrays.fill(data.alphaData, 0, 20 * 5, (byte) 255);
        Image image = new Image(display, data);
        List<Shell> before = Arrays.asList(shell.getShells());

        new ShapeWindow().open(shell, image);

        // The shape window is the one child shell that did not exist before open.
        Shell window = Arrays.stream(shell.getShells()).filter(s -> !before.contains(s)).findFirst().get();
        // The window's region covers the opaque top half, at (3,2), and leaves out the transparent
        // bottom half, at (3,7).
        assertTrue(window.getRegion().contains(3, 2));
        assertFalse(window.getRegion().contains(3, 7));
        Event esc = new Event();
        // Escape closes and disposes the window.
        esc.character = SWT.ESC;
        window.notifyListeners(SWT.KeyDown, esc);
        assertTrue(window.isDisposed());
        image.dispose();
    }

    @Test
    public void aNameMayNotBeEmptyOrHoldWindowsReservedCharacters() {
        CommonNameInputValidator validator = new CommonNameInputValidator("请输入名称");
        // An empty name gives back the prompt passed to the constructor, a colon gives the
        // reserved-character message, and a valid name gives null.
        assertEquals("请输入名称", validator.isValid(""));
        assertEquals("不能包含下列任何字符之一:\\ / : * ? \" < > |", validator.isValid("a:b"));
        assertNull(validator.isValid("方案一"));
    }
}
