/*
 * Adapts an Eclipse progress monitor to IProgressTool by passing each worked amount straight to
 * monitor.worked.
 */
package com.drametia.support.progress;

import org.eclipse.core.runtime.IProgressMonitor;

public class JobProgress implements IProgressTool {

    private final IProgressMonitor monitor;

    public JobProgress(IProgressMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void updateProgress(int worked) {
        monitor.worked(worked);
    }
}
