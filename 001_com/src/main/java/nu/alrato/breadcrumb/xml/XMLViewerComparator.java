/*
 * Ranks nodes by category alone, attributes 0 and all others 1; compare returns the difference,
 * for example -1 for an attribute against an element and 0 for two elements.
 */
package nu.alrato.breadcrumb.xml;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.w3c.dom.Attr;

/**
 * Attributes come before child elements; within each group the document order is kept.
 */
public class XMLViewerComparator extends ViewerComparator {

	public static final XMLViewerComparator DEFAULT = new XMLViewerComparator();

	@Override
	public int category(Object element) {
		return element instanceof Attr ? 0 : 1;
	}

	@Override
	public int compare(Viewer viewer, Object e1, Object e2) {
		return category(e1) - category(e2);
	}

}
