package unnamed;

import javax.swing.Icon;

/**
 * Supplies the rows of the item table ({@link MainFrame}): the items of the running project's model, one row
 * each; reloads the table when the site scene changes.
 */
public class ViewController implements TableOwner, SceneListener, Exportable {

    private final Application host;

    private MainFrame owner;

    /** The store of the run's entries, set by the window. */
    private DataStore store;

    private TreeTableNavigator table;

    /**
     * @param host  the running program
     * @param owner the window of the table
     */
    public ViewController(Application host, MainFrame owner) {
        this.host = host;
        this.owner = owner;
    }

    public void setOwner(MainFrame owner) {
        this.owner = owner;
    }

    public MainFrame getOwner() {
        return owner;
    }

    public void setStore(DataStore store) {
        this.store = store;
    }

    public DataStore getStore() {
        return store;
    }

    /** @return one row for each item of the running project's model; no rows without a project */
    @Override
    public DockInfo getDockInfo(boolean refresh) {
        DockInfo root = new DockInfo();
        Project2 project = App2.getProject();
        BodyItem model = project == null ? null : project.getModel();
        if (model != null) {
            for (ClassInfo item : BodyItem.collectItems(model)) {
                DockInfo row = new DockInfo();
                row.setContent(new ObjectTransferable(item));
                root.add(row);
            }
        }
        return root;
    }

    @Override
    public String getTableName() {
        return "items";
    }

    @Override
    public void bindTable(TreeTableNavigator table) {
        this.table = table;
    }

    /** Takes the selection off the table's rows (the item table's Reset). */
    void clearSelection() {
        table.clearSelection();
    }

    @Override
    public Application getModel() {
        return host;
    }

    @Override
    public String getTitle() {
        return owner == null ? "" : owner.getTitle();
    }

    @Override
    public Icon getIcon() {
        return null;
    }

    @Override
    public String getTooltip() {
        return null;
    }

    /** The site scene changed: the table shows the project's items anew. */
    @Override
    public void sceneChanged() {
        if (table != null)
            table.reload(getDockInfo(true), true, true, null);
    }
}
