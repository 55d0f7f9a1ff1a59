package unnamed;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the cells of a table's name column with their whole text as a tool tip, for names wider
 * than the column.
 */
public class ColumnCellRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;

    private final JTable table;

    /** @param table the table whose column it renders */
    public ColumnCellRenderer(JTable table) {
        this.table = table;
    }

    @Override
    public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        ((JComponent) c).setToolTipText(value == null || value.toString().isEmpty() ? null : value.toString());
        return c;
    }
}
