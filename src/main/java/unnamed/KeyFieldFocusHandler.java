package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Selects the whole key field of the licence key dialog when it gets the focus, so
 * that typing or pasting a key replaces the sample text.
 */
public class KeyFieldFocusHandler extends FocusAdapter {

    private final KeyEntryDialog dialog;

    public KeyFieldFocusHandler(KeyEntryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void focusGained(FocusEvent event) {
        dialog.enteredKeyField.selectAll();
    }
}
