package unnamed;

import java.awt.event.KeyEvent;
import java.util.EventObject;

import javax.swing.KeyStroke;

/**
 * A key press as a stroke (key and modifiers) that the {@link KeyDispatcher}'s filters may claim.
 */
public class KeyStrokeEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final KeyStroke stroke;

    private boolean consumed;

    public KeyStrokeEvent(KeyEvent event) {
        super(event.getSource());
        stroke = KeyStroke.getKeyStrokeForEvent(event);
    }

    /** @return whether the stroke is the shortcut */
    public boolean matches(KeyStroke shortcut) {
        return shortcut != null && shortcut.equals(stroke);
    }

    /** Marks the stroke claimed. */
    public void consume() {
        consumed = true;
    }

    public boolean isConsumed() {
        return consumed;
    }
}
