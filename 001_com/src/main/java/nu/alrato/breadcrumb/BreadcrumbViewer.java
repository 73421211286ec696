/*
 * Keeps one selected element and derives the whole tool bar from it: a new input, a new selection
 * and a refresh all end in buildItems, which disposes every item and makes one per element of
 * getPath, labelled by doUpdateItem. getPath climbs parent links from the selection to the input,
 * so the content provider must be an IStructuredContentProvider and, for parents and arrows, an
 * ITreeContentProvider; the label provider must be an ILabelProvider. A body click feeds back
 * through setSelection, and an arrow click opens a drop-down shell whose TreeViewer the subclass
 * configures; only one drop-down lives at a time.
 */
package nu.alrato.breadcrumb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nu.alrato.breadcrumb.internal.Messages;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Widget;

/**
 * A breadcrumb bar: one item for each element on the path from the input down to the selected
 * element (the input alone while nothing is selected). An item's arrow opens a drop-down tree of
 * its children, set up by {@link #configureDropDownViewer(TreeViewer, Object)}; choosing a node
 * there, or clicking an item, selects that element and fires the selection to listeners.
 */
public abstract class BreadcrumbViewer extends StructuredViewer {

	private final ToolBar toolBar;
	private Object selected;
	private ILabelProvider toolTipLabelProvider;
	private Shell dropDownShell;

	public BreadcrumbViewer(Composite parent, int style) {
		toolBar = new ToolBar(parent, style | SWT.FLAT | SWT.RIGHT);
		hookControl(toolBar);
	}

	/**
	 * Sets up the drop-down tree of the given element's children; the tree's input is that element.
	 */
	protected abstract void configureDropDownViewer(TreeViewer viewer, Object input);

	/**
	 * Labels the items' tool tips; without it an item with children tells what its arrow does.
	 */
	public void setToolTipLabelProvider(ILabelProvider toolTipLabelProvider) {
		this.toolTipLabelProvider = toolTipLabelProvider;
	}

	@Override
	public Control getControl() {
		return toolBar;
	}

	@Override
	protected void inputChanged(Object input, Object oldInput) {
		selected = null;
		buildItems();
	}

	@Override
	protected Widget doFindInputItem(Object element) {
		return equals(element, getInput()) ? toolBar : null;
	}

	@Override
	protected Widget doFindItem(Object element) {
		for (ToolItem item : toolBar.getItems()) {
			// Items carry their element as data, set in buildItems, and equals honours the
			// viewer's comparer when one is set.
			if (equals(element, item.getData())) return item;
		}
		return null;
	}

	@Override
	protected void doUpdateItem(Widget widget, Object element, boolean fullMap) {
		if (!(widget instanceof Item)) return;
		final ToolItem item = (ToolItem) widget;
		// A null text becomes empty because ToolItem.setText rejects null.
		final ILabelProvider labelProvider = (ILabelProvider) getLabelProvider();
		item.setText(labelProvider.getText(element) == null ? "" : labelProvider.getText(element)); //$NON-NLS-1$
		item.setImage(labelProvider.getImage(element));
		if (toolTipLabelProvider != null) {
			item.setToolTipText(toolTipLabelProvider.getText(element));
		} else if ((item.getStyle() & SWT.DROP_DOWN) != 0) {
			item.setToolTipText(Messages.BreadcrumbItemDropDown_Action_ToolTip);
		}
	}

	@Override
	protected List getSelectionFromWidget() {
		return selected == null ? new ArrayList<Object>() : new ArrayList<Object>(Collections.singletonList(selected));
	}

	@Override
	protected void internalRefresh(Object element) {
		buildItems();
	}

	@Override
	public void reveal(Object element) {
	}

	@Override
	protected void setSelectionToWidget(List l, boolean reveal) {
		// Only the first element of a selection is kept; a null or empty list clears it, and the
		// bar is rebuilt either way.
		selected = l == null || l.isEmpty() ? null : l.get(0);
		buildItems();
	}

