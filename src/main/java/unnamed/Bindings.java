package unnamed;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.Path;

import javax.swing.JLabel;

/**
 * Binds labels to what they show: a click opens the folder, file or address.
 */
public final class Bindings {

    private Bindings() {
    }

    /** Makes a click on the label open the target (a {@link Path}, {@link URL} or {@link URI}). */
    public static void bind(Component owner, JLabel label, Object target) {
        if (target == null || !Desktop.isDesktopSupported())
            return;
        label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        label.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                try {
                    if (target instanceof Path path)
                        Desktop.getDesktop().open(path.toFile());
                    else
                        Desktop.getDesktop().browse(target instanceof URL url ? url.toURI() : URI.create(target.toString()));
                } catch (IOException | java.net.URISyntaxException | UnsupportedOperationException ex) {
                    Log.logger.warn(owner.getName() + ": " + ex.getMessage());
                }
            }
        });
    }
}
