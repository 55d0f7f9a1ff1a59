package unnamed;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * Logs the changes of a tree table's model, for debugging.
 */
public class ModelListener implements TreeModelListener {

    @Override
    public void treeNodesChanged(TreeModelEvent e) {
        Log.logger.debug("Rows changed below {}", e.getTreePath());
    }

    @Override
    public void treeNodesInserted(TreeModelEvent e) {
        Log.logger.debug("Rows inserted below {}", e.getTreePath());
    }

    @Override
    public void treeNodesRemoved(TreeModelEvent e) {
        Log.logger.debug("Rows removed below {}", e.getTreePath());
    }

    @Override
    public void treeStructureChanged(TreeModelEvent e) {
        Log.logger.debug("Rows rebuilt below {}", e.getTreePath());
    }
}
