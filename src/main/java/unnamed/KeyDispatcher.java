package unnamed;

import java.awt.GraphicsEnvironment;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sees every key before the focused component does, and asks its filters about it, the last added
 * first. A filter that accepts the key (a focused input taking what is typed) lets it go its normal
 * way, and no other filter sees it. Otherwise, on a key press, the first filter that accepts the
 * stroke claims it: a {@link ComboField} whose shortcut it is gets the focus and opens, and the key
 * goes no further. An exclusive filter is the last one asked.
 */
final class KeyDispatcher implements KeyEventDispatcher {

    private static KeyDispatcher installed;

    private final List<KeyHandler> filters = new CopyOnWriteArrayList<>();

    private KeyDispatcher() {
    }

    /** @return the dispatcher of the program's keys, installed on first use; none without a keyboard */
    static synchronized Optional<KeyDispatcher> current() {
        if (installed == null && !GraphicsEnvironment.isHeadless()) {
            installed = new KeyDispatcher();
            KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(installed);
        }
        return Optional.ofNullable(installed);
    }

    void addFilter(KeyHandler filter) {
        filters.add(0, filter);
    }

    void removeFilter(KeyHandler filter) {
        filters.remove(filter);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        for (KeyHandler filter : filters) {
            if (filter.acceptKey(e)) {
                return false;
            }
        }
        if (e.getID() != KeyEvent.KEY_PRESSED) {
            return false;
        }
        KeyStrokeEvent stroke = new KeyStrokeEvent(e);
        for (KeyHandler filter : filters) {
            if (filter.acceptsStroke(stroke)) {
                stroke.consume();
                if (filter instanceof KeyFilter) {
                    ((KeyFilter) filter).owner.open();
                }
                e.consume();
                return true;
            }
            if (filter.isExclusive()) {
                break;
            }
        }
        return false;
    }
}
