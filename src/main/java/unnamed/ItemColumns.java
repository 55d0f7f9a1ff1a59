package unnamed;

/**
 * The columns of the item editor's table ({@link LibraryItemTable}), in their order.
 */
public enum ItemColumns {
    activeColumn("", Boolean.class),
    idColumn("Id", Integer.class),
    nameColumn("Name", String.class),
    XColumn("X", Double.class),
    YColumn("Y", Double.class),
    ZColumn("Z", Double.class),
    commentColumn("Comment", String.class),
    editModeColumn("Editable", Boolean.class);

    private final String title;
    private final Class<?> type;

    ItemColumns(String title, Class<?> type) {
        this.title = title;
        this.type = type;
    }

    /** @return the place of the column in the table model */
    public int getIndex() {
        return ordinal();
    }

    /** @return the title of the column */
    public String getTitle() {
        return title;
    }

    /** @return the class of the column's values */
    public Class<?> getType() {
        return type;
    }
}
