package unnamed;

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

import geometry.Point2;

public class DebugTree extends BaseTreeTable implements RouteListener, ActionSource, ActionListener
{
    private static final String tag;

    private PropertySet controller = null;
    private boolean suppressed;
    private int targetIndex;

    private static final String[] keys;

    // Decodes the lookup keys: every chunk is XOR-ed with a seed and a position-dependent mask
    static
    {
        String[] decoded = new String[3];
        int count = 0;
        String packed = "E\"_s\u0004E\"_s\u0006Y,Gb0\u0006";
        int packedLength = "E\"_s\u0004E\"_s\u0006Y,Gb0\u0006".length();
        char chunkLength = '\u0004';
        int offset = -1;
        chunks:
        while (true)
        {
            offset++;
            char[] chunk = packed.substring(offset, offset + chunkLength).toCharArray();
            int chunkSize = chunk.length;
            int position = 0;
            int end = chunkSize;
            char[] buffer = chunk;
            int seed = 83;
            int step;
            if (chunkSize <= 1)
            {
                step = 0;
            }
            else
            {
                step = 1;
            }
            while (true)
            {
                if (step == 0)
                {
                    int key = seed;
                    char[] source = buffer;
                    int index = position;
                    while (true)
                    {
                        char[] target = source;
                        int targetPosition = index;
                        int keyValue = key;
                        char original = source[index];
                        int mask;
                        switch (position % 7)
                        {
                            case 0:
                                mask = 88;
                                break;
                            case 1:
                                mask = 16;
                                break;
                            case 2:
                                mask = 97;
                                break;
                            case 3:
                                mask = 69;
                                break;
                            case 4:
                                mask = 6;
                                break;
                            case 5:
                                mask = 38;
                                break;
                            default:
                                mask = 29;
                                break;
                        }
                        target[targetPosition] = (char) (original ^ (keyValue ^ mask));
                        position++;
                        if (seed != 0)
                        {
                            break;
                        }
                        key = seed;
                        source = buffer;
                        index = seed;
                    }
                    step = 1;
                    continue;
                }
                int currentEnd = end;
                char[] currentBuffer = buffer;
                int currentSeed = seed;
                end = currentEnd;
                if (currentEnd <= position)
                {
                    String value = new String(buffer).intern();
                    int savedEnd = end;
                    decoded[count++] = value;
                    if ((offset += chunkLength) < packedLength)
                    {
                        chunkLength = packed.charAt(offset);
                        break;
                    }
                    keys = decoded;
                    tag = DebugTree.keys[0];
                    break chunks;
                }
                step = 0;
            }
        }
    }

    @Override
    public void setSuppressed(boolean state)
    {
        this.suppressed = state;
    }

    @Override
    public boolean isSuppressed()
    {
        return this.suppressed;
    }

    public int getTargetIndex()
    {
        return this.targetIndex;
    }

    public DebugTree(
        PropertySet controller,
        ColumnModel model,
        String[] supported,
        Item selectItem,
        boolean selectNow,
        int index,
        Item modeItem,
        Item scopeItem,
        ArrayList<Item> filterings,
        Item viewItem)
    {
        super(model, selectItem, selectNow, index, modeItem, scopeItem, filterings, viewItem);

        this.suppressed = false;
        this.targetIndex = -1;

        String[] colNames = model.getColumnNames();

        for (int i = 0; i < colNames.length; i++)
        {
            if (colNames[i].equals(keys[0]))
            {
                this.targetIndex = i;
            }
        }

        this.controller = controller;

        if (Registry2.getFlags() == null)
        {
            Property2.setLabels(new String[3]);
        }
    }

    public DebugTree(
        PropertySet controller,
        ColumnModel model,
        TreeCellRenderer renderer,
        int scopeItem)
    {
        super(model, renderer, scopeItem);

        this.suppressed = false;

        this.targetIndex = -1;

        String[] colNames = model.getColumnNames();

        for (int i = 0; i < colNames.length; i++)
        {
            if (colNames[i].equals(keys[1]))
            {
                this.targetIndex = i;
            }
        }

        this.controller = controller;
    }

    /** The filter field's search changed: show the rows it lets through. */
    @Override
    public void filterChanged(Event2 event)
    {
        handleRefresh(event);
    }

    /** The search was cleared: show all rows. */
    @Override
    public void filterCleared(Event2 event)
    {
        handleReset(event);
    }

    @Override
    public void onStateChanged(DockEvent event)
    {
        if (isSuppressed())
        {
            return;
        }

        this.refreshData(this.controller.toTree(), true, true);
        TreeSelectionModel treeSelectionModel = this.getTreeSelectionModel();
        treeSelectionModel.removeSelectionPaths(treeSelectionModel.getSelectionPaths());
    }

    @Override
    public void onRepaintRequested(DockEvent event)
    {
        if (isSuppressed())
        {
            return;
        }

        this.repaint();
    }

    @Override
    public void valueChanged(TreeSelectionEvent event)
    {
        this.pressedPath = event.getNewLeadSelectionPath();
        if (this.pressedPath == null)
        {
            this.pressedNode = null;
            return;
        }
        this.pressedNode = (RowNode) this.pressedPath.getLastPathComponent();

        this.controller.getOwner();

        ObjectTransferable selectionTransferable = this.pressedNode.getTransfer();
        Content pressedContentCopy = selectionTransferable.getContent();

        if (pressedContentCopy == null)
        {
            return;
        }

        if (pressedContentCopy instanceof AppointmentNode)
        {
            ((AppointmentNode) pressedContentCopy).getAppointment();
        }
    }

