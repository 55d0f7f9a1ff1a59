package unnamed;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Keeps a text view on its model: when the whole text is replaced (files opened), the view shows its start.
 */
public class DocumentModelListener implements DocumentListener {

    private final DocumentModel model;

    private final JTextComponent host;

    public DocumentModelListener(DocumentModel model, JTextComponent host) {
        this.model = model;
        this.host = host;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        if (model.isReplacing() && host.getDocument() == model)
            SwingUtilities.invokeLater(() -> host.setCaretPosition(0)); // after the view's caret has taken the insert
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
    }
}
