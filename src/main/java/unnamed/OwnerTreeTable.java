package unnamed;

import java.awt.Cursor;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.TreeTableModel;

/**
 * A tree table that shows a wait cursor while it is disabled.
 */
class OwnerTreeTable extends JXTreeTable {

    final TreeDialog owner;


    OwnerTreeTable(final TreeDialog owner, final TreeTableModel pM) {
        super(pM);
        this.owner = owner;
    }


    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        setCursor(new Cursor(enabled
            ? Cursor.DEFAULT_CURSOR
            : Cursor.WAIT_CURSOR
        ));
    }
}
