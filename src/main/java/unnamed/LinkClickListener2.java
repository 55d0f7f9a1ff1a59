package unnamed;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Opens an address in the browser when its label is clicked.
 */
class LinkClickListener2 extends MouseAdapter {

    private final Component owner;

    private final String url;

    /**
     * @param owner the window the label is in
     * @param url   the address
     */
    LinkClickListener2(Component owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void mouseEntered(MouseEvent event) {
        event.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        try {
            if (!Desktop.isDesktopSupported())
                throw new UnsupportedOperationException("no desktop");
            Desktop.getDesktop().browse(new URI(url));
        } catch (IOException | URISyntaxException | UnsupportedOperationException e) {
            Log.logger.warn(owner.getName() + ": " + url + ": " + e.getMessage());
        }
    }
}
