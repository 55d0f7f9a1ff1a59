package unnamed;

import java.util.Date;

/**
 * The columns of the list of shared files ({@link EntryTableModel}), in their order; the import dialog hides the
 * ones it does not show.
 */
public enum Column {
    selectionColumn("", Boolean.class),
    stateColumn("State", EntryStatus.class),
    fileNameColumn("File", String.class),
    nameColumn("Name", String.class),
    originColumn("Origin", String.class),
    dateColumn("Date", Date.class),
    idColumn("Id", String.class),
    chargeColumn("Size", Long.class),
    projectNameColumn("Project", String.class),
    projectIdColumn("Project path", String.class),
    originUserColumn("Owner", String.class),
    importedIdColumn("Entry", String.class),
    filteredColumn("Hidden", Boolean.class),
    ignoredColumn("Ignored", Boolean.class);

    private final String title;
    private final Class<?> type;

    Column(String title, Class<?> type) {
        this.title = title;
        this.type = type;
    }

    /** @return the place of the column in the table model */
    public int getIndex() {
        return ordinal();
    }

    /** @return the title of the column, in the user's language */
    public String getTitle() {
        return Messages.get(title);
    }

    /** @return the class of the column's values */
    public Class<?> getType() {
        return type;
    }
}
