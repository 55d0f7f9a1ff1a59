package unnamed;

import java.awt.Component;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders the tree column of a {@link BaseTreeTable}: the row's value of that column, with the
 * icon for the kind of the row's object and the row's state.
 */
public class CellRenderer extends DefaultTreeCellRenderer {

    private final BaseTreeTable table;

    private final Item iconTable;

    private final List<String> kinds;

    private final String column;

    private final int maxLength;

    /**
     * @param iconTable by kind (the simple class name of a row's object), the icons by row state:
     *                  "expanded", "collapsed" or "leaf"
     * @param kinds     the kinds that have icons
     * @param column    the name of the tree column
     * @param maxLength the longest text shown; longer ones are cut, and shown whole as tool tip
     */
    public CellRenderer(BaseTreeTable table, Item iconTable, List<String> kinds, String column, int maxLength) {
        this.table = table;
        this.iconTable = iconTable;
        this.kinds = kinds;
        this.column = column;
        this.maxLength = maxLength;
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                                                  boolean leaf, int row, boolean hasFocus) {
        String text = "";
        Object payload = null;
        if (value instanceof RowNode) {
            RowNode node = (RowNode) value;
            payload = node.getPayload();
            Object cell = node.getValue(column);
            text = cell == null ? "" : cell.toString();
        }
        String shown = text.length() > maxLength ? text.substring(0, maxLength) + "\u2026" : text;
        super.getTreeCellRendererComponent(tree, shown, selected, expanded, leaf, row, hasFocus);
        setFont(table.getFont());
        setToolTipText(shown.equals(text) ? null : text);
        Icon icon = findIcon(payload, expanded, leaf);
        if (icon != null) {
            setIcon(icon);
        }
        return this;
    }

    /** @return the icon of the row's object in the given state, or null for the default one */
    protected Icon findIcon(Object payload, boolean expanded, boolean leaf) {
        if (payload == null) {
            return null;
        }
        String kind = payload.getClass().getSimpleName();
        if (!kinds.contains(kind)) {
            return null;
        }
        Item icons = iconTable.get(kind);
        return icons == null ? null : icons.get(leaf ? "leaf" : expanded ? "expanded" : "collapsed");
    }
}
