/*
 * A sample action that HActionTest runs through its id save and the Ctrl+S shortcut; the HExecute
 * method is expected to receive the editor's fileName through HComParam and records it in the
 * injected editor's saved log.
 */
package com.drametia.basic.ui.action.sample;

import com.drametia.basic.ui.action.HActionTest.Editor;
import com.drametia.basic.ui.widget.annotation.HComAction;
import com.drametia.basic.ui.widget.annotation.HComActionPath;
import com.drametia.basic.ui.widget.annotation.HComParam;
import com.drametia.basic.ui.widget.annotation.HExecute;

import jakarta.inject.Inject;

@HComAction(id = "save", text = "Save", tooltip = "Save the file", shortcut = "Ctrl+S")
@HComActionPath(position = "TOOLBAR", group = "1", index = "1")
public class SaveAction {

    @Inject
    Editor editor;

    @HExecute
    public void save(@HComParam(name = "fileName") String fileName) {
        editor.saved.add(fileName);
    }
}
