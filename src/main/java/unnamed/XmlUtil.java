package unnamed;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Small helpers for reading XML elements.
 */
public final class XmlUtil {

    private XmlUtil() {
    }

    /** @return the text of the first child element with the name, or null when there is none */
    public static String getChildText(Element parent, String name) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && name.equals(((Element) child).getTagName())) {
                return child.getTextContent();
            }
        }
        return null;
    }
}
