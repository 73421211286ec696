/*
 * Acts as the delegate behind the workbench action set's actions and shows the clicked action's
 * label in the library's information prompt. It keeps no state, so selection changes, init and
 * dispose have nothing to do.
 */
package com.drametia.basic.example;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

import com.drametia.basic.ui.util.DialogAssistant;

/**
 * The action set's actions: they show a prompt of the library.
 */
public class InformAction implements IWorkbenchWindowActionDelegate {

	@Override
	public void run(IAction action) {
		// The text comes from the IAction proxy that was clicked, so one delegate class serves
		// every action of the set, each showing its own label.
		DialogAssistant.openInfomation(action.getText());
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
	}

	@Override
	public void init(IWorkbenchWindow window) {
	}

	@Override
	public void dispose() {
	}
}
