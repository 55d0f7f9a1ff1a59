package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import geometry.Point2;

public class DebugListTree extends BaseTreeTable implements ListSuppressible, ActionSource, ActionListener
{
    private static final String tag;

    private ListController controller;
    private boolean suppressed;
    private int targetIndex;

    private static final String[] keys;

    // Decodes the lookup keys: every chunk is XOR-ed with a seed and a position-dependent mask
    static
    {
        String[] decoded = new String[2];
        int count = 0;
        String packed = "\u001CME\u000C\u0004\u001CME\u000C";
        int packedLength = "\u001CME\u000C\u0004\u001CME\u000C".length();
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
            int seed = 69;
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
                                mask = 23;
                                break;
                            case 1:
                                mask = 105;
                                break;
                            case 2:
                                mask = 109;
                                break;
                            case 3:
                                mask = 44;
                                break;
                            case 4:
                                mask = 122;
                                break;
                            case 5:
                                mask = 16;
                                break;
                            default:
                                mask = 39;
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
                    tag = DebugListTree.keys[1];
                    break chunks;
                }
                step = 0;
            }
        }
    }

    @Override
    public void setSuppressed(boolean editable)
    {
        this.suppressed = editable;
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

    public DebugListTree(ListController controller,
        ColumnModel columnModel,
        String[] filtering,
        Item selectItem,
        boolean selectNow,
        int index,
        Item modeItem,
        Item scopeItem,
        ArrayList<Item> filterings,
        Item viewItem)
    {
        super(columnModel, selectItem, selectNow, index, modeItem, scopeItem, filterings, viewItem);

        this.controller = null;
        this.suppressed = false;
        this.targetIndex = -1;

        String[] colNames = columnModel.getColumnNames();

        for (int i = 0; i < colNames.length; i++)
        {
            if (colNames[i].equals(keys[1]))
            {
                this.targetIndex = i;
            }
        }

        this.controller = controller;
    }

    public DebugListTree(ListController controller,
        ColumnModel columnModel,
        TreeCellRenderer renderer,
        int scopeItem)
    {
        super(columnModel, renderer, scopeItem);

        this.controller = null;

        this.suppressed = false;
        this.targetIndex = -1;

        String[] colNames = columnModel.getColumnNames();

        for (int i = 0; i < colNames.length; i++)
        {
            if (colNames[i].equals(keys[0]))
            {
                this.targetIndex = i;
            }
        }

        this.controller = controller;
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
    public void onItemsChanged(ListEvent event)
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
    public void onRowsInserted(ListEvent event)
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
    public void onRowsRemoved(ListEvent event)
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
    public void onSelectionChanged(ListEvent event)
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
    public void onRepaint(ListEvent event)
    {
        if (isSuppressed())
        {
            return;
        }

        this.repaint();
    }

    @Override
    public void mousePressed(MouseEvent event)
    {

        int localFlags = Flags4.getFlags();

        super.mousePressed(event);

        Point2 mouseLoc = new Point2(event.getX(), event.getY());

        int rowIndex = this.getSelectedRow();
        this.getSelectedColumn();

        TreePath currentPath;

        switch (event.getButton())
        {
            case 0x1:
            {
                if(localFlags == 0)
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
                    ListNodeValue)
                {
                    ListNodeValue modelNode = (ListNodeValue) nodePayload;

                    Flags4 activePanel = modelNode.getFlagSet();

                    if(activePanel != null)
                    {

                        PopupEvent pullOut = new PopupEvent(event.getComponent(),
                            activePanel, (int) mouseLoc.x, (int) mouseLoc.y);

                        new PopupMenuBuilder(pullOut).show();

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
