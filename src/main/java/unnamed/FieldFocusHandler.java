package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Clears the hint of a {@link FilterField}'s input when it gets the focus, and puts it back
 * when the focus leaves an empty input.
 */
public class FieldFocusHandler extends FocusAdapter {

    private final FilterField field;

    public FieldFocusHandler(FilterField field) {
        this.field = field;
    }

    @Override
    public void focusGained(FocusEvent e) {
        if (field.input.getText().equals(field.defaultText)) {
            field.input.setText("");
        }
    }

    @Override
    public void focusLost(FocusEvent e) {
        if (field.input.getText().trim().isEmpty()) {
            field.reset();
        }
    }
}
