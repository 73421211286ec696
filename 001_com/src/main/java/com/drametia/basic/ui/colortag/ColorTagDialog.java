/*
 * Opens a borderless 190x290 popup that holds a ColorGridComposite and returns the tag the user
 * picks. A grid selection records the focused row's ColorTag and closes the dialog; losing focus
 * also closes it and leaves getSelCTag null. Subclasses can fill the top and bottom areas through
 * createColorTagTopPart and createColorTagBottomPart, which return null here.
 */
package com.drametia.basic.ui.colortag;

import com.drametia.basic.ui.util.CommonDialog;

import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class ColorTagDialog extends CommonDialog {

	private ColorTag selCTag = null;
	private String defRGB=null;

	@Override
	protected void paintDialogControl(Composite composite) {
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite cmpContainer = (Composite) super.createDialogArea(parent);
		cmpContainer.setLayout(new FillLayout());


		// defRGB is set in the constructor before open builds this area, so the grid can preselect
		// the matching tag.
		ColorGridComposite grdColor=new ColorGridComposite(cmpContainer,defRGB) {
			@Override
			public Control createTopPart(Composite parent) {
				return ColorTagDialog.this.createColorTagTopPart(parent);
			}

			@Override
			public Composite createBottomPart(Composite parent) {
				return ColorTagDialog.this.createColorTagBottomPart(parent);
			}
		};
		getShell().addListener(SWT.Deactivate, e->{
			close();
		});
		grdColor.getGrid().addListener(SWT.Selection, e->{
			Grid grid = (Grid) e.widget;
			GridItem focusItem=grid.getFocusItem();
			if(focusItem!=null) {
				selCTag=(ColorTag) focusItem.getData();
			}
			close();
		});
		return cmpContainer;
	}


	protected Composite createColorTagBottomPart(Composite parent) {
		return null;
	}

	protected Control createColorTagTopPart(Composite parent) {
		return null;
	}

	public ColorTag getSelCTag() {
		return selCTag;
	}

	/**
	 * Returning null gives the dialog no button bar, so picking a row is the only way to make a
	 * choice.
	 */
	@Override
	protected Control createButtonBar(Composite parent) {
		return null;
	}

	public ColorTagDialog(Shell parentShell, Point iniLoc,String defRGB) {
		super(parentShell, null, null, iniLoc);
		this.defRGB=defRGB;
		setShellStyle(SWT.NO_TRIM);
	}

	@Override
	public int open() {
		int open = super.open();
		return open;
	}

	@Override
	protected Point getInitialSize() {
		return new Point(190, 290);
	}


}
