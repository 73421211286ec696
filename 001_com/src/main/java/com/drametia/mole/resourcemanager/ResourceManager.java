/*
 * Caches colours, fonts and images in one static map keyed by RGB, FontData or resource URL
 * string, so equal requests return the same instance. Images are looked up beside a class or at
 * its class loader's root. A missing file, or one that fails to load, is replaced by a generated
 * placeholder. Caching the first entry registers a display dispose hook that disposes every cached
 * resource and empties the map.
 */
package com.drametia.mole.resourcemanager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Resource;
import org.eclipse.swt.widgets.Display;

/**
 * 资源管理：颜色、字体、图片按键缓存，调用者不释放，Display销毁时统一释放。
 * 找不到的图片以浅灰色带边框的占位图代替。
 */
public class ResourceManager {

    private static final int PLACEHOLDER_SIZE = 16;

    private static final Map<Object, Resource> RESOURCES = new HashMap<Object, Resource>();

    public static Color getColor(int r, int g, int b) {
        return getColor(new RGB(r, g, b));
    }

    public static Color getColor(RGB rgb) {
        // RGB compares by value, so calling getColor(255, 0, 0) twice yields one shared Color.
        Resource color = RESOURCES.get(rgb);
        if (color == null)
            color = cache(rgb, new Color(getDisplay(), rgb));
        return (Color) color;
    }

    public static Color getSystemColor(int swtColorId) {
        return getDisplay().getSystemColor(swtColorId);
    }

    public static Font getFont(String name, int height, int style) {
        return getFont(new FontData(name, height, style));
    }

    public static Font getFont(FontData fontData) {
        Resource font = RESOURCES.get(fontData);
        if (font == null)
            font = cache(fontData, new Font(getDisplay(), fontData));
        return (Font) font;
    }

    /** 本插件中的图片，如"icons/正确.png" */
    public static Image getImage(String path) {
        return getImage(ResourceManager.class, path);
    }

    /** 与anchor同包（或其类路径根目录）下的图片 */
    public static Image getImage(Class<?> anchor, String path) {
        URL url = findResource(anchor, path);
        // All missing images share the single placeholder key, so only one placeholder image is
        // created for them.
        Object key = url == null ? "placeholder" : url.toString();
        Resource image = RESOURCES.get(key);
        if (image == null)
            image = cache(key, url == null ? createPlaceholder() : loadImage(url));
        return (Image) image;
    }

    public static InputStream getFileAsInputStream(Class<?> anchor, String path) throws IOException {
        URL url = findResource(anchor, path);
        if (url == null)
            throw new FileNotFoundException(path);
        // The caller owns the returned stream and must close it.
        return url.openStream();
    }

    public static URL findResource(Class<?> anchor, String path) {
        // Class.getResource resolves a relative path against the class's package and a leading
        // slash against the root. The class loader fallback always starts at the root and is
        // skipped for bootstrap classes, whose loader is null.
        URL url = anchor.getResource(path);
        if (url == null && anchor.getClassLoader() != null)
            url = anchor.getClassLoader().getResource(path);
        return url;
    }

    private static Image loadImage(URL url) {
        try (InputStream in = url.openStream()) {
            return new Image(getDisplay(), in);
        } catch (Exception e) {
            e.printStackTrace();
            return createPlaceholder();
        }
    }

    /** 浅灰色方块，深色一像素边框：没有图标也能看见、点到 */
    private static Image createPlaceholder() {
        // In this 1-bit image, pixels left at zero use palette entry 0 (light grey) and border
        // pixels set to 1 use the dark entry.
        ImageData data = new ImageData(PLACEHOLDER_SIZE, PLACEHOLDER_SIZE, 1,
                new PaletteData(new RGB[] { new RGB(224, 224, 224), new RGB(64, 64, 64) }));
        // For size 16, i runs from 0 to 15 and paints row 0, row 15, column 0 and column 15,
        // leaving the 14x14 interior grey.
        for (int i = 0; i < PLACEHOLDER_SIZE; i++) {
            data.setPixel(i, 0, 1);
            data.setPixel(i, PLACEHOLDER_SIZE - 1, 1);
            data.setPixel(0, i, 1);
            data.setPixel(PLACEHOLDER_SIZE - 1, i, 1);
        }
        return new Image(getDisplay(), data);
    }

    private static Resource cache(Object key, Resource resource) {
        // The hook is added only when the map is empty, that is, for the first entry and again
        // after a dispose has cleared the map, so it is not registered once per resource.
        if (RESOURCES.isEmpty())
            getDisplay().disposeExec(ResourceManager::dispose);
        RESOURCES.put(key, resource);
        return resource;
    }

    private static void dispose() {
        for (Resource resource : RESOURCES.values())
            resource.dispose();
        // Clearing the map makes later requests create fresh resources instead of returning
        // disposed ones.
        RESOURCES.clear();
    }

    private static Display getDisplay() {
        Display display = Display.getCurrent();
        // Display.getCurrent is null off the UI thread; the default display is used in that case.
        return display == null ? Display.getDefault() : display;
    }
}
