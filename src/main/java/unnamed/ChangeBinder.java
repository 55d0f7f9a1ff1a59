package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Binds listeners to Swing components.
 */
public final class ChangeBinder {

    private ChangeBinder() {
    }

    /**
     * Tells the listener of every change of the field's text. It is told after the change is
     * done, so it may set the text itself.
     */
    public static void bind(JTextComponent field, ChangeListener listener) {
        field.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                changed();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                changed();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                changed();
            }

            private void changed() {
                EventQueue.invokeLater(() -> listener.stateChanged(new ChangeEvent(field)));
            }
        });
    }

    /**
     * Colours the text of a component after a state: 0 normal, 1 good (green), 2 warning (orange),
     * 3 error (red).
     */
    public static void setStatus(JComponent component, int state) {
        Color color;
        switch (state) {
        case 1:
            color = new Color(0, 128, 0);
            break;
        case 2:
            color = new Color(200, 110, 0);
            break;
        case 3:
            color = new Color(200, 0, 0);
            break;
        default:
            color = null; // the look and feel's colour
            break;
        }
        component.setForeground(color);
    }

    /**
     * @return a colour that reads well with the given one, of the same hue: a pale tint of a
     *         dark colour, a deep shade of a light one (text and its background)
     */
    public static Color deriveColor(Color color) {
        double luminance = (0.299 * color.getRed() + 0.587 * color.getGreen() + 0.114 * color.getBlue()) / 255;
        if (luminance < 0.5)
            return new Color(color.getRed() + (255 - color.getRed()) * 4 / 5,
                    color.getGreen() + (255 - color.getGreen()) * 4 / 5,
                    color.getBlue() + (255 - color.getBlue()) * 4 / 5);
        return new Color(color.getRed() * 3 / 10, color.getGreen() * 3 / 10, color.getBlue() * 3 / 10);
    }

    /** Enables or disables a component and all components inside it. */
    public static void setEnabledDeep(Component component, boolean enabled) {
        component.setEnabled(enabled);
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                setEnabledDeep(child, enabled);
            }
        }
    }
}
