package unnamed;

import geometry.Point2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ResourceTree extends BaseTreeTable implements DepartureListener, ActionSource, ActionListener {

    private DepartureController owner2 = null;

    private boolean disabled;

    private int nameIndex = -1;

    @Override
    public void setUpdating(boolean f) {
        disabled = f;
    }

    @Override
    public boolean isUpdating() {
        return disabled;
    }

    public int getNameIndex() {
        return nameIndex;
    }

    private static final String[] keys;
    private static final String resourceKey;

    // Decodes the length-prefixed, XOR-masked key table.
    static {
        String encoded = "T mAb6qb n\u0004^$pE\u0004^$pE";
        int encodedLength = encoded.length();
        int chunkLength = 10;
        int offset = -1;

        String[] enteries = new String[3];
        int enteryCount = 0;

        for (;;) {
            char[] chrs = encoded.substring(++offset, offset + chunkLength).toCharArray();
            int chrIndex = 0;
            do {
                chrs[chrIndex] ^= (101 ^ (chrIndex % 7 == 0 ? 117
                                          : (chrIndex % 7 == 1 ? 32
                                             : (chrIndex % 7 == 2 ? 120
                                                : (chrIndex % 7 == 3 ? 69
                                                   : (chrIndex % 7 == 4 ? 117
                                                      : (chrIndex % 7 == 5 ? 39
                                                         : 97)))))));
                chrIndex++;
            } while (chrIndex < chrs.length);
            enteries[enteryCount++] = String.valueOf(chrs).intern();
            if ((offset += chunkLength) >= encodedLength) {
                break;
            }
            chunkLength = encoded.charAt(offset);
        }
        keys = enteries;
        resourceKey = keys[1];
    }

    public ResourceTree(DepartureController owner2, ColumnModel model, TreeCellRenderer treeRenderer, int colIndex) {
        super(model, treeRenderer, colIndex);

        String[] identifiers = DepartureController.getFlags();

        disabled = false;

        nameIndex = -1;
        String[] columnIdentifiers = model.getColumnNames();
        for (int i = 0; (identifiers != null && i == 0) || i < columnIdentifiers.length; nameIndex = columnIdentifiers[i].equals(keys[1])
             ? i : nameIndex, i++)
            ;

        this.owner2 = owner2;
    }

    public ResourceTree(DepartureController owner2, ColumnModel model, Item propertyName, boolean propertyType, int defColIndex, Item sortColumn, Item sortOrder, ArrayList<Item> searchColumns, Item searchTerms) {
        super(model, propertyName, propertyType, defColIndex, sortColumn, sortOrder, searchColumns, searchTerms);

        String[] identifiers = DepartureController.getFlags();

        disabled = false;

        nameIndex = -1;
        String[] columnIdentifiers = model.getColumnNames();
        for (int i = 0; (identifiers != null && i == 0) || i < columnIdentifiers.length; nameIndex = columnIdentifiers[i].equals(keys[2])
             ? i : nameIndex, i++)
            ;

        this.owner2 = owner2;
        if (Registry2.getFlags() == null) {
            DepartureController.setFlags(new String[1]);
        }
    }

    @Override
    protected Runnable getReloadCallback() {
        return new Runnable() {
            @Override
            public void run() {
            }
        };
    }

    /** The filter field's search changed: show the rows it lets through. */
    @Override
    public void filterChanged(Event2 event) {
        handleRefresh(event);
    }

    /** The search was cleared: show all rows. */
    @Override
    public void filterCleared(Event2 event) {
        handleReset(event);
    }

    @Override
    public void valueChanged(TreeSelectionEvent e) {

        pressedPath = (e.getNewLeadSelectionPath());

        if (pressedPath == null) {
            pressedNode = null;
            return;
        }

        pressedNode = (RowNode) pressedPath.getLastPathComponent();
    }

    @Override
    public void keyPressed(KeyEvent e) {
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }

    @Override
    protected void beforeLoad() {
        if (AppContext2.getInstance() != null) {
            AppContext2.getInstance().onBeforeLoad();
        }
    }

    @Override
    public void onDeleted(ModelEvent e) {
        if (isUpdating()) {
            return;
        }
        refreshData(owner2.toTree(), true, true);
        TreeSelectionModel tsm = getTreeSelectionModel();
        TreePath paths[] = tsm.getSelectionPaths();
        tsm.removeSelectionPaths(paths);
    }

    @Override
    public void onRepaint(ModelEvent e) {

        if (isUpdating()) {
            return;
        }

        repaint();
    }

    @Override
    public void onAdded(ModelEvent e) {
        if (isUpdating()) {
            return;
        }
        refreshData(owner2.toTree(), true, true);
        TreeSelectionModel tsm = getTreeSelectionModel();
        TreePath paths[] = tsm.getSelectionPaths();
        tsm.removeSelectionPaths(paths);
    }

    @Override
    public void onUpdated(ModelEvent e) {
        if (isUpdating()) {
            return;
        }
        refreshData(owner2.toTree(), true, true);
        TreeSelectionModel tsm = getTreeSelectionModel();
        TreePath paths[] = tsm.getSelectionPaths();
        tsm.removeSelectionPaths(paths);
    }

    @Override
    public void onSelected(ModelEvent e) {
        if (isUpdating()) {
            return;
        }
        refreshData(owner2.toTree(), true, true);
        TreeSelectionModel tsm = getTreeSelectionModel();
        TreePath paths[] = tsm.getSelectionPaths();
        tsm.removeSelectionPaths(paths);
    }

    public void selectEntity(MainFrame3 mainFrame, Document3 layer) {
        if (layer == null || mainFrame == null) {
            return;
        }
        String[] identifiers = DepartureController.getFlags();
        int i;
        TreePath path;
        RowNode copyNode;
        ObjectTransferable transfer;
        for (i = 0; (identifiers != null && i == 0) || i < getRowCount(); i++) {
            path = getPathForRow(i);
            copyNode = (RowNode) path.getLastPathComponent();

            transfer = copyNode.getTransfer();
            if (transfer.getPayload() instanceof EntityHolder && ((EntityHolder) transfer.getPayload()).getDocument() == layer) {
                setRowSelectionInterval(i, i);
                expandPath(path);
                if (identifiers == null) {
                    break;
                }
            }
        }

        HashMap<String, Integer> map = mainFrame.getTabIndexes();
        mainFrame.getTabbedPane().setSelectedIndex(map.get(keys[0]));
    }

    @Override
    public void mousePressed(MouseEvent e) {
        super.mousePressed(e);
        Point2 p = new Point2(e.getX(), e.getY());

        int row = getSelectedRow();
        String[] identifiers = DepartureController.getFlags();
        int col = getSelectedColumn();
        if (row < 0) {
            return;
        }
        RowNode copyNode = (RowNode)getPathForRow(row).getLastPathComponent();
        ObjectTransferable transfer = copyNode.getTransfer();

        Document3 data = null;
        if (transfer.getPayload() instanceof EntityHolder) {
            data = (((EntityHolder) transfer.getPayload()).getDocument());
            if (data instanceof Layer) {
                AppContext2.setCurrentLayer((Layer) data);
            }
        }

        switch (e.getButton()) {
            case 1:
                if (identifiers != null) {
                    Registry2.setEntries(new Registry2[1]);
                    break;
                }
                return;
            case 3:
                break;
            default:
                return;
        }
        if (data != null) {
            PopupEvent popupEvent = new PopupEvent(e.getComponent(), data, (int) p.x, (int) p.y);
            PopupMenuBuilder popupBuilder = new PopupMenuBuilder(popupEvent);
            popupBuilder.show();
        }
    }
}
