package unnamed;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the name of a shared file, with its whole path as the tool tip.
 */
public class FileNameCellRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        Object path = table.getModel().getValueAt(table.convertRowIndexToModel(row), Column.idColumn.getIndex());
        setToolTipText(path == null ? null : path.toString());
        return this;
    }
}
