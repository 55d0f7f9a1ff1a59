package unnamed;

import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * The text of the file dock: what the files opened hold, as the user edits it.
 */
public class DocumentModel extends PlainDocument {

    /** @return all the text */
    public String getText() {
        try {
            return getText(0, getLength());
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether {@link #setText} is replacing the text (files opened), not the user typing. */
    private boolean replacing;

    /** Replaces all the text. */
    public void setText(String text) {
        replacing = true;
        try {
            replace(0, getLength(), text, null);
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        } finally {
            replacing = false;
        }
    }

    boolean isReplacing() {
        return replacing;
    }
}
