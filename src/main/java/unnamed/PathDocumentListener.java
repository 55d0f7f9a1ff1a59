package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Follows the source path field of the import dialog: the start button and the dialog's size follow its text.
 */
class PathDocumentListener implements DocumentListener {

    final ImageImportDialog owner;

    PathDocumentListener(ImageImportDialog owner) {
        this.owner = owner;
    }

    private void changed() {
        owner.updateStartEnabled();
        owner.resizeToFit();
    }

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
}
