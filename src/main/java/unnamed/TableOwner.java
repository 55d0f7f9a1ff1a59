package unnamed;

/**
 * Supplies the rows of a {@link BaseTreeTable}.
 */
public interface TableOwner {

    /**
     * @param refresh whether the rows are built anew from the current data
     * @return the tree of rows
     */
    DockInfo getDockInfo(boolean refresh);

    /** @return the name its table's settings are kept under */
    String getTableName();

    /** Takes the table that shows its rows. */
    void bindTable(TreeTableNavigator table);

    /** @return the application whose filters and columns the table offers */
    Application getModel();

    /** @return the title of its tab */
    String getTitle();

    /** @return the icon of its tab, or null */
    javax.swing.Icon getIcon();

    /** @return the tool tip of its tab, or null */
    String getTooltip();
}
