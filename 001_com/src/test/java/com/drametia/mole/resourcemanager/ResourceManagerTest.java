package com.drametia.mole.resourcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.IOException;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Display;
import org.junit.Test;

import com.drametia.mole.resourcemanager.define.ShareIcons;

public class ResourceManagerTest {

    @Test
    public void resourcesAreCachedAndAMissingImageIsAVisibleFramedSquare() {
        Display.getDefault();
        Image image = ResourceManager.getImage(ResourceManagerTest.class, "icons/none.png");

        assertEquals(16, image.getBounds().width);
        ImageData data = image.getImageData();
        assertEquals(255, data.getAlpha(8, 8));
        assertEquals(255, data.getAlpha(0, 0));
        assertNotEquals(data.palette.getRGB(data.getPixel(0, 0)), data.palette.getRGB(data.getPixel(8, 8)));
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
