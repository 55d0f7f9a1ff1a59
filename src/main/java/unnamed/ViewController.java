package unnamed;

import java.util.List;

/**
 * Supplies the rows of the item table ({@link MainFrame}): the items of the running project's model, one row
 * each, with the item's right-click menu; reloads the table when the site scene changes.
 */
public class ViewController implements PanelHost, MenuHost, MenuHost.Picks, SceneListener, Exportable {

    private MainFrame owner;

    /** The store of the run's entries, set by the window. */
    private DataStore store;

    private ClassTable table;

    private final Item options = new Item();

    /**
     * @param host  the running program
     * @param owner the window of the table
     */
    public ViewController(Application host, MainFrame owner) {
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
    public DockInfo getDockInfo(boolean refresh) {
        DockInfo root = new DockInfo();
        Project2 project = App2.getProject();
        BodyItem model = project == null ? null : project.getModel();
        if (model != null) {
            for (ClassInfo item : BodyItem.collectItems(model)) {
                DockInfo row = new DockInfo();
                row.setContent(new ObjectTransferable(new ContextMenuBuilder(this, item)));
                root.add(row);
            }
        }
        return root;
    }

    /** @return the rows the table shows now */
    @Override
    public DockInfo getModel() {
        return getDockInfo(true);
    }

    public void bindTable(ClassTable table) {
        this.table = table;
    }

    /** Takes the selection off the table's rows (the item table's Reset). */
    void clearSelection() {
        table.clearSelection();
    }

    /** @return the table's menu options: none, so each row gets the standard item menu */
    @Override
    public Item getOptions() {
        return options;
    }

    /** @return the table itself: the items its menus put in the group */
    @Override
    public Picks getMenu() {
        return this;
    }

    /** Shows the rows again after a task of an item's menu ended. */
    @Override
    public void refresh(Session item) {
        sceneChanged();
    }

    /** Puts the items in the group (flag 2). */
    @Override
    public void addItems(List<Session> picked) {
        picked.forEach(this::addItem);
    }

    @Override
    public void addItem(Session item) {
        item.setFlagBits((byte) 2, true);
    }

    /** The site scene changed: the table shows the project's items anew. */
    @Override
    public void sceneChanged() {
        if (table != null)
            table.reload(getDockInfo(true), true, true, null);
    }
}
