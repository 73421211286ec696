/*
 * Turns DOM nodes into breadcrumb labels and icons. getImage picks a registry icon by node type.
 * getText builds a label through formatText as the name followed by the value in parentheses.
 * Objects that are not DOM nodes fall back to the superclass text and the generic object icon.
 */
package nu.alrato.breadcrumb.xml;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Image;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class XMLLabelProvider extends ColumnLabelProvider {

	private final ImageRegistry registry;

	public XMLLabelProvider(ImageRegistry registry) {
		this.registry = registry;
	}

	@Override
	public Image getImage(Object element) {
		// With no registry, no element gets an icon.
		if (registry == null) return null;
		
		if (element instanceof Document) {
			return registry.get(XMLBreadcrumbViewer.KEY_DOCUMENT);
		} else if (element instanceof Attr) {
			return registry.get(XMLBreadcrumbViewer.KEY_ATTRIBUTE);
		} else if (element instanceof Element) {
			return registry.get(XMLBreadcrumbViewer.KEY_ELEMENT);
		} else {
			return registry.get(XMLBreadcrumbViewer.KEY_OBJECT);
		}
	}

	@Override
	public String getText(Object element) {
		if (element instanceof Document) {
			return "XML Document"; //$NON-NLS-1$
		} else if (element instanceof Attr) {
			final Attr attribute = (Attr) element;
			String name = attribute.getName();
			String value = attribute.getValue();
			return formatText(name, value);
		} else if (element instanceof Element) {
			final Element ele = (Element) element;
			String name = ele.getNodeName();
			String value = null;
			final NodeList list = ele.getChildNodes();
			// Only an element whose sole child is a Text node shows its text. For <a>x</a> the
			// label is "a (x)", while <a><b/>x</a> gives just "a".
			if (list != null && list.getLength() == 1
					&& list.item(0) instanceof Text) {
				value = ele.getTextContent();
			}
			return formatText(name, value);
		} else if (element instanceof Node) {
			final Node node = (Node) element;
			final String name = node.getNodeName();
			final String value = node.getNodeValue();
			return formatText(name, value);
		} else {
			return super.getText(element);
		}
	}

	/**
	 * Joins the parts as name (value) and drops a null part. A null value returns the name even
	 * when the name is null too.
	 */
	private String formatText(String name, String value) {
		if (value == null) {
			return name;
		} else if (name == null) {
			return value;
		} else {
			return new StringBuilder(name).append(" (") //$NON-NLS-1$
					.append(value).append(")") //$NON-NLS-1$
					.toString();
		}
	}

}
