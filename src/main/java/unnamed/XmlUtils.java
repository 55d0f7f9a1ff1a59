package unnamed;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * DOM helpers.
 */
public class XmlUtils {

	private XmlUtils() {
	}

	/** Finds the element with the given id attribute in the tree under {@code root}, root included; null if none. */
	public static Element findElement(Element root, String id) {
		if (id.equals(root.getAttribute("id"))) {
			return root;
		}
		for (Node child = root.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				Element found = findElement((Element) child, id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
