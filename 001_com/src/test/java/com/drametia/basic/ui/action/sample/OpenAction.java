/*
 * A sample action found by HActionTest's scanned Editor: the framework injects the editor, and the
 * HExecute method appends to its saved log.
 */
package com.drametia.basic.ui.action.sample;

import com.drametia.basic.ui.action.HActionTest.Editor;
import com.drametia.basic.ui.widget.annotation.HComAction;
import com.drametia.basic.ui.widget.annotation.HComActionPath;
import com.drametia.basic.ui.widget.annotation.HExecute;

import jakarta.inject.Inject;

@HComAction(text = "Open", shortcut = "&O")
@HComActionPath(position = "all", group = "0", index = "2")
public class OpenAction {

    @Inject
    Editor editor;

    @HExecute
    public void open() {
        editor.saved.add("opened");
    }
}
