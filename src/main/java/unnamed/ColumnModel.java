package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.swing.tree.TreePath;

import org.jdesktop.swingx.treetable.DefaultTreeTableModel;
import org.jdesktop.swingx.treetable.MutableTreeTableNode;

/**
 * The model of a {@link BaseTreeTable}: the rows of a {@link DockInfo} tree, the ones a filter
 * keeps, under columns named after properties of the rows' objects.
 */
public class ColumnModel extends DefaultTreeTableModel {

    private final String[] columnNames;

    private DockInfo data;

    private Filter3 filter;

    /**
     * @param data        the rows
     * @param columnSpecs the columns, as {@link TaggedTextParser} reads them
     */
    public ColumnModel(DockInfo data, String[] columnSpecs) {
        columnNames = new String[columnSpecs.length];
        for (int i = 0; i < columnSpecs.length; i++) {
            columnNames[i] = TaggedTextParser.titleOf(columnSpecs[i]);
        }
        setColumnIdentifiers(Arrays.asList(columnNames));
        this.data = data;
        setRoot(build(data, null, false));
    }

    public String[] getColumnNames() {
        return columnNames;
    }

    public DockInfo getData() {
        return data;
    }

    /** Sets the rows the next {@link #applyFilter} shows. */
    public void setData(DockInfo data) {
        this.data = data;
    }

    public boolean hasFilter() {
        return filter != null;
    }

    /** @return the filter of the rows shown, or null */
    public Filter3 getFilter() {
        return filter;
    }

    /**
     * Rebuilds the rows from the data, keeping those the filter passes and those above them.
     *
     * @param filter         the filter, null for all rows
     * @param excludeDeleted whether rows without an object are left out
     * @param isSilent       whether the table ignores the selection changes the rebuild causes
     * @param callback       run once the rows are rebuilt, or null
     */
    public void applyFilter(Filter3 filter, BaseTreeTable table, boolean excludeDeleted, boolean isSilent,
                            Runnable callback) {
        this.filter = filter;
        boolean wasUpdating = table.isUpdating();
        if (isSilent) {
            table.setUpdating(true);
        }
        try {
            replaceRows(build(data, filter, excludeDeleted));
            if (filter != null) {
                table.expandAll();
            }
        } finally {
            table.setUpdating(wasUpdating);
        }
        if (callback != null) {
            callback.run();
        }
    }

    /** Shows all rows of the data again, without a filter. */
    public void refreshView(BaseTreeTable table, boolean isSilent) {
        applyFilter(null, table, true, isSilent, null);
    }

    /** Shows the rows of the data that the filter passes. */
    public void reapplyFilter(Filter3 filter, BaseTreeTable table, boolean excludeDeleted, boolean isSilent) {
        applyFilter(filter, table, excludeDeleted, isSilent, null);
    }

    /**
     * @param start the row to search from, null for the root
     * @return the first row, depth first, whose object has the key as the field's value; null when none has
     */
    public RowNode findNodeByField(String field, Object key, RowNode start) {
        RowNode node = start != null ? start : (RowNode) getRoot();
        Object payload = node.getPayload();
        if (payload != null && Objects.equals(Evaluator.evaluate(field, payload), key)) {
            return node;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            RowNode found = findNodeByField(field, key, (RowNode) node.getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * @param start the row to search from, null for the root
     * @return the first row, depth first, that shows the object; null when none does
     */
    public RowNode findNodeByContent(Object content, RowNode start) {
        RowNode node = start != null ? start : (RowNode) getRoot();
        if (node.getPayload() != null && node.getPayload().equals(content)) {
            return node;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            RowNode found = findNodeByContent(content, (RowNode) node.getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Puts the rows below the new root in place of those below the root. The root row stays, so
     * that the table keeps its columns (a new root makes it build them anew).
     */
    private void replaceRows(RowNode newRoot) {
        RowNode root = (RowNode) getRoot();
        TreePath rootPath = new TreePath(root);
        int count = root.getChildCount();
        if (count > 0) {
            int[] indices = new int[count];
            Object[] removed = new Object[count];
            for (int i = count - 1; i >= 0; i--) {
                indices[i] = i;
                removed[i] = root.getChildAt(i);
                root.remove(i);
            }
            modelSupport.fireChildrenRemoved(rootPath, indices, removed);
        }
        root.setUserObject(newRoot.getUserObject());
        List<MutableTreeTableNode> rows = new ArrayList<>();
        for (int i = 0; i < newRoot.getChildCount(); i++) {
            rows.add((MutableTreeTableNode) newRoot.getChildAt(i));
        }
        if (!rows.isEmpty()) {
            int[] indices = new int[rows.size()];
            for (int i = 0; i < rows.size(); i++) {
                indices[i] = i;
                root.add(rows.get(i));
            }
            modelSupport.fireChildrenAdded(rootPath, indices, rows.toArray());
        }
    }

    /** @return the row of the tree and those below it that are kept; the root row is always kept */
    private RowNode build(DockInfo info, Filter3 rowFilter, boolean excludeDeleted) {
        RowNode root = new RowNode(info == null ? null : info.getContent(), columnNames);
        if (info != null) {
            addChildren(root, info, rowFilter, excludeDeleted);
        }
        return root;
    }

    private void addChildren(RowNode node, DockInfo info, Filter3 rowFilter, boolean excludeDeleted) {
        for (DockInfo child : info.getChildren()) {
            ObjectTransferable content = child.getContent();
            if (excludeDeleted && (content == null || !content.hasPayload())) {
                continue;
            }
            RowNode row = new RowNode(content, columnNames);
            addChildren(row, child, rowFilter, excludeDeleted);
            if (rowFilter == null || row.getChildCount() > 0 || rowFilter.matches(row)) {
                node.add(row);
            }
        }
    }
}