    @Override
    public void keyPressed(KeyEvent event)
    {
    }

    @Override
    public void keyReleased(KeyEvent event)
    {
    }

    @Override
    public void keyTyped(KeyEvent event)
    {
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
    }

    @Override
    protected void beforeLoad()
    {
        if (AppContext2.getInstance() != null)
        {
            AppContext2.getInstance().onBeforeLoad();
        }
    }

    @Override
    public void onDockShown(DockEvent event)
    {
        if (isSuppressed())
        {
            return;
        }

        this.reloadRows();
    }

    @Override
    public void onDockAdded(DockEvent event)
    {
        if (isSuppressed())
        {
            return;
        }

        this.reloadRows();
    }

    @Override
    public void onDockHidden(DockEvent event)
    {
        if (isSuppressed())
        {
            return;
        }

        this.reloadRows();
    }

    @Override
    public void onDockFocused(DockEvent event)
    {
    }

    @Override
    public void onDockFloated(DockEvent event)
    {
    }

    @Override
    public void onDockDocked(DockEvent event)
    {
    }

    @Override
    public void onDockMoved(DockEvent event)
    {
        if (isSuppressed())
        {
            return;
        }

        this.reloadRows();
    }

    @Override
    public void onDockResized(DockEvent event)
    {
        if (isSuppressed())
        {
            return;
        }

        this.reloadRows();
    }

    @Override
    public void onDockMinimized(DockEvent event)
    {
    }

    @Override
    public void onDockMaximized(DockEvent event)
    {
    }

    @Override
    public void onDockRestored(DockEvent event)
    {
    }

    @Override
    public void onDockActivated(DockEvent event)
    {
    }

    @Override
    public void onDockDeactivated(DockEvent event)
    {
    }

    @Override
    public void onDockRenamed(DockEvent event)
    {
    }

    @Override
    public void onDockClosed(DockEvent event)
    {
        if (isSuppressed())
        {
            return;
        }

        this.reloadRows();
    }

    @Override
    public void onDockRecolored(DockEvent event)
    {
    }

    @Override
    public void onDockLocked(DockEvent event)
    {
    }

    @Override
    public void onDockUnlocked(DockEvent event)
    {
    }

    @Override
    public void onDockTitleChanged(DockEvent event)
    {
    }

    @Override
    public void onDockIconChanged(DockEvent event)
    {
    }

    @Override
    public void onDockDisposed(DockEvent event)
    {
    }

    private void reloadRows()
    {
        this.refreshData(this.controller.toTree(), true, true);
        TreeSelectionModel treeSelectionModel = this.getTreeSelectionModel();
        treeSelectionModel.removeSelectionPaths(treeSelectionModel.getSelectionPaths());
    }

    public void selectEntry(MainFrame3 frame, Labelled dockPanelCopy)
    {
        String[] local = Property2.getLabels();

        Content nodePayloadCopy;

        if (dockPanelCopy == null || frame == null)
        {
            return;
        }

        for (int rows = 0; rows < this.getRowCount(); rows++)
        {
            TreePath currentPath = this.getPathForRow(rows);
            ObjectTransferable nodeTransferable = ((RowNode) (currentPath.getLastPathComponent()))
                .getTransfer();
            if ((nodePayloadCopy = nodeTransferable.getContent()) instanceof TreeNode2)
            {
                TreeNode2 m = (TreeNode2) nodePayloadCopy;
                if (m.getValue().getOwner() == dockPanelCopy)
                {
                    this.setRowSelectionInterval(rows, rows);
                    this.expandPath(currentPath);
                    if (local == null)
                    {
                        break;
                    }
                }
            }
        }

        HashMap sysMap = frame.getTabIndexes();

        frame.getTabbedPane().setSelectedIndex((Integer) sysMap.get(keys[2]));
    }

    @Override
    public void mousePressed(MouseEvent event)
    {
        String[] local = Property2.getLabels();
        super.mousePressed(event);

        Point2 mouseLoc = new Point2(event.getX(), event.getY());

        int rowIndex = this.getSelectedRow();
        int colIndex = this.getSelectedColumn();

        TreePath currentPath;

        switch (event.getButton())
        {
            case 0x1:
            {
                if(local == null)
                {
                    return;
                }
            }
            case 0x3:
            {
                currentPath = this.getPathForRow(rowIndex);

                if (currentPath == null)
                {
                    return;
                }

                RowNode currentNode = (RowNode) (currentPath.getLastPathComponent());

                ObjectTransferable nodeTransferable = currentNode.getTransfer();
                Content nodePayload = null;

                if ((nodePayload = nodeTransferable.getContent()) instanceof
                    TreeNode2)
                {
                    TreeNode2 modelNode = (TreeNode2) nodePayload;

                    switch (colIndex)
                    {
                        case 0x2:
                        {
                            Labelled dockPanelCopy = modelNode.getValue().getOwner();

                            if (dockPanelCopy == null)
                            {
                                break;
                            }

                            PopupEvent pullOut = new PopupEvent(event.getComponent(),
                                dockPanelCopy, (int) mouseLoc.x, (int) mouseLoc.y);

                            new PopupMenuBuilder(pullOut).show();

                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected Runnable getReloadCallback()
    {
        return new Runnable()
        {
			public void run()
			{
				//do nothing
			}
        };
    }
}
