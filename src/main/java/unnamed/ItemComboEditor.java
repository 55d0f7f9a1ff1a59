/*
 * Combo box editor that shows a CatalogEntry as its path text, while any other item leaves the
 * current text unchanged.
 */
package unnamed;

import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 * The editor for catalog entry list component.
 */
class ItemComboEditor extends BasicComboBoxEditor {
    @Override
    public void setItem(Object o) {
        if (o instanceof CatalogEntry) {
            CatalogEntry hsEntry = (CatalogEntry)o;
            editor.setText(hsEntry.getPath().toString());
        }
    }
}
