/*
 * Listens to the key field's document and, after any insertion, removal or attribute change,
 * recomputes the OK button's enabled state from the field's current text.
 */
package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Enables the OK button of the licence key dialog while the key field holds text.
 */
public class KeyFieldDocumentHandler implements DocumentListener {

    private final KeyEntryDialog dialog;

    public KeyFieldDocumentHandler(KeyEntryDialog dialog) {
        this.dialog = dialog;
    }

    private void update() {
        // Skipped while the dialog has no OK button yet; text that CollectionUtils.isBlank judges
        // blank disables the button.
        if (dialog.okButton != null)
            dialog.okButton.setEnabled(!CollectionUtils.isBlank(dialog.enteredKeyField.getText()));
    }

    @Override
    public void insertUpdate(DocumentEvent event) {
        update();
    }

    @Override
    public void removeUpdate(DocumentEvent event) {
        update();
    }

    @Override
    public void changedUpdate(DocumentEvent event) {
        update();
    }
}
