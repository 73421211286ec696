package com.drametia.mole.resourcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.IOException;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.junit.Test;

import com.drametia.mole.resourcemanager.define.ShareIcons;

public class ResourceManagerTest {

    @Test
    public void resourcesAreCachedAndAMissingImageIsABlankPlaceholder() {
        Display.getDefault();
        Image image = ResourceManager.getImage(ResourceManagerTest.class, "icons/none.png");

        assertEquals(16, image.getBounds().width);
        assertSame(image, ShareIcons.getIcons("none.png"));
        assertSame(ResourceManager.getColor(1, 2, 3), ResourceManager.getColor(1, 2, 3));
        assertSame(ResourceManager.getFont("Sans", 9, 0), ResourceManager.getFont("Sans", 9, 0));
        assertNull(ShareIcons.getImageDescTuple(ResourceManagerTest.class, "icons/none.png"));
    }

    @Test(expected = IOException.class)
    public void aMissingFileCannotBeOpened() throws IOException {
        ResourceManager.getFileAsInputStream(ResourceManagerTest.class, "grid/scheme/none.xml");
    }
}
