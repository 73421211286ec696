/*
 * Composite that frames a tooltip's content in a scrolled form with a bold heading title and a
 * close button on its toolbar. The constructor builds the form at once. Callers then place their
 * widgets in getContanier(), which fills the first cell of a two-column TableWrapLayout and
 * stretches horizontally.
 */
package com.drametia.basic.ui.grid.tooltip;

import com.drametia.mole.resourcemanager.ResourceManager;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

/**
 * 工具提示的主体，包括工具栏和外框
 * 
 */
public class ToolTipBody extends Composite {
	private FormToolkit formToolkit;
	private ScrolledForm form;
	/**
	 * Kept so the close action can dispose the whole parent; GridToolTip passes the tip shell
	 * here.
	 */
	private Composite parent;
	private Grid grid;
	private Composite contanier;
	private String title;

	/**
	 * 外部设置显示内容的接口
	 * 
	 * @return
	 */
	public Composite getContanier() {
		return contanier;
	}

	/**
	 * 根据传入的标题和Grid对象和样式，生成一个主体TIP的主体对象。
	 * 
	 * @param parent
	 * @param grid
	 * @param style
	 * @param title
	 */
	public ToolTipBody(Composite parent, Grid grid, int style, String title) {
		super(parent, style);
		this.parent = parent;
		this.title = title;
		this.grid = grid;
		setLayout(new FillLayout(SWT.VERTICAL));
		createForm(this);
	}

	private void createForm(Composite c) {
		// Each body creates its own FormToolkit on this widget's display.
		formToolkit = new FormToolkit(getDisplay());
		form = formToolkit.createScrolledForm(c);
		form.setFont(ResourceManager.getFont("宋体", 9, SWT.BOLD));
		formToolkit.decorateFormHeading(form.getForm());
		form.setText(title);
		// 增加工具条
		form.getToolBarManager().removeAll();
		form.getToolBarManager().add(new CloseAction());
		form.getToolBarManager().update(true);

		TableWrapLayout layout = new TableWrapLayout();
		layout.verticalSpacing = 0;
		layout.topMargin = 5;
		layout.rightMargin = 0;
		layout.leftMargin = 5;
		layout.horizontalSpacing = 5;
		layout.bottomMargin = 0;
		// The content composite takes one cell of these two columns.
		layout.numColumns = 2;
		form.getBody().setLayout(layout);

		contanier = formToolkit.createComposite(form.getBody());
		contanier.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.TOP, 1, 1));
		contanier.setLayout(new FillLayout());

	}

	private class CloseAction extends Action {
		@Override
		public ImageDescriptor getImageDescriptor() {
			return PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(ISharedImages.IMG_TOOL_DELETE);
		}

		@Override
		public void run() {
			// Disposing the parent closes the whole tooltip; focus then goes back to the grid so
			// it receives keys again.
			parent.dispose();
			grid.setFocus();
		}

	};
}
