package unnamed;

import java.awt.Rectangle;
import java.net.URL;
import java.nio.file.Paths;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;

/**
 * Shows the HTML page of a site node; a link to another local page opens that page in the same site page.
 */
public class HtmlPane extends JEditorPane {

    private static final long serialVersionUID = 1L;

    public HtmlPane(SitePageView page) {
        setContentType("text/html");
        setEditable(false);
        addHyperlinkListener(e -> {
            URL url = e.getURL();
            if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED || url == null
                    || !"file".equals(url.getProtocol()))
                return;
            try {
                page.loadPath(Paths.get(url.toURI()));
                page.updateView();
            } catch (Exception ex) {
                Log.logger.error(Log.describe(ex));
            }
        });
    }

    /** Scrolls the page to the height, in pixels from its top; a negative height scrolls to the top. */
    public void setScrollPosition(int y) {
        scrollRectToVisible(new Rectangle(0, Math.max(0, y), 1, getVisibleRect().height));
    }
}
