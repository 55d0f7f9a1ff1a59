package unnamed;

import javax.swing.RowFilter;

/**
 * Leaves out of the list of shared files the ones the user chose to ignore.
 */
public class ListRowFilter extends RowFilter<EntryTableModel, Object> {

    final ImportTable owner;

    public ListRowFilter(ImportTable owner) {
        this.owner = owner;
    }

    @Override
    public boolean include(Entry<? extends EntryTableModel, ? extends Object> entry) {
        Object id = entry.getIdentifier();
        return !(id instanceof Integer row) || !owner.getEntry(row).isSkipped();
    }
}
