package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Filters the list of the shared-files dialog again as the user types in its filter field.
 */
public class DocumentChangeListener implements DocumentListener {

    final ImportDialog2 owner;

    public DocumentChangeListener(ImportDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        owner.refresh();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        owner.refresh();
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        owner.refresh();
    }
}
