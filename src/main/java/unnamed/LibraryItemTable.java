package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.jdesktop.swingx.JXTable;

/**
 * The table of the item editor ({@link ItemEditorDialog}): one row an item, with the columns of {@link ItemColumns}.
 * Cells take changes in edit mode, on items that are editable. This is the item editor's meaning of the name
 * "ItemTableModel" (the built {@link ItemTableModel} lists shared groups).
 */
public class LibraryItemTable {

    private final List<LibraryItem> rows = new ArrayList<>();
    private final Model model = new Model();
    private final JXTable table = new JXTable(model);
    private boolean editMode;

    /** The table model of the rows. */
    public class Model extends AbstractTableModel {

        private static final long serialVersionUID = 1L;

        @Override
        public int getRowCount() {
            return rows.size();
        }

        @Override
        public int getColumnCount() {
            return ItemColumns.values().length;
        }

        @Override
        public String getColumnName(int column) {
            return ItemColumns.values()[column].getTitle();
        }

        @Override
        public Class<?> getColumnClass(int column) {
            return ItemColumns.values()[column].getType();
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            ItemColumns c = ItemColumns.values()[column];
            return editMode && rows.get(row).isEditable() && c != ItemColumns.idColumn
                    && c != ItemColumns.editModeColumn;
        }

        @Override
        public Object getValueAt(int row, int column) {
            LibraryItem item = rows.get(row);
            switch (ItemColumns.values()[column]) {
                case activeColumn:
                    return item.isActive();
                case idColumn:
                    return item.getId();
                case nameColumn:
                    return item.getName();
                case XColumn:
                    return item.getX();
                case YColumn:
                    return item.getY();
                case ZColumn:
                    return item.getZ();
                case commentColumn:
                    return item.getComment();
                default:
                    return item.isEditable();
            }
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            LibraryItem item = rows.get(row);
            switch (ItemColumns.values()[column]) {
                case activeColumn:
                    item.setActive((Boolean) value);
                    break;
                case nameColumn:
                    item.setName((String) value);
                    break;
                case XColumn:
                    item.setX((Double) value);
                    break;
                case YColumn:
                    item.setY((Double) value);
                    break;
                case ZColumn:
                    item.setZ((Double) value);
                    break;
                case commentColumn:
                    item.setComment((String) value);
                    break;
                default:
                    return;
            }
            fireTableRowsUpdated(row, row);
        }

        /** @return the item of the row, null for no row */
        public LibraryItem getItem(int row) {
            return row < 0 || row >= rows.size() ? null : rows.get(row);
        }

        /** Takes the row out of the table. */
        public void removeRow(int row) {
            rows.remove(row);
            fireTableRowsDeleted(row, row);
        }
    }

    public JXTable getTable() {
        return table;
    }

    /** @return the model that takes rows out */
    public Model getRowModel() {
        return model;
    }

    /** @return the model that gives the item of a row */
    public Model getItemModel() {
        return model;
    }

    /** Adds the item as the last row. */
    public void addItem(LibraryItem item) {
        rows.add(item.copy());
        model.fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
    }

    /** @return the items of the rows, in the model's order */
    public List<LibraryItem> getItems() {
        return rows;
    }

    /** @return copies of the items of the rows, in the model's order */
    public List<LibraryItem> getItemData() {
        List<LibraryItem> data = new ArrayList<>();
        for (LibraryItem item : rows)
            data.add(item.copy());
        return data;
    }

    /** @param editMode whether the cells take changes */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /** Hides the column, leaving it in the model. */
    public void hideColumn(int index) {
        table.getColumnModel().getColumn(index).setPreferredWidth(0);
        table.getColumnModel().getColumn(index).setMinWidth(0);
        table.getColumnModel().getColumn(index).setMaxWidth(0);
    }

    /** Shows the rows again after their items changed. */
    public void refresh() {
        model.fireTableDataChanged();
    }
}
