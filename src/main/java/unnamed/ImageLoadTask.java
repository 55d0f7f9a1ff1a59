package unnamed;

import java.awt.Component;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingWorker;

/** Loads an image resource in the background and shows it in a label; the fallback icon when it is not found. */
public class ImageLoadTask extends SwingWorker<Icon, Void> {

    private final Component owner;
    private final Icon fallback;
    private final String resource;
    private final JLabel label;

    public ImageLoadTask(Component owner, Icon fallback, String resource, JLabel label) {
        this.owner = owner;
        this.fallback = fallback;
        this.resource = resource;
        this.label = label;
    }

    @Override
    protected Icon doInBackground() {
        URL url = ImageLoadTask.class.getResource(resource);
        return url == null ? fallback : new ImageIcon(url);
    }

    @Override
    protected void done() {
        try {
            label.setIcon(get());
        } catch (Exception e) {
            Log.logger.error(Log.describe(e));
        }
        owner.repaint();
    }
}
