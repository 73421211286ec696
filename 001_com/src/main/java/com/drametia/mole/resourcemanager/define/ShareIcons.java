/*
 * Turns file names under the icons directory, or paths relative to a class, into images cached by
 * ResourceManager and into image descriptors that wrap those images.
 */
package com.drametia.mole.resourcemanager.define;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

import com.drametia.mole.resourcemanager.ResourceManager;
import com.drametia.support.tuple.Tuple;

/**
 * 共享图标，位于本插件的icons目录下
 */
public class ShareIcons {

    private static final String ICON_DIR = "icons/";

    public static Image getIcons(String fileName) {
        return ResourceManager.getImage(ICON_DIR + fileName);
    }

    public static ImageDescriptor getImageDesc(String fileName) {
        // The descriptor is built from the cached image, so a missing file still yields a
        // descriptor of the placeholder.
        return ImageDescriptor.createFromImage(getIcons(fileName));
    }

    /** 相对于anchor的图标，找不到时返回null */
    public static Tuple<Image, ImageDescriptor> getImageDescTuple(Class<?> anchor, String path) {
        // The check comes first because getImage would otherwise return a placeholder instead of
        // signalling that the file is absent.
        if (ResourceManager.findResource(anchor, path) == null)
            return null;
        Image image = ResourceManager.getImage(anchor, path);
        return new Tuple<Image, ImageDescriptor>(image, ImageDescriptor.createFromImage(image));
    }

    /**
     * There is no existence check here, and the path is resolved against ResourceManager without
     * the icons prefix; a missing icon yields the placeholder, never null.
     */
    public static Tuple<Image, ImageDescriptor> getImageDescTuple(String path) {
        Image image = ResourceManager.getImage(path);
        return new Tuple<Image, ImageDescriptor>(image, ImageDescriptor.createFromImage(image));
    }
}
