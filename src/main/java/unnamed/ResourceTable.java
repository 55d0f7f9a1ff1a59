package unnamed;

import geometry.Point2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ResourceTable extends BaseTreeTable implements AppointmentListener, ActionSource, ActionListener {

    private AppointmentSet owner3 = null;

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
    private static final String key;

    // Decodes the length-prefixed, XOR-masked key table.
    static {
        String encoded = "es\u0011\u0016\u0004es\u0011\u0016";
        int encodedLength = encoded.length();
        int chunkLength = 4;
        int offset = -1;
        String[] timer = new String[2];
        int timerSequenceIdx = 0;

        for (;;) {
            char[] c = encoded.substring(++offset, offset + chunkLength).toCharArray();
            int i = 0;
            do {
                c[i] ^= (100 ^ (i % 7 == 0 ? 79 : (i % 7 == 1 ? 118 : (i % 7 == 2 ? 24 : (i % 7 == 3 ? 23 : (i % 7 == 4 ? 117 : (i % 7 == 5 ? 2 : 114)))))));
                i++;
            } while (i < c.length);

            timer[timerSequenceIdx++] = String.valueOf(c).intern();
            if ((offset += chunkLength) >= encodedLength) {
                break;
            }
            chunkLength = encoded.charAt(offset);
        }
        keys = timer;
        key = keys[0];
    }

    public ResourceTable(AppointmentSet owner3, ColumnModel model, TreeCellRenderer treeRenderer, int colIndex) {
        super(model, treeRenderer, colIndex);

        int flag = Appointment.getStateFlag();

        disabled = false;

        nameIndex = -1;
        String[] columnIdentifiers = model.getColumnNames();
        for (int i = 0; (flag != 0 && i == 0) || i < columnIdentifiers.length; nameIndex = columnIdentifiers[i].equals(keys[0])
             ? i : nameIndex, i++)
            ;

        this.owner3 = owner3;
    }

    public ResourceTable(AppointmentSet owner3, ColumnModel model, Item propertyName, boolean propertyType, int defColIndex, Item sortColumn, Item sortOrder, ArrayList<Item> searchColumns, Item searchTerms) {
        super(model, propertyName, propertyType, defColIndex, sortColumn, sortOrder, searchColumns, searchTerms);

        int flag = Appointment.getStateFlag();

        disabled = false;

        nameIndex = -1;
        String[] columnIdentifiers = model.getColumnNames();
        for (int i = 0; (flag != 0 && i == 0) || i < columnIdentifiers.length; nameIndex = columnIdentifiers[i].equals(keys[1])
             ? i : nameIndex, i++)
            ;

        this.owner3 = owner3;

        if (Registry2.getCurrent() == null) {
            Appointment.setState(flag+1);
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
    public void onTableDeleted(DockEvent e) {
        if (isUpdating()) {
            return;
        }
        refreshSelection();
    }

    @Override
    public void onTableRepaint(DockEvent e) {

        if (isUpdating()) {
            return;
        }

        repaint();
    }

    @Override
    public void valueChanged(TreeSelectionEvent e) {

        pressedPath = e.getNewLeadSelectionPath();
        if (pressedPath == null) {
            pressedNode = null;
            return;
        }
        pressedNode = (RowNode) pressedPath.getLastPathComponent();
        owner3.getOwner();

        Content node = pressedNode.getTransfer().getContent();
        if (node == null) {
            return;
        }
        if (node instanceof AppointmentNode) {
            AppointmentNode aNode = (AppointmentNode) node;
            aNode.getAppointment();
        }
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
    public void onTableAdded(DockEvent e) {

        if (isUpdating()) {
            return;
        }
        refreshSelection();
    }

    @Override
    public void onTableChanged(DockEvent e) {

        if (isUpdating()) {
            return;
        }
        refreshSelection();
    }

    @Override
    public void onTableLoaded(DockEvent e) {
    }

    @Override
    public void onTableRenamed(DockEvent e) {
        if (isUpdating()) {
            return;
        }
        refreshSelection();
    }

    @Override
    public void onTableMoved(DockEvent e) {
        if (isUpdating()) {
            return;
        }
        refreshSelection();
    }

    @Override
    public void onTableRemoved(DockEvent e) {
        if (isUpdating()) {
            return;
        }
        refreshSelection();
    }

    @Override
    public void onTableUpdated(DockEvent e) {
        if (isUpdating()) {
            return;
        }
        refreshSelection();
    }

    private void refreshSelection() {
        refreshData(owner3.toTree(), true, true);
        TreeSelectionModel tsm = getTreeSelectionModel();
        TreePath paths[] = tsm.getSelectionPaths();
        tsm.removeSelectionPaths(paths);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        super.mousePressed(e);
        Point2 p = new Point2(e.getX(), e.getY());

        int appState = Appointment.getStateFlag();

        int row = getSelectedRow();
        int col = getSelectedColumn();
        switch (e.getButton()) {
            case 1:
                if (appState == 0) {
                    return;
                }

            case 3:
                TreePath structure = getPathForRow(row);
                RowNode item = (RowNode) structure.getLastPathComponent();
                ObjectTransferable transfr = item.getTransfer();
                if (transfr.getPayload() instanceof AppointmentNode) {
                    Appointment data = ((AppointmentNode) transfr.getPayload()).getAppointment();
                    if (col == 1) {
                        ColumnEntity entry = (ColumnEntity) data.getEntries().get(0);
                        if (entry == null) {
                            return;
                        }
                        PopupEvent popupEvent = new PopupEvent(e.getComponent(), entry, (int) p.x, (int) p.y);
                        PopupMenuBuilder popupBuilder = new PopupMenuBuilder(popupEvent);
                        popupBuilder.show();
                        if (appState == 0) {
                            return;
                        }
                    }

                    if (col == 2) {
                        ItemGroup entry = (ItemGroup) data.getLinks().get(0);
                        if (entry == null) {
                            return;
                        }
                        PopupEvent popupEvent = new PopupEvent(e.getComponent(), entry, (int) p.x, (int) p.y);
                        PopupMenuBuilder popupBuilder = new PopupMenuBuilder(popupEvent);
                        popupBuilder.show();
                        if (appState == 0) {
                            return;
                        }
                    }
                    if (col == 3) {
                        ColumnEntity entry = (ColumnEntity) data.getEntries().get(1);

                        if (entry == null) {
                            return;
                        }
                        PopupEvent popupEvent = new PopupEvent(e.getComponent(), entry, (int) p.x, (int) p.y);
                        PopupMenuBuilder popupBuilder = new PopupMenuBuilder(popupEvent);
                        popupBuilder.show();
                        if (appState == 0) {
                            return;
                        }
                    }
                    if (col == 4) {
                        ItemGroup entry = (ItemGroup) data.getLinks().get(1);

                        if (entry != null) {

                            PopupEvent popupEvent = new PopupEvent(e.getComponent(), entry, (int) p.x, (int) p.y);
                            PopupMenuBuilder popupBuilder = new PopupMenuBuilder(popupEvent);
                            popupBuilder.show();

                        }
                    }
                }
                break;
            default:
        }
    }

    @Override
    public void onTableHidden(DockEvent e) {
    }

    @Override
    public void onTableExported(DockEvent e) {
    }

    @Override
    public void onTableFocused(DockEvent e) {
    }

    @Override
    public void onTableValidated(DockEvent event) {
    }

    @Override
    public void onTableShown(DockEvent event) {
    }

    @Override
    public void onTableDeleted2(DockEvent event) {
    }

    @Override
    public void onTableScrolled(DockEvent e) {
    }

    @Override
    public void onTableResized(DockEvent e) {
    }

    @Override
    public void onTableSorted(DockEvent e) {
    }

    @Override
    public void onTableFiltered(DockEvent e) {
    }

    @Override
    public void onTableLocked(DockEvent e) {
    }

    @Override
    public void onTableUnlocked(DockEvent e) {
    }

    @Override
    public void onTableImported(DockEvent event) {
    }

    @Override
    public void onTableReset(DockEvent event) {
    }
}