	/**
	 * The input, then each element down to the selected one; an element outside the input's tree
	 * brings its own path up to its top.
	 */
	private List<Object> getPath() {
		final List<Object> path = new ArrayList<Object>();
		final Object input = getInput();
		final IStructuredContentProvider contentProvider = (IStructuredContentProvider) getContentProvider();
		Object element = selected;
		// Example: input R and selection C, whose parent is B, whose parent is R; the loop adds C,
		// puts B in front, stops at R, and the path becomes R, B, C.
		while (element != null && !equals(element, input)) {
			path.add(0, element);
			element = contentProvider instanceof ITreeContentProvider
					? ((ITreeContentProvider) contentProvider).getParent(element) : null;
		}
		// The input is prepended only when the walk reached it or nothing is selected; a walk that
		// ran past the top with a null parent, or a provider that gives no parents, leaves the
		// input out.
		if (input != null && (element != null || path.isEmpty())) path.add(0, input);
		return path;
	}

	private void buildItems() {
		if (toolBar.isDisposed()) return;
		for (ToolItem item : toolBar.getItems()) {
			item.dispose();
		}
		final ITreeContentProvider contentProvider = getContentProvider() instanceof ITreeContentProvider
				? (ITreeContentProvider) getContentProvider() : null;
		for (final Object element : getPath()) {
			// Only elements with children get an arrow, so a leaf never opens an empty drop-down.
			final boolean hasChildren = contentProvider != null && contentProvider.hasChildren(element);
			final ToolItem item = new ToolItem(toolBar, hasChildren ? SWT.DROP_DOWN : SWT.PUSH);
			item.setData(element);
			doUpdateItem(item, element, false);
			item.addListener(SWT.Selection, event -> {
				// SWT marks a click on a DROP_DOWN item's arrow with detail ARROW; a body click
				// selects the item's own element, which cuts the path back to it.
				if (event.detail == SWT.ARROW) {
					openDropDown(item);
				} else {
					setSelection(new StructuredSelection(element), true);
				}
			});
		}
		toolBar.pack();
		toolBar.getParent().layout(true, true);
	}

	private void openDropDown(ToolItem item) {
		if (dropDownShell != null && !dropDownShell.isDisposed()) dropDownShell.dispose();
		dropDownShell = new Shell(toolBar.getShell(), SWT.ON_TOP | SWT.RESIZE);
		dropDownShell.setLayout(new FillLayout());
		// The listeners below capture this local, so each acts on its own shell even after
		// dropDownShell points to a newer one.
		final Shell shell = dropDownShell;
		final TreeViewer viewer = new TreeViewer(shell, SWT.SINGLE | SWT.V_SCROLL | SWT.H_SCROLL);
		// Configured before setInput, since a TreeViewer needs its content provider in place when
		// the input is set.
		configureDropDownViewer(viewer, item.getData());
		viewer.setInput(item.getData());
		viewer.addOpenListener(event -> {
			final Object chosen = ((IStructuredSelection) event.getSelection()).getFirstElement();
			shell.dispose();
			if (chosen != null) setSelection(new StructuredSelection(chosen), true);
		});
		viewer.getControl().addListener(SWT.Traverse, event -> {
			if (event.detail == SWT.TRAVERSE_ESCAPE) shell.dispose();
		});
		// Deactivation disposes later through asyncExec, letting a running open event finish
		// first; the isDisposed check covers a shell already closed by Escape or by a choice.
		shell.addListener(SWT.Deactivate, (Event event) -> shell.getDisplay().asyncExec(() -> {
			if (!shell.isDisposed()) shell.dispose();
		}));
		final Rectangle bounds = item.getBounds();
		final Point location = toolBar.toDisplay(bounds.x, bounds.y + bounds.height);
		// Sits right below the item, as wide as the item but at least 250 pixels, and 200 pixels
		// high.
		shell.setBounds(location.x, location.y, Math.max(250, bounds.width), 200);
		shell.open();
		viewer.getControl().setFocus();
	}

}
