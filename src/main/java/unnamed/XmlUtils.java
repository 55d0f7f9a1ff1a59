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

	/** @return the first child element of the parent with the name; null if none */
	public static Element getChild(Element parent, String name) {
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element && name.equals(((Element) child).getTagName())) {
				return (Element) child;
			}
		}
		return null;
	}

	/** @return the number in the parent's first child element with the name; 0 if none or not a number */
	public static int readInt(Element parent, String name) {
		return NumberParser.parse(getText(parent, name), (Integer) 0);
	}

	/** @return the number in the parent's first child element with the name; the fallback if none or not one */
	public static double readDouble(Element parent, String name, double fallback) {
		return NumberParser.parse(getText(parent, name), (Double) fallback);
	}

	/** @return the text of the parent's first child element with the name; null if none */
	public static String getText(Element parent, String name) {
		Element child = getChild(parent, name);
		return child == null ? null : child.getTextContent();
	}
}
