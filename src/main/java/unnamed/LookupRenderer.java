/*
 * Shows a combo row that is a String array by its first element, and any other value as it is,
 * through the default list cell renderer.
 */
package unnamed;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows the name, the first column, of a {@link LookupComboBox} row.
 */
class LookupRenderer extends DefaultListCellRenderer {

    private static final long serialVersionUID = 1L;

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        // A row such as {"Oak", "12"} shows as "Oak".
        Object text = value instanceof String[] row ? row[0] : value;
        return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
    }
}
