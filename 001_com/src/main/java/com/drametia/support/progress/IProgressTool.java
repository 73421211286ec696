/*
 * Callback that reports a number of completed work units.
 */
package com.drametia.support.progress;

public interface IProgressTool {

    void updateProgress(int worked);
}
