/*
 * Defines data-based queries for an action's enabled, checked and visible state, text, tooltip and
 * image, plus a selection getter and an update hook. The defaults are enabled, unchecked and
 * visible, with null elsewhere.
 */
package com.drametia.basic.ui.action;

import org.eclipse.jface.resource.ImageDescriptor;

public interface IUpdatableAction {
    default boolean isEnabled(Object data){
        return true;
    };

    default boolean isChecked(Object data){
        return false;
    };

    default boolean isVisible(Object data){
        return true;
    };

    default String getText(Object data){
        return null;
    };

    default String getToolTipText(Object data){
        return null;
    };

    default ImageDescriptor getImage(Object data){
        return null;
    }

    default Object getSelectData(){
        return null;
    }

    default void update(Object data){

    }
}
