/*
 * Adapts a W3C DOM tree to the JFace tree provider contract: getChildren builds the child list
 * afresh on each call, getElements and hasChildren both delegate to it, and getParent walks back
 * up so a viewer can find the path to any node. Attributes have no DOM parent node, so their owner
 * element serves as their parent.
 */
package nu.alrato.breadcrumb.xml;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * DOM tree: a document's child is its root element, an element's children are its attributes and
 * then its child elements. Text is shown in the element's label, so text nodes are not children.
 */
public class XMLContentProvider implements ITreeContentProvider {

	/**
	 * Holds no state, so one shared instance can serve every viewer.
	 */
	public static final XMLContentProvider DEFAULT = new XMLContentProvider();

	@Override
	public Object[] getElements(Object inputElement) {
		return getChildren(inputElement);
	}

	@Override
	public Object[] getChildren(Object parentElement) {
		final List<Node> children = new ArrayList<Node>();
		if (parentElement instanceof Document) {
			children.add(((Document) parentElement).getDocumentElement());
		} else if (parentElement instanceof Element) {
			final NamedNodeMap attributes = ((Element) parentElement).getAttributes();
			for (int i = 0; i < attributes.getLength(); i++) {
				children.add(attributes.item(i));
			}
			final NodeList list = ((Element) parentElement).getChildNodes();
			for (int i = 0; i < list.getLength(); i++) {
				if (list.item(i) instanceof Element) children.add(list.item(i));
			}
		}
		// Any other input, such as null, an attribute or a text node, yields an empty array, so
		// attributes are always leaves.
		return children.toArray();
	}

	@Override
	public Object getParent(Object element) {
		if (element instanceof Attr) return ((Attr) element).getOwnerElement();
		if (element instanceof Node) return ((Node) element).getParentNode();
		return null;
	}

	@Override
	public boolean hasChildren(Object element) {
		return getChildren(element).length > 0;
	}

}
