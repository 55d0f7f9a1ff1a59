package unnamed;

import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Makes a tree table follow the events of the other views.
 */
public final class TreeEventSupport {

    private TreeEventSupport() {
    }

    /**
     * Selects the rows of the table that show the items the event selected, and only those; the table ignores the
     * selection changes this makes.
     *
     * @param field the property by which a row is matched to an item, null to match the row's object itself
     * @param done run once the rows are selected, or null
     */
    public static void onSelectionChanged(TreeEventData event, BaseTreeTable table, String field, Runnable done) {
        ColumnModel model = table.getTreeModel();
        TreeSelectionModel selection = table.getTreeSelectionModel();
        boolean wasUpdating = table.isUpdating();
        table.setUpdating(true);
        try {
            selection.clearSelection();
            for (Object item : event.getItems()) {
                RowNode row = field == null ? model.findNodeByContent(item, null)
                        : model.findNodeByField(field, Evaluator.evaluate(field, item), null);
                if (row != null) {
                    selection.addSelectionPath(new TreePath(model.getPathToRoot(row)));
                }
            }
        } finally {
            table.setUpdating(wasUpdating);
        }
        if (done != null) {
            done.run();
        }
    }
}
