package unnamed;

import javax.swing.JComboBox;
import javax.swing.KeyStroke;

/**
 * A combo box with a shortcut: while it is showing, pressing the shortcut anywhere in the program
 * gives it the focus and opens its list (see {@link KeyDispatcher}).
 */
public class ComboField<E> extends JComboBox<E> {

    private static final long serialVersionUID = 1L;

    final KeyStroke shortcut;

    private final KeyFilter keyFilter = new KeyFilter(this);

    /**
     * @param shortcut the stroke that opens the combo, as {@link KeyStroke#getKeyStroke(String)} reads it
     * @param items the choices
     */
    @SafeVarargs
    public ComboField(String shortcut, E... items) {
        super(items);
        this.shortcut = KeyStroke.getKeyStroke(shortcut);
    }

    @Override
    public void addNotify() {
        super.addNotify();
        KeyDispatcher.current().ifPresent(d -> d.addFilter(keyFilter));
    }

    @Override
    public void removeNotify() {
        KeyDispatcher.current().ifPresent(d -> d.removeFilter(keyFilter));
        super.removeNotify();
    }

    /** Takes the focus and opens the list. */
    void open() {
        requestFocusInWindow();
        if (isShowing()) {
            showPopup();
        }
    }
}
