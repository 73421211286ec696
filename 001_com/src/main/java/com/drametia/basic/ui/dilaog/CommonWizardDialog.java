/*
 * Wraps a JFace WizardDialog to restyle it. It paints the dialog area, button bar, buttons and
 * progress labels with shared container colours, centres the shell, and rescales its bounds when
 * DPI scaling is on. With createTitleArea false it keeps the title area JFace builds but lays the
 * work area over it, and the two-argument constructor keeps the title area.
 */
package com.drametia.basic.ui.dilaog;

import com.drametia.basic.ui.util.ColorUtils;
import com.drametia.basic.ui.util.DPIScaleUtils;
import com.drametia.basic.ui.util.DialogUtil;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.ProgressMonitorPart;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Wizard 公共向导对话框
 * 
 */
public class CommonWizardDialog extends WizardDialog {

	public CommonWizardDialog(Shell parentShell, IWizard newWizard) {
		this(parentShell, newWizard, true);
	}

	/**
	 * Read in createContents, so it must be set in the constructor before the shell is built.
	 */
	private final boolean createTitleArea;

	public CommonWizardDialog(Shell parentShell, IWizard newWizard, boolean createTitleArea) {
		super(parentShell, newWizard);
		this.createTitleArea = createTitleArea;
	}

	@Override
	protected Control createContents(Composite parent) {
		Control contents = super.createContents(parent);
		if (!createTitleArea) {
			// JFace always builds the title area: the work area takes its place on top of it
			Composite workArea = getDialogArea().getParent();
			((FormData) workArea.getLayoutData()).top = new FormAttachment(0);
			// The work area's FormData is re-attached to the parent's top edge, and the area is
			// raised above its siblings in drawing order so it covers the title area.
			workArea.moveAbove(null);
		}
		return contents;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		ColorUtils.setControlBackground(composite);
		return composite;
	}

	@Override
	protected Control createButtonBar(Composite parent) {
		Control control = super.createButtonBar(parent);
		control.setBackground(ColorUtils.COLOR_CONTROL_CONTAINER);
		return control;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// change a color of button bar created by super class
		super.createButtonsForButtonBar(parent);
		parent.setBackground(ColorUtils.COLOR_CONTROL_CONTAINER);
	}

	@Override
	protected Button createButton(Composite parent, int id, String label, boolean defaultButton) {
		Button button = super.createButton(parent, id, label, defaultButton);
		button.setBackground(ColorUtils.COLOR_CONTROL_CONTAINER);
		return button;
	}

	@Override
	protected ProgressMonitorPart createProgressMonitorPart(Composite composite, GridLayout pmlayout) {
		ProgressMonitorPart progressMonitorPart = super.createProgressMonitorPart(composite, pmlayout);
		progressMonitorPart.setBackground(ColorUtils.COLOR_CONTROL_CONTAINER);
		// Only Label children get the colour; other controls of the progress part keep their own
		// background.
		for (Control control : progressMonitorPart.getChildren()) {
			if (control instanceof Label) {
				control.setBackground(ColorUtils.COLOR_CONTROL_CONTAINER);
			}
		}
		return progressMonitorPart;
	}

	@Override
	protected Point getInitialLocation(Point initialSize) {
		return DialogUtil.getCenterInitialLocation(initialSize);
	}

	@Override
	protected void initializeBounds() {
		super.initializeBounds();
		// The JFace bounds are replaced only when scaling is needed. The size is scaled first
		// because the centred location is computed from it, and the resulting rectangle is then
		// constrained to the display.
		if (DPIScaleUtils.NEED_SCALE) {
			Shell shell = this.getShell();
			if (shell != null) {
				Point size = this.getInitialSize();
				size = DPIScaleUtils.scaleShellSize(size);
				Point location = this.getInitialLocation(size);
				Rectangle bounds = this.getConstrainedShellBounds(new Rectangle(location.x, location.y, size.x, size.y));
				shell.setBounds(bounds);
			}
		}
	}

	@Override
	public Button getButton(int id) {
		// Widens the inherited protected getButton to public so code outside the dialog can reach
		// a button by its id.
		return super.getButton(id);
	}

}
