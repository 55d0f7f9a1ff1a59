package unnamed;

import java.util.List;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;

/**
 * A row of a tree table that can be ticked; its user object is the entry it shows.
 */
public class CheckTreeNode extends DefaultMutableTreeTableNode {

    private boolean checked;

    public CheckTreeNode(Object entry) {
        super(entry);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** @return the rows right below this one */
    public List<CheckTreeNode> getChildren() {
        return (List<CheckTreeNode>) (List<?>) children;
    }
}
