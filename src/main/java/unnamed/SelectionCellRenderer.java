/*
 * Draws a table cell as a centred check box, ticked only when its value is Boolean.TRUE. One
 * instance serves every cell, so each call sets the tick and colours anew.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Shows whether a shared file is chosen for loading, as a check box.
 */
public class SelectionCellRenderer extends JCheckBox implements TableCellRenderer {

    private static final long serialVersionUID = 1L;

    public SelectionCellRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
        setBorderPainted(false);
        setOpaque(true);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // A null or non-Boolean value shows unticked.
        setSelected(Boolean.TRUE.equals(value));
        // The table's selection colours keep the cell matching its row; setOpaque(true) makes this
        // background paint.
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        return this;
    }
}
