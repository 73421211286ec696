/*
 * JFace progress dialog with a fixed title and no buttons. The constructor pushes the title into
 * the monitor's task name, and configureShell puts it in the window text. The initial size is 400
 * by 130, scaled through DPIScaleUtils when NEED_SCALE is set.
 */
package com.drametia.basic.ui.progress;

import com.drametia.basic.ui.util.DPIScaleUtils;

import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * 进度条
 * 
 */
public class ProgressDialog extends ProgressMonitorDialog {

    private String title;

    public ProgressDialog(Shell parent, String title) {
        super(parent);
        this.title = title;
        getProgressMonitor().setTaskName(title);
    }

    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(this.title);
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // 取消按钮不需要
    }

    @Override
    protected Point getInitialSize() {

        Point size = new Point(400, 130);
        if(DPIScaleUtils.NEED_SCALE){
            return DPIScaleUtils.scaleShellSize(size);
        }else{
            return size;
        }
    }

}
