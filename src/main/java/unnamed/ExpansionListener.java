package unnamed;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;

/**
 * Scrolls a tree table so that an expanded row shows with as many of its new rows as fit.
 */
public class ExpansionListener implements TreeExpansionListener {

    @Override
    public void treeExpanded(TreeExpansionEvent event) {
        if (!(event.getSource() instanceof JXTreeTable)) {
            return;
        }
        JXTreeTable table = (JXTreeTable) event.getSource();
        TreePath path = event.getPath();
        // the table has its new rows once the expansion is processed
        SwingUtilities.invokeLater(() -> {
            int row = table.getRowForPath(path);
            if (row < 0) {
                return;
            }
            int last = row + table.getTreeTableModel().getChildCount(path.getLastPathComponent());
            table.scrollRectToVisible(table.getCellRect(last, 0, true));
            table.scrollRectToVisible(table.getCellRect(row, 0, true));
        });
    }

    @Override
    public void treeCollapsed(TreeExpansionEvent event) {
    }
}
