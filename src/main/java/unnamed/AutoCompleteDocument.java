package unnamed;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * The text of a font combo box's editor: what is typed is completed with the first font family that begins
 * with it, the completed part selected, and that family is chosen in the combo box.
 */
class AutoCompleteDocument extends PlainDocument {
    private static final long serialVersionUID = 1L;

    final AutoCompleteEditor owner;
    private boolean completing;

    AutoCompleteDocument(AutoCompleteEditor owner) {
        this.owner = owner;
    }

    @Override
    public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
        super.insertString(offset, text, attributes);
        if (completing || text == null || text.isEmpty())
            return;
        String typed = getText(0, getLength());
        String match = owner.findMatch(typed);
        if (match == null)
            return;
        completing = true;
        try {
            super.remove(0, getLength());
            super.insertString(0, match, attributes);
            JTextField field = AutoCompleteEditor.getEditor(owner);
            int end = offset + text.length();
            field.setCaretPosition(match.length());
            field.moveCaretPosition(Math.min(end, match.length()));
            field.select(Math.min(end, match.length()), match.length());
            AutoCompleteEditor.getItems(owner).selectFamily(match);
        } finally {
            completing = false;
        }
    }
}
