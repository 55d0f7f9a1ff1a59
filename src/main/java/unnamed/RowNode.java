package unnamed;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;

/**
 * A row of a tree table: its user object is the row's {@link ObjectTransferable}, and each
 * column shows the property of the row's object that the column's name names.
 */
public class RowNode extends DefaultMutableTreeTableNode {

    private final String[] columnNames;

    public RowNode(ObjectTransferable transfer, String[] columnNames) {
        super(transfer);
        this.columnNames = columnNames;
    }

    public ObjectTransferable getTransfer() {
        return (ObjectTransferable) getUserObject();
    }

    /** @return the row's object, or null */
    public Object getPayload() {
        ObjectTransferable transfer = getTransfer();
        return transfer == null ? null : transfer.getPayload();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public Object getValueAt(int column) {
        Object payload = getPayload();
        return payload == null ? null : Evaluator.evaluate(columnNames[column], payload);
    }

    /** @return the value of the column of that name, or null when there is no such column */
    public Object getValue(String columnName) {
        for (int i = 0; i < columnNames.length; i++) {
            if (columnNames[i].equals(columnName)) {
                return getValueAt(i);
            }
        }
        // a search may name the column by its last part ("Name" for task.name)
        for (int i = 0; i < columnNames.length; i++) {
            String name = columnNames[i].toLowerCase();
            if (name.equals(columnName.toLowerCase()) || name.endsWith("." + columnName.toLowerCase())) {
                return getValueAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean isEditable(int column) {
        return false;
    }
}
