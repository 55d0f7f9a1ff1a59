package unnamed;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The rows of the list of shared files: one {@link ShareItem} a row, one {@link Column} a column; the selection
 * column is the one the user edits.
 */
public class EntryTableModel extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    private final List<ShareItem> rows;

    /** @param rows the list of the shared files, which the model shows as it is */
    public EntryTableModel(List<ShareItem> rows) {
        this.rows = rows;
    }

    /** @return the shared file of the row of the model */
    public ShareItem getRow(int row) {
        return rows.get(row);
    }

    /** Shows the rows again, after the files changed. */
    public void refresh() {
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return Column.values().length;
    }

    @Override
    public String getColumnName(int column) {
        return Column.values()[column].getTitle();
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return Column.values()[column].getType();
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return column == Column.selectionColumn.getIndex();
    }

    @Override
    public Object getValueAt(int row, int column) {
        ShareItem item = rows.get(row);
        switch (Column.values()[column]) {
        case selectionColumn:
            return item.isAssigned();
        case stateColumn:
            return item.getStatus();
        case fileNameColumn:
            return item.getPath().getFileName().toString();
        case nameColumn:
            return item.getName();
        case originColumn:
            return item.getLabel();
        case dateColumn:
            return item.getModifiedDate(false);
        case idColumn:
            return item.getFilePath();
        case chargeColumn:
            return item.getPath().toFile().length();
        case projectNameColumn:
            return item.getProject() == null ? "" : item.getProject().getName();
        case projectIdColumn:
            return item.getProject() == null || item.getProject().getPath() == null ? "" : item.getProject().getPath().toString();
        case originUserColumn:
            return item.getOwnerName();
        case importedIdColumn:
            return item.getBodyItem(false) == null ? "" : item.getBodyItem(false).getName();
        case filteredColumn:
            return item.isHidden();
        case ignoredColumn:
            return item.isSkipped();
        default:
            return null;
        }
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        if (column == Column.selectionColumn.getIndex() && value instanceof Boolean selected) {
            rows.get(row).setActive(selected);
            fireTableCellUpdated(row, column);
        }
    }
}
