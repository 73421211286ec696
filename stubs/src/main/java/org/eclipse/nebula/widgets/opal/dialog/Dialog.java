/*
 * Stand-in for the modified Opal Dialog (Nebula is not served here): message and confirm boxes on
 * JFace's MessageDialog. A confirm box returns the index of the button pressed, 0 for the first.
 */
package org.eclipse.nebula.widgets.opal.dialog;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public class Dialog {

	/** A row of buttons. */
	public enum OpalDialogType {
		OK_CANCEL(IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL),
		YES_NO(IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL),
		CANCEL(IDialogConstants.CANCEL_LABEL);

		private final String[] labels;

		OpalDialogType(String... labels) {
			this.labels = labels;
		}
	}

	public static void inform(Shell shell, String title, String message) {
		new MessageDialog(shell, title, null, message, MessageDialog.INFORMATION, 0, IDialogConstants.OK_LABEL).open();
	}

	public static void error(Shell shell, String title, String message) {
		new MessageDialog(shell, title, null, message, MessageDialog.ERROR, 0, IDialogConstants.OK_LABEL).open();
	}

	public static boolean isConfirmed(Shell shell, String title, String message, int defaultSelection, OpalDialogType[] types) {
		return openConfirm(shell, title, message, defaultSelection, types) == 0;
	}

	/** @return the index of the button pressed among the types' buttons, in order */
	public static int openConfirm(Shell shell, String title, String message, int defaultSelection, OpalDialogType[] types) {
		List<String> labels = new ArrayList<>();
		for (OpalDialogType type : types) {
			labels.addAll(List.of(type.labels));
		}
		return openConfirm(shell, title, message, defaultSelection, labels.toArray(new String[0]));
	}

	public static int openConfirm(Shell shell, String title, String message, int defaultSelection, String[] buttonLabels) {
		return new MessageDialog(shell, title, null, message, MessageDialog.QUESTION, defaultSelection, buttonLabels).open();
	}
}
