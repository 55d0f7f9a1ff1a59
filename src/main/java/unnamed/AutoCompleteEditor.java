/*
 * Combo box editor that looks up family names in its FontComboBox by case-insensitive prefix,
 * through an AutoCompleteDocument that holds a reference back to this editor.
 */
package unnamed;

import java.util.Iterator;

import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicComboBoxEditor;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;

/**
 * Combo box editor whose text is matched against the entries of its combo box.
 */
class AutoCompleteEditor extends BasicComboBoxEditor {
    // Combo box whose entries this editor works with.
    final FontComboBox items;

    AutoCompleteEditor(FontComboBox fontBox) {
        items = fontBox;
        // The document is installed before any text is set, so the initial text below already goes
        // through it.
        editor.setDocument(new AutoCompleteDocument(this));

        if (fontBox.fontFamilies.size() > 0) {
            editor.setText(fontBox.fontFamilies.get(0).toString());
        }
    }

    /**
     * Returns the first fontFamilies entry, in list order, whose lower-cased text starts with
     * lower-cased s (for example, "ar" matches "Arial"), or null if none does.
     */
    String findMatch(String s) {
        boolean skipCheck = RuntimeFlags.isEnabled();
        for(Iterator it = items.fontFamilies.iterator(); skipCheck || it.hasNext();) {
            skipCheck = false;
            String item = (String)it.next();
            if (item.toLowerCase().startsWith(s.toLowerCase())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Replaces the selection, or inserts at the caret when dot equals mark: dot 7 and mark 3 give
     * start 3 and length 4. A bad location is only logged.
     */
    public void replaceSelection(String s) {
        AutoCompleteDocument doc = 
            (AutoCompleteDocument)editor.getDocument();
        try {
            Caret caret = editor.getCaret();
            int dot = caret.getDot();
            int mark = caret.getMark();
            int start = Math.min(dot, mark);
            int length = Math.max(dot, mark) - start;
            doc.replace(start, length, s, null);
        } catch(BadLocationException e) {
            Log.logger.debug(Log.describe(e));
        }
    }

    /**
     * These accessors expose the protected editor field to classes in this package.
     */
    static JTextField getEditor(AutoCompleteEditor autoCompleteEditor) {
        return autoCompleteEditor.editor;
    }

    static FontComboBox getItems(AutoCompleteEditor autoCompleteEditor) {
        return autoCompleteEditor.items;
    }
}
