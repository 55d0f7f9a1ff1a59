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
    public int width = 32;
    public int height = 32;
    public int margin = 3;

    private Image image = null;

    public URL getUrl() {
        return url;
    }

    public ImagePanel(URL url) {
        setOpaque(true);
        setUrl(url);
    }

    public void setUrl(URL url) {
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

    protected static Image loadImage(URL url) {
        Image i = imageCache.get(url);
        if (i == null) {
            i = Toolkit.getDefaultToolkit().createImage(url);
            imageCache.put(url, i);
        }
        return i;
    }

    private static final Map<URL, Image> imageCache = new HashMap<URL, Image>();

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        if (image != null) {
            g.drawImage(image, 0, 0, this);
        }
    }
}
