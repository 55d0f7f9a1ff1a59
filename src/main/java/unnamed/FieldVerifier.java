package unnamed;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

/**
 * Checks the import dialog's fields as the focus leaves one: the start button follows whether all are filled.
 */
class FieldVerifier extends InputVerifier {

    final ImageImportDialog owner;

    FieldVerifier(ImageImportDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean verify(JComponent input) {
        owner.updateStartEnabled();
        return true;
    }
}
