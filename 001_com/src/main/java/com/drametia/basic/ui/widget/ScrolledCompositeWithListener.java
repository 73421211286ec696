/*
 * Scrolled composite that keeps a list of property change listeners and passes each event given to
 * firePropertyChangeListener to every one of them in turn.
 */
package com.drametia.basic.ui.widget;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.widgets.Composite;

/**
 * 可通知属性变化的滚动面板
 */
public class ScrolledCompositeWithListener extends ScrolledCompositeEx {

	/**
	 * The no-argument ListenerList compares by equality and skips duplicates, so a listener added
	 * twice is notified only once.
	 */
	private final ListenerList<IPropertyChangeListener> listeners = new ListenerList<>();

	public ScrolledCompositeWithListener(Composite parent, int style) {
		super(parent, style);
	}

	public void addPropertyChangeListener(IPropertyChangeListener listener) {
		listeners.add(listener);
	}

	public void firePropertyChangeListener(PropertyChangeEvent event) {
		for (IPropertyChangeListener listener : listeners) {
			listener.propertyChange(event);
		}
	}
}
