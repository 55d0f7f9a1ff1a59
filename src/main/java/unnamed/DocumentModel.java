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

    /** Replaces all the text. */
    public void setText(String text) {
        try {
            replace(0, getLength(), text, null);
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
    }
}
