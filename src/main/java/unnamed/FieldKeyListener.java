package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Applies the search of a {@link FilterField} as its text is typed, and clears it when the text
 * is deleted; Escape is handled by the field itself.
 */
public class FieldKeyListener extends KeyAdapter {

    private final FilterField field;

    public FieldKeyListener(FilterField field) {
        this.field = field;
    }

    /** A key typed while the hint is shown (Escape puts it back in a focused field) replaces the hint. */
    @Override
    public void keyTyped(KeyEvent e) {
        if (field.input.getText().equals(field.defaultText)) {
            field.input.setText("");
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
        // keys that do not change the text
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE || e.isActionKey() || e.getKeyChar() == KeyEvent.CHAR_UNDEFINED) {
            return;
        }
        if (field.input.getText().trim().isEmpty()) {
            field.reset();
            field.input.setText("");
        } else {
            field.onInputCommitted();
        }
    }
}
