package unnamed;

import java.awt.Color;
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
 * Binds labels to what they show (a click opens the folder, file or address), and text fields
 * to the listeners of their text.
 */
public final class Bindings {

    private static final Color LINK_COLOR = new Color(0, 102, 204);

    private Bindings() {
    }

    /** @return a new layout of a form's toggles: a label and a button a row */
    /** @return constraints that put a component in the cell at column x, row y of a grid bag, aligned left */
    public static java.awt.GridBagConstraints gridAt(int x, int y) {
        java.awt.GridBagConstraints c = new java.awt.GridBagConstraints();
        c.gridx = x;
        c.gridy = y;
        c.anchor = java.awt.GridBagConstraints.WEST;
        c.insets = new java.awt.Insets(2, 2, 2, 2);
        return c;
    }

    public static LayoutBuilder toggleLayout() {
        return new LayoutBuilder("wrap 2, insets 0", "[][grow]", "[]");
    }

    /** @return a new layout of a form's color and view options: a label and a button a row */
    public static LayoutBuilder colorLayout() {
        return new LayoutBuilder("wrap 2, insets 0", "[][]", "[]");
    }

    /** @return a new layout of the cell of a form's field: the field, growing, and its buttons */
    public static LayoutBuilder fieldLayout() {
        return new LayoutBuilder("insets 0, fillx", "[grow,fill][]", "[]");
    }

    /**
     * Tells the listener of every change of the field's text, once the change is done (the
     * listener may set the text again); the event's source is the field.
     */
    public static void addChangeListener(javax.swing.text.JTextComponent field, javax.swing.event.ChangeListener listener) {
        field.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {
            private void changed() {
                javax.swing.SwingUtilities.invokeLater(() -> listener.stateChanged(new javax.swing.event.ChangeEvent(field)));
            }

            @Override
            public void insertUpdate(javax.swing.event.DocumentEvent e) {
                changed();
            }

            @Override
            public void removeUpdate(javax.swing.event.DocumentEvent e) {
                changed();
            }

            @Override
            public void changedUpdate(javax.swing.event.DocumentEvent e) {
                changed();
            }
        });
    }

    /** @return the colour of the text of menu entries in the current look and feel */
    public static Color getMenuForeground() {
        Color color = javax.swing.UIManager.getColor("MenuItem.foreground");
        return color != null ? color : Color.BLACK;
    }

    /** @return the colour of the labels that open an address */
    public static Color getLinkColor() {
        return LINK_COLOR;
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
