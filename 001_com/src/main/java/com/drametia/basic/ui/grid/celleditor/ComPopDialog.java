/*
 * Popup dialog with only a border and no button bar that closes itself whenever its shell is
 * deactivated, such as by a click elsewhere. Its position and size can be fixed by the caller
 * before opening; unset values fall back to CommonDialog's defaults.
 */
package com.drametia.basic.ui.grid.celleditor;

import com.drametia.basic.ui.util.CommonDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public class ComPopDialog extends CommonDialog implements IPopDialogFetcher {

	private Point iniPosPoint;
	private Point dialogSize;
    
	
	public ComPopDialog(Shell parentShell) {
		super(parentShell);
		setShellStyle(SWT.BORDER);
	}

	/**
	 * Always null here; subclasses provide the selected value.
	 */
	@Override
	public String getValue() {
		return null;
	}
	
	public void setIniPosition(Point point){
		this.iniPosPoint = point;
	}
	
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		addDeactiveListiner(newShell);
	}
	
	/**
	 * Closing on Deactivate makes the popup dismiss as soon as focus leaves it.
	 */
	public void addDeactiveListiner(Shell newShell){
		newShell.addListener(SWT.Deactivate, new Listener() {
			
			@Override
			public void handleEvent(Event event) {
				close();
			}
		});
	}
	
	/**
	 * Uses the point set through setIniPosition when one was given before opening.
	 */
	@Override
	protected Point getInitialLocation(Point initialSize) {
		if(iniPosPoint != null){
			return iniPosPoint;
		}else{
			return super.getInitialLocation(initialSize);
		}
	}
	
	public void setDialogSize(Point dialogSize) {
		this.dialogSize = dialogSize;
	}
	
	public Point getDialogSize() {
		return dialogSize;
	}
	
	@Override
	protected Point getInitialSize() {
		if(dialogSize != null){
			return dialogSize;
		}else{
			return super.getInitialSize();
		}
	}
	
	/**
	 * Returning null means no OK or Cancel buttons are created.
	 */
	@Override
	protected Control createButtonBar(Composite parent) {
		return null;
	}
}
