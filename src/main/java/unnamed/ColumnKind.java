package unnamed;

/**
 * The columns of the list of shared groups ({@link ItemTableModel}), in their order; the last constant stands for
 * no column.
 */
public enum ColumnKind {
    selectedColumn("", Boolean.class),
    idColumn("Id", Integer.class),
    partageColumn("Shared", Boolean.class),
    etatColumn("State", EntryStatus.class),
    nameGroupColumn("Group", String.class),
    datePartageColumn("Shared on", String.class),
    projectNameColumn("Project", String.class),
    fileNameColumn("File", String.class),
    originUserColumn("Owner", String.class),
    originDateColumn("Created", String.class),
    keyColumn("Key", String.class),
    nbChildGroup("Groups", Integer.class),
    nbItemGroup("Items", Integer.class),
    commentColumn("Comment", String.class),
    defaultColumn("", Object.class);

    private final String label;
    private final Class<?> type;

    ColumnKind(String label, Class<?> type) {
        this.label = label;
        this.type = type;
    }

    /** @return the column at the place in the table model; {@link #defaultColumn} for none */
    public static ColumnKind fromIndex(int index) {
        ColumnKind[] kinds = values();
        return index >= 0 && index < kinds.length ? kinds[index] : defaultColumn;
    }

    /** @return the place of the column in the table model */
    public int getIndex() {
        return ordinal();
    }

    /** @return the title of the column */
    public String getLabel() {
        return label;
    }

    /** @return the class of the column's values */
    public Class<?> getType() {
        return type;
    }
}
