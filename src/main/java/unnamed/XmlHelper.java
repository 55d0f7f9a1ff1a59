package unnamed;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads child elements of DOM elements.
 */
public final class XmlHelper {

	private XmlHelper() {
	}

	/** @return the first child element of the parent with the tag name, or null */
	public static Element getChildElement(Element parent, String tagName) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && tagName.equals(((Element) node).getTagName()))
				return (Element) node;
		}
		return null;
	}

	/** @return the trimmed text of the first child element of the parent with the tag name, or null */
	public static String getChildText(Element parent, String tagName) {
		Element child = getChildElement(parent, tagName);
		return child == null ? null : child.getTextContent().trim();
	}
}
