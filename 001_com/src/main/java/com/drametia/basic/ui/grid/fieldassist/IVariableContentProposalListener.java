package com.drametia.basic.ui.grid.fieldassist;

/**
 * This listener will be notified when the
 * {@link VariableContentAdapter}'s content proposal popup shows and
 * closes.
 */

public interface IVariableContentProposalListener {
	/**
	 * Invoked when the proposal popup is made visible.
	 */
	public void proposalPopupOpened(VariableContentAdapter adapter);

	/**
	 * Invoked when the proposal popup has been closed.
	 */
	public void proposalPopupClosed(VariableContentAdapter adapter);
}
