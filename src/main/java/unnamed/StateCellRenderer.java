package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the state of a shared file in words, in a colour of its own: new in green, changed in orange, gone or
 * unreadable in red.
 */
public class StateCellRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (value instanceof EntryStatus status) {
            setText(Messages.get(switch (status) {
            case NEW -> "New";
            case OUTDATED -> "Changed";
            case UP_TO_DATE -> "Up to date";
            case DELETED -> "Deleted";
            case ERROR -> "Error";
            case UNDEFINED -> "Unknown";
            }));
            if (!isSelected)
                setForeground(switch (status) {
                case NEW -> new Color(0, 128, 0);
                case OUTDATED -> new Color(200, 110, 0);
                case DELETED, ERROR -> Color.RED;
                default -> table.getForeground();
                });
        }
        return this;
    }
}
