package unnamed;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;

/**
 * The panel of the program that lists the project's layers (the group browser).
 */
public class EventDispatcher extends JXTreeTable implements ActionSource {

    private static final long serialVersionUID = 1L;

    /** The columns: the property of the group each shows. */
    private static final String[] COLUMNS = { "name" };

    /** The filter field's options: search the group names. */
    public static final String[] FILTER_OPTIONS = { "label=Name;name=name;type=text;source=column" };

    /** The options of the filter field checked at first. */
    public static final String[] DEFAULT_FILTER = { "name" };

    private final Project2 project;

    /** The search of the filter field, or null for none. */
    private Filter3 filter;

    private FilterField filterField;

    /** @param project the project whose groups the browser lists */
    public EventDispatcher(Project2 project) {
        this.project = project;
        setRootVisible(true);
        refresh();
        // the group picked in the browser is the current one, which New group adds to
        getSelectionModel().addListSelectionListener(e -> {
            int row = getSelectedRow();
            if (row >= 0 && getPathForRow(row).getLastPathComponent() instanceof RowNode node
                    && node.getPayload() instanceof BodyItem group)
                project.select(group);
        });
        // a right click on a group's row picks it and opens the group's own menu there
        addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mousePressed(java.awt.event.MouseEvent e) {
                int row = rowAtPoint(e.getPoint());
                if (javax.swing.SwingUtilities.isRightMouseButton(e) && row >= 0
                        && getPathForRow(row).getLastPathComponent() instanceof RowNode node && node.getPayload() instanceof BodyItem group) {
                    setRowSelectionInterval(row, row);
                    ((PlayerEventListener) event -> ContextMenus.entriesFor(group, event, project)).handleMouse(e);
                }
            }
        });
    }

    public void setFilterField(FilterField field) {
        this.filterField = field;
    }

    public FilterField getFilterField() {
        return filterField;
    }

    @Override
    public void filterChanged(Event2 event) {
        filter = event.getParameters() == null ? null : event.getParameters().get("filter");
        refresh();
    }

    @Override
    public void filterCleared(Event2 event) {
        filter = null;
        refresh();
    }

    /** @return the node of the group with the groups below it that pass the search; null when none does */
    private RowNode buildNode(BodyItem group) {
        RowNode node = new RowNode(new ObjectTransferable(group), COLUMNS);
        group.forEachChild(child -> {
            RowNode childNode = buildNode(child);
            if (childNode != null)
                node.add(childNode);
        });
        if (filter != null && node.getChildCount() == 0 && !filter.matches(node))
            return null;
        return node;
    }

    /** Lays out and paints the panel again, so it shows the layers as they are now. */
    public void refresh() {
        BodyItem root = project == null ? null : project.getModel();
        RowNode rootNode = root == null ? null : buildNode(root);
        if (rootNode == null)
            rootNode = new RowNode(null, COLUMNS);
        DefaultTreeTableModel model = new DefaultTreeTableModel(rootNode, java.util.Arrays.asList(Messages.get("Group")));
        setTreeTableModel(model);
        expandAll();
        revalidate();
        repaint();
    }
}
