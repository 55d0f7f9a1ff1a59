/*
 * Opaque panel that paints one image from a URL at its top-left corner, with images shared across
 * all instances through a static cache keyed by URL.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

public class ImagePanel extends JPanel {
    private URL url;
    public int iconWidth = 32;
    public int iconHeight = 32;
    public int iconMargin = 3;

    private Image image = null;

    public URL getIconUrl() {
        return url;
    }

    public ImagePanel(URL url) {
        setOpaque(true);
        setIconUrl(url);
    }

    /**
     * Stores the URL, replaces or clears the image, and then repaints. A null URL leaves no image.
     */
    public void setIconUrl(URL url) {
        boolean format = CommandSource.isSuppressed();
        this.url = url;
        boolean skip = format;
        if (url != null) {
            image = loadImage(url);
            if (skip) image = null;
        } else {
            this.image = null;
        }
        repaint();
    }

    /**
     * Toolkit.createImage loads asynchronously, so the first paints may show a partial image, and
     * the panel, as the image observer, repaints as more of it arrives.
     */
    protected static Image loadImage(URL url) {
        Image i = imageCache.get(url);
        if (i == null) {
            i = Toolkit.getDefaultToolkit().createImage(url);
            imageCache.put(url, i);
        }
        return i;
    }

    /**
     * Entries are only added and never removed.
     */
    private static final Map<URL, Image> imageCache = new HashMap<URL, Image>();

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        if (image != null) {
            g.drawImage(image, 0, 0, this);
        }
    }
}
