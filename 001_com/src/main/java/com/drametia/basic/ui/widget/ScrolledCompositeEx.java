/*
 * Scrolled composite that owns a FillLayout content composite and keeps its minimum size equal to
 * the content's preferred size. That size is recomputed when the composite itself resizes and on
 * demand. The static helpers let a nested control, such as an expandable section changing state,
 * ask every enclosing instance to recompute, so scroll bars follow content that grows or shrinks.
 */
package com.drametia.basic.ui.widget;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.events.ExpansionEvent;
import org.eclipse.ui.forms.widgets.ExpandableComposite;

public class ScrolledCompositeEx extends ScrolledComposite {

	/**
	 * Walks all ancestors rather than stopping at the nearest, so nested instances are each
	 * resized, innermost first.
	 */
	public static void resizeScrolledCompositeEx(Control control) {
		Control parent = control.getParent();
		while (parent != null) {
			if (parent instanceof ScrolledCompositeEx) {
				ScrolledCompositeEx scrolledCompositeEx = (ScrolledCompositeEx) parent;
				scrolledCompositeEx.resize();
			}
			parent = parent.getParent();
		}
	}

	public static void hookResizeListener(
			ExpandableComposite expandableComposite) {
		expandableComposite.addExpansionListener(new ExpansionAdapter() {
			@Override
			public void expansionStateChanged(ExpansionEvent e) {
				resizeScrolledCompositeEx(expandableComposite);
			}
		});
	}

	private Composite content;

	public ScrolledCompositeEx(Composite parent) {
		this(parent, SWT.V_SCROLL | SWT.H_SCROLL);
	}

	public ScrolledCompositeEx(Composite parent, int style) {
		super(parent, style);
		// With expansion in both directions, the content fills the viewport, and scroll bars
		// appear only when the viewport is smaller than the minimum size.
		this.setAlwaysShowScrollBars(false);
		this.setExpandHorizontal(true);
		this.setExpandVertical(true);
		if (this.getVerticalBar() != null)
			this.getVerticalBar().setIncrement(10);

		addControlListener(new ControlAdapter() {

			@Override
			public void controlResized(ControlEvent e) {
				resize();
			}
		});
		content = new Composite(this, SWT.NONE);
		content.setLayout(new FillLayout());
		this.setContent(content);
	}

	public void resize() {
		// Example: content preferring 400×900 in a 300 px high viewport sets a minimum of 400×900,
		// so the vertical bar scrolls over the extra 600 px.
		this.setMinSize(content.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}

	@Override
	public Composite getContent(){
		return (Composite) super.getContent();
	}
}
