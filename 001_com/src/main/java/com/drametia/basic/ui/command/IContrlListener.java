/*
 * Consulted by EnhancedCommandHistory.execute: unRedo true runs commands directly, then calc.
 */
package com.drametia.basic.ui.command;

public interface IContrlListener {

	public boolean unRedo();

	public void calc();

}
