/*
 * Builds a tooltip path for a DOM node by walking up its parents, prepending a backslash and each
 * node's name, and stopping at the parentless root. An element b under a under the document
 * therefore reads XML Document\a\b.
 */
package nu.alrato.breadcrumb.xml;

import org.eclipse.jface.viewers.LabelProvider;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class XMLTooltipLabelProvider extends LabelProvider {

	@Override
	public String getText(Object element) {
		if (element instanceof Document) {
			return "XML Document"; //$NON-NLS-1$
		} else if (element instanceof Node) {
			Node node = (Node) element;
			StringBuffer buffer = new StringBuffer();
			while (node != null && node.getParentNode() != null) {
				buffer.insert(0, node.getNodeName());
				buffer.insert(0, '\\');
				node = node.getParentNode();
			}
			buffer.insert(0, "XML Document"); //$NON-NLS-1$
			return buffer.toString();
		} else {
			return super.getText(element);
		}
	}

}
