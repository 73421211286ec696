/*
 * Sets up a breadcrumb viewer over DOM nodes. The constructor loads four icons into an image
 * registry and then installs the XML content, label, tooltip and comparator objects. The label
 * provider looks those icons up by the KEY_ constants. The registry is disposed together with the
 * parent composite. Each drop-down tree reuses the breadcrumb's own providers, comparer, filters
 * and selection.
 */
package nu.alrato.breadcrumb.xml;

import java.io.InputStream;

import nu.alrato.breadcrumb.BreadcrumbViewer;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class XMLBreadcrumbViewer extends BreadcrumbViewer {

	/**
	 * Each key is also a path that getResourceAsStream resolves relative to this class's package,
	 * so the icons must sit in an icons folder beside it.
	 */
	public static final String KEY_DOCUMENT = "icons/document.gif"; //$NON-NLS-1$
	public static final String KEY_ATTRIBUTE = "icons/attribute.gif"; //$NON-NLS-1$
	public static final String KEY_ELEMENT = "icons/element.gif"; //$NON-NLS-1$
	public static final String KEY_OBJECT = "icons/object.gif"; //$NON-NLS-1$
	
	private final ImageRegistry registry;

	public XMLBreadcrumbViewer(Composite parent, int style) {
		super(parent, style);
		
		final Display display = parent.getDisplay();
		registry = new ImageRegistry(display);
		registry.put(KEY_DOCUMENT, loadImage(display, KEY_DOCUMENT));
		registry.put(KEY_ATTRIBUTE, loadImage(display, KEY_ATTRIBUTE));
		registry.put(KEY_ELEMENT, loadImage(display, KEY_ELEMENT));
		registry.put(KEY_OBJECT, loadImage(display, KEY_OBJECT));
		setContentProvider(XMLContentProvider.DEFAULT);
		setLabelProvider(new XMLLabelProvider(registry));
		setToolTipLabelProvider(new XMLTooltipLabelProvider());
		setComparator(XMLViewerComparator.DEFAULT);

		// Disposal is tied to the parent composite rather than to this viewer, so the images live
		// as long as the parent does.
		parent.addListener(SWT.Dispose, new Listener() {
			@Override
			public void handleEvent(Event event) {
				registry.dispose();
			}
		});
	}

	@Override
	protected void configureDropDownViewer(TreeViewer viewer, Object input) {
		viewer.setContentProvider(getContentProvider());
		viewer.setLabelProvider(getLabelProvider());
		viewer.setComparator(getComparator());
		viewer.setComparer(getComparer());
		viewer.setFilters(getFilters());
		// Copying the selection makes the drop-down open on the element the breadcrumb currently
		// shows.
		viewer.setSelection(getSelection());
	}

	/**
	 * Returns null when the resource is absent or any exception occurs while reading it.
	 */
	private Image loadImage(Display display, String path) {
		Image image = null;
		try {
			final InputStream stream = getClass().getResourceAsStream(path);
			if (stream != null) {
				image = new Image(display, stream);
				stream.close();
			}
		} catch (Exception e) {
			// ignore
		}
		return image;
	}

}
