package unnamed;

import java.awt.Cursor;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.Autoscroll;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.DropMode;
import javax.swing.ImageIcon;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.TreeTableNode;

/**
 * Base class for tables with tree structures.
 *
 */
public abstract class BaseTreeTable extends JXTreeTable implements KeyListener, MouseListener, TreeSelectionListener,
        DragGestureListener, DropTargetListener, DragSourceListener, Autoscroll {

    protected TableOwner owner = null;

    protected FilterField handler = null;

    private TreeCellRenderer cellRenderer = null;

    private Item columnRenderers = new Item();

    private boolean updating = false;

    protected TreePath pressedPath = null;

    protected RowNode pressedNode = null;

    private DragSource dragSource = null;

    private boolean dragEnabled = true;

    private Item columnWidths;

    Autoscroller autoscroller;

    public BaseTreeTable(TableOwner container, Item iParameters, Item iIconTable, String iPrefix) {
        autoscroller = new Autoscroller(this, new Insets(25, 0, 25, 0));
        setAutoscrolls(false);

        owner = container;

        DockInfo info = container.getDockInfo(true);
        boolean boolSortable = false;
        int fontSize = -1;
        Item columns;
        Item properties;
        java.util.List renderers;
        Item icons;
        ColumnModel models;
        String[] tableColumns = TreeDataReader.getStringArray(iParameters, iPrefix);
        boolSortable = TreeDataReader.isEnabled(iParameters, iPrefix);
        fontSize = TreeDataReader.getFontSize(iParameters, iPrefix);
        TreeDataReader.getNote(iParameters, iPrefix);
        columns = TaggedTextParser.parseMetadata(tableColumns);
        properties = TaggedTextParser.parseProperties(tableColumns);
        renderers = TreeDataReader.getList(iParameters, iPrefix);
        icons = TreeDataReader.getSubSettings(iParameters, iPrefix);
        models = new ColumnModel(info, tableColumns);
        models.addTreeModelListener(new ModelListener());
        setTreeTableModel(models);
        configure(iIconTable, boolSortable, fontSize, columns, properties, renderers, icons);
        if (Registry2.getCurrent() == null) {
            setStringTable(new String[2]);
        }
    } // BaseTreeTable

    /**
     * Constructor
     *
     */
    public BaseTreeTable(ColumnModel iModel, //
                         Item iIconTable, //
                         boolean boolSortable, //
                         int fontSize, //
                         Item columns, //
                         Item properties, //
                         java.util.List<Item> iRenderers, //
                         Item icons) {
        super(iModel);
        autoscroller = new Autoscroller(this, new Insets(25, 0, 25, 0));
        setAutoscrolls(false);
        configure(iIconTable, boolSortable, fontSize, columns, properties, iRenderers, icons);
    } // BaseTreeTable

    protected void configure(Item iIconTable, //
                             boolean boolSortable, //
                             int fontSize, //
                             Item columns, //
                             Item properties, //
                             java.util.List<Item> iRenderers, //
                             Item icons) {
        setAutoscrolls(false);
        columnWidths = properties;
        cellRenderer = null;
        if (columns != null) {
            if (iRenderers != null) {
                String tableColumn = null;
                String renderer = null;
                for (int i = 0; i < columns.size() && renderer == null; i++) {
                    String temp = (String) columns.keyAt(i);
                    String column = (String) columns.get(temp);
                    tableColumn = temp;
                    if (column.toLowerCase().startsWith(strings[22])) {
                        renderer = column;
                    }
                }
                if (tableColumn != null) {
                    if (renderer != null) {
                        Item mapSectionIcons = new Item();
                        List<String> sectionIcons = new ArrayList<>();
                        for (Item first : iRenderers) {
                            String atom = (String) first.get(strings[3]);
                            Item icon = (Item) first.get(strings[13]);
                            if (icon != null) {
                                Item map = new Item();
                                for (int j = 0; j < icon.size(); j++) {
                                    String key = (String) icon.keyAt(j);
                                    String iconPath = (String) icon.get(key);
                                    String iconFileName = null;
                                    if (iIconTable != null) {
                                        iconFileName = (String) iIconTable.get(iconPath);
                                    }
                                    if (iconFileName == null) {
                                        Log.logger.error(
                                                new StringBuilder(strings[0]).append(key)
                                                        .append(strings[11])
                                                        .append(key)
                                                        .toString());
                                        continue;
                                    }
                                    ImageIcon ic = IconLoader.loadIconFromParts("", iconFileName, 16);
                                    map.put(key, ic);
                                }
                                mapSectionIcons.put(atom, map);
                                sectionIcons.add(atom);
                            }
                        }
                        cellRenderer = createRenderer(mapSectionIcons, iIconTable, renderer, tableColumn, sectionIcons);
                    }
                }
            }
        }
        if (cellRenderer != null) {
            setTreeCellRenderer(cellRenderer);
        }
        adjustTableRowHeight(fontSize);
        addTreeExpansionListener(new ExpansionListener());
        setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        dragEnabled = true;
        setDropMode(DropMode.INSERT_ROWS);
        setShowGrid(true, false);
        setGridColor(ColorPalette.withAlpha(getBackground(), 20));
        setSelectionBackground(ColorPalette.selectionColor);
        setColumnControlVisible(true);
        packAll();
        addTreeSelectionListener(this);
        addMouseListener(this);
        addKeyListener(this);
        dragSource = DragSource.getDefaultDragSource();
        DragGestureRecognizer dgr = //
                dragSource.createDefaultDragGestureRecognizer(this, //
                        DnDConstants.ACTION_COPY_OR_MOVE, //
                        this);
        dgr.setSourceActions(dgr.getSourceActions() & ~InputEvent.BUTTON3_MASK);
        new DropTarget(this, this);
        setSortable(boolSortable);
        if (columnWidths != null) {
            for (int i = 0; i < columnWidths.size(); i++) {
                String tittle = (String) columnWidths.keyAt(i);
                int width = (Integer) columnWidths.get(tittle);
                try {
                    getColumnModel().getColumn(findColumnIndex(tittle)).setPreferredWidth(width);
                } catch (Exception iae) {
                    Log.logger.error(Log.describe(iae));
                }
            }
        }
        columnRenderers = new Item();
        if (icons != null && columns != null) {
            for (int i = 0; i < columns.size(); i++) {
                String tableColumn = (String) columns.keyAt(i);
                String column = (String) columns.get(tableColumn);
                try {
                    if (!column.equalsIgnoreCase(strings[8]) && !column.equalsIgnoreCase(strings[9])) {
                        Item first = (Item) icons.get(column);
                        if (first != null) {
                            String renderer = (String) first.get(strings[2]);
                            Item iconTable = (Item) first.get(strings[4]);
                            if (strings[10].equals(renderer) && iconTable != null) {
                                Item map = new Item();
                                for (int j = 0; j < iconTable.size(); j++) {
                                    String key = (String) iconTable.keyAt(j);
                                    String iconPath = (String) iconTable.get(key);
                                    String iconFileName = null;
                                    if (iIconTable != null) {
                                        iconFileName = (String) iIconTable.get(iconPath);
                                    }
                                    ImageIcon ic = null;
                                    if (iconFileName != null) {
                                        ic = IconLoader.loadIconFromParts("", iconFileName, 16);
                                    }
                                    map.put(key, ic);
                                }
                                Renderer dtcr = new Renderer(map);
                                columnRenderers.putAt(findColumnIndex(tableColumn), dtcr, tableColumn);
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.logger.error(strings[15]);
                    Log.logger.error(Log.describe(e));
                }
            }
        }
        setHorizontalScrollEnabled(true);
        for (Object step : columnRenderers.entrySet()) {
            Map.Entry entry = (Map.Entry) step;
            int column = (int) entry.getKey();
            DefaultTableCellRenderer dtcr = (DefaultTableCellRenderer) entry.getValue();
            if (dtcr != null) {
                try {
                    getColumnModel().getColumn(column).setCellRenderer(dtcr);
                } catch (Exception e) {
                    Log.logger.error(strings[14] + (String) columnRenderers.lookup(column));
                }
            }
        }
    }

    /**
     * Creates the tree cell renderer
     */
    protected CellRenderer createRenderer(Item iconTable, Item p, String column,
                                          String tableColumn, List<String> icons) {
        CellRenderer renderer = null;
        if (strings[8].equalsIgnoreCase(column)) {
            renderer = new IconCellRenderer(this, iconTable, icons, tableColumn, 500);
        } else {
            renderer = new CellRenderer(this, iconTable, icons, tableColumn, 500);
        }
        return renderer;
    }

    @Override
    public Object getValueAt(int iRow, int iColumn) {
        try {
            if (Application.getSession() == null || Application.getSession().isReady()) {
                return super.getValueAt(iRow, iColumn);
            }
            return null;
        } catch (IllegalArgumentException iae) {
            throw iae;
        } catch (Exception iae) {
            Log.logger.error(Log.describe(iae));
        }
        return null;
    } // getValueAt

    /**
     * Constructor
     */
    public BaseTreeTable(ColumnModel iModel, TreeCellRenderer iRenderer, int fontSize) {
        super(iModel);
        this.dragEnabled = true;
        autoscroller = new Autoscroller(this, new Insets(25, 0, 25, 0));
        setAutoscrolls(false);
        addTreeExpansionListener(new ExpansionListener());
        if (iRenderer != null) {
            setTreeCellRenderer(iRenderer);
        }
        adjustTableRowHeight(fontSize);
        setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        dragEnabled = true;
        setDropMode(DropMode.INSERT_ROWS);
        setShowGrid(true, false);
        setGridColor(ColorPalette.withAlpha(getBackground(), 20));
        setSelectionBackground(ColorPalette.selectionColor);
        expandAll();
        setColumnControlVisible(true);
        packAll();
        addTreeSelectionListener(this);
        addMouseListener(this);
        addKeyListener(this);
        dragSource = DragSource.getDefaultDragSource();
        DragGestureRecognizer dgr = //
                dragSource.createDefaultDragGestureRecognizer(this, //
                        DnDConstants.ACTION_COPY_OR_MOVE, //
                        this);
        dgr.setSourceActions(dgr.getSourceActions() & ~InputEvent.BUTTON3_MASK);
        new DropTarget(this, this);
        if (getStringTable() == null) {
            Registry2.register(new Registry2[4]);
        }

    } // BaseTreeTable

    public void setModel(ColumnModel model, DockInfo info, boolean excludeDeleted, boolean isSilent) {
        super.setTreeTableModel(model);
        refreshData(info, excludeDeleted, isSilent);
    }

    public void selectNode(RowNode iNode) {
        setUpdating(true);
        ColumnModel m = getTreeModel();
        TreeSelectionModel t = getTreeSelectionModel();
        TreeTableNode[] nodePath = m.getPathToRoot(iNode);
        TreePath tp = new TreePath(nodePath);
        t.addSelectionPath(tp);
        setUpdating(false);
    } // selectNode

    /**
     * Reloads the model with the given data
     */
    @Deprecated
    public void refreshData(DockInfo info, boolean excludeDeleted, boolean isSilent) {
        reload(info, excludeDeleted, isSilent, null);
    } // refreshData

    public void reload(DockInfo info,
                       boolean excludeDeleted,
                       boolean isSilent,
                       Runnable iRunnable) {
        ColumnModel model = getTreeModel();
        Filter3 filter = null;
        model.setData(info);
        if (model.hasFilter()) {
            filter = model.getFilter();
        }
        model.applyFilter(filter, this, excludeDeleted, isSilent, iRunnable);
    } // reload

    public RowNode getPressedNode() {
        return pressedNode;
    } // getPressedNode

    /**
     * Drag implementation
     */
    public void dragEnter(DragSourceDragEvent dsde) {
    } // dragEnter

    /**
     * Drag implementation
     */
    public void dragOver(DragSourceDragEvent dsde) {
    } // dragOver

    /**
     * Drag implementation
     */
    public void dropActionChanged(DragSourceDragEvent dsde) {
    } // dropActionChanged

    /**
     * Drag implementation
     */
    public void dragExit(DragSourceEvent dse) {
    } // dragExit

    /**
     * Drag implementation
     */
    public void dragDropEnd(DragSourceDropEvent dse) {
    } // dragDropEnd

    /**
     * Drop implementation
     */
    public void dragEnter(DropTargetDragEvent dtde) {
    } // dragEnter

    /**
     * Drop implementation
     */
    public void dragOver(DropTargetDragEvent dtde) {
    } // dragOver

    /**
     * Drop implementation
     */
    public void dropActionChanged(DropTargetDragEvent dtde) {
    } // dropActionChanged

    /**
     * Drop implementation
     */
    public void dragExit(DropTargetEvent dte) {
    } // dragExit

    /**
     * Drop implementation
     */
    public void drop(DropTargetDropEvent event) {
        try {
            RowNode node = getPressedNode();
            if (!acceptDrop(event, node)) {
                return;
            }
            completeDrop(event, node);
        } catch (Exception iae) {
            event.rejectDrop();
            Log.logger.error(Log.describe(iae));
        }
    } // drop


    /**
     * Checks the different parameters of a drop action
     *
     * @param dtde      the DropTargetDropEvent
     * @param dragged   the row dragged
     * @return true when the drop can be accepted
     */
    protected boolean acceptDrop(DropTargetDropEvent dtde, RowNode dragged)
            throws UnsupportedFlavorException, IOException {
        if (!acceptFlavor(dtde)) {
            return false;
        }

        Point location = dtde.getLocation();
        TreePath target = getPathForLocation(location.x, location.y);
        if (!acceptTargetPath(dtde, target)) {
            return false;
        }
        if (!acceptData(dtde)) {
            return false;
        }

        target = findDropTarget(dtde, target);
        if (target == null) {
            return false;
        }

        if (!acceptDropPath(dtde, target, dragged)) {
            return false;
        }

        moveNode(dtde, target, dragged);

        return true;
    } // acceptDrop

    protected boolean acceptDropPath(DropTargetDropEvent dtde, TreePath target, RowNode dragged) {
        return false;
    } // acceptDropPath

    protected boolean acceptFlavor(DropTargetDropEvent dtde) {
        Transferable data = dtde.getTransferable();
        if (!data.isDataFlavorSupported(ObjectTransferable.objectFlavor)) {
            dtde.rejectDrop();
            return false;
        }
        return true;
    } // acceptFlavor

    protected boolean acceptTargetPath(DropTargetDropEvent dtde, TreePath target) {
        String error = checkDropPaths(target, pressedPath);
        if (error != null) {
            dtde.rejectDrop();
            return false;
        }
        return true;
    } // acceptTargetPath

    protected boolean acceptData(DropTargetDropEvent dtde)
            throws UnsupportedFlavorException, IOException {
        ObjectTransferable data = (ObjectTransferable) dtde.getTransferable().getTransferData(ObjectTransferable.objectFlavor);
        if (!data.hasPayload()) {
            dtde.rejectDrop();
            return false;
        }

        return true;
    } // acceptData

    /**
     * Selects the node that accepts the dragged one: the target or its parent
     *
     */
    protected TreePath findDropTarget(DropTargetDropEvent dtde, TreePath target) {

        ObjectTransferable transfer = (ObjectTransferable) getPressedNode().getUserObject();
        ObjectTransferable targetSpec = (ObjectTransferable) ((RowNode) target.getLastPathComponent()).getUserObject();
        if (targetSpec == null) {
            Log.logger.debug(strings[1]);
            dtde.rejectDrop();
            return null;
        }

        if (targetSpec.canCopyFrom(transfer)) {
            return target;
        }

        if (targetSpec.canMoveFrom(transfer)) {
            return null;
        }

        TreePath parent = target.getParentPath();
        targetSpec = (ObjectTransferable) ((RowNode) parent.getLastPathComponent()).getUserObject();
        if (targetSpec.canCopyFrom(transfer)) {
            return parent;
        }

        return null;
    } // findDropTarget

    protected void moveNode(DropTargetDropEvent dtde, TreePath target, RowNode dragged)
            throws UnsupportedFlavorException, IOException {
        ObjectTransferable transfer = (ObjectTransferable) dtde.getTransferable().getTransferData(
                ObjectTransferable.objectFlavor);
        RowNode object = (RowNode) target.getLastPathComponent();
        ObjectTransferable targetSpec = (ObjectTransferable) object.getUserObject();
        ColumnModel m = getTreeModel();
        ObjectTransferable draggedSpec = (ObjectTransferable) dragged.getUserObject();
        DockInfo targetInfo = m.getData().findEntry(targetSpec.getPayload());
        m.getData().findOwner(draggedSpec.getPayload()).removeEntry(draggedSpec);
        targetInfo.addEntry(draggedSpec);
        m.removeNodeFromParent(dragged);
        RowNode copy = new RowNode(transfer, m.getColumnNames());
        m.insertNodeInto(copy, object, 0);
    } // moveNode

    protected void completeDrop(DropTargetDropEvent dtde, RowNode dragged) {
        ObjectTransferable transfer = (ObjectTransferable) dragged.getUserObject();
        ColumnModel m = getTreeModel();
        RowNode newNode = m.findNodeByContent(transfer.getPayload(), null);
        TreeTableNode[] paths = m.getPathToRoot(newNode);
        TreePath path = new TreePath(paths);
        RowNode parent = (RowNode) newNode.getParent();
        if (parent != null) {
            paths = m.getPathToRoot(parent);
            TreePath parentPath = new TreePath(paths);
            expandPath(parentPath);
        }
        TreeSelectionModel t = getTreeSelectionModel();
        t.addSelectionPath(path);
        dtde.getDropTargetContext().dropComplete(true);
    } // completeDrop

    public boolean isDragAllowed() {
        RowNode dragged = getPressedNode();
        if (dragged == null) {
            return false;
        }
        ObjectTransferable transfer = dragged.getTransfer();
        return transfer.hasPayload();
    } // isDragAllowed

    /**
     * DragGestureListener implementation
     */
    public void dragGestureRecognized(DragGestureEvent dge) {
        if (!dragEnabled) {
            return;
        }

        if (!isDragAllowed()) {
            return;
        }

        Cursor cursor = null;
        Transferable transferablePathNode = (Transferable) getPressedNode().getUserObject();
        cursor = DragSource.DefaultCopyNoDrop;
        int action = dge.getDragAction();
        if (action == DnDConstants.ACTION_MOVE) {
            cursor = DragSource.DefaultCopyDrop;
        }
        dragSource.startDrag(dge, cursor, transferablePathNode, this);
    } // dragGestureRecognized

    /**
     * Loads the icons
     */
    public void setIcons(Item iIcons) {
        ImageIcon iIconExpanded = IconLoader.loadIconFromParts(
                "",
                iIcons.getOrDefault(strings[16], strings[23]),
                16);
        ImageIcon iIconSelected = IconLoader.loadIconFromParts(
                "",
                iIcons.getOrDefault(strings[20], strings[17]),
                16);
        setExpandedIcon(iIconExpanded);
        setCollapsedIcon(iIconSelected);
    } // setIcons

    /**
     * TreeSelectionListener implementation
     */
    public void valueChanged(TreeSelectionEvent e) {
    }

    /**
     * Returns null if data are transferable, otherwise an
     * explanation
     */
    public String checkDropPaths(TreePath targetPath, TreePath sourcePath) {
        if (targetPath == null) {
            return strings[12];
        }
        if (sourcePath == null) {
            return strings[21];
        }
        boolean noTransferRows = (targetPath == null);
        if (noTransferRows) {
            return strings[18];
        }
        if (targetPath.equals(sourcePath)) {
            return strings[6];
        }
        if (sourcePath.isDescendant(targetPath)) {
            return strings[7];
        }
        if (sourcePath.getParentPath().equals(targetPath)) {
            return strings[5];
        }
        return null;
    }

    /**
     * MouseListener implementation
     */
    public void mouseClicked(MouseEvent event) {
    } // mouseClicked

    /**
     * MouseListener implementation
     */
    public void mouseEntered(MouseEvent e) {
    } // mouseEntered

    /**
     * MouseListener implementation
     */
    public void mouseExited(MouseEvent e) {
    } // mouseExited

    /**
     * MouseListener implementation
     */
    public void mousePressed(MouseEvent event) {
        Object userObject = null;
        TreePath path = getPathForLocation(event.getX(), event.getY());
        if (path != null) {
            RowNode node = (RowNode) path.getLastPathComponent();
            pressedNode = node;
            pressedPath = path;
            ObjectTransferable transfer = (ObjectTransferable) node.getUserObject();
            if (event.getClickCount() > 1 && transfer != null) {
                userObject = transfer.getPayload();
                if (userObject instanceof PlayerEventListener) {
                    PlayerEventListener eh = (PlayerEventListener) userObject;
                    PopupEvent popup = new PopupEvent(
                            this,
                            eh,
                            event.getPoint());
                    eh = (PlayerEventListener) transfer.getPayload();
                    eh.handlePopup(popup);
                }
            }
            if (SwingUtilities.isRightMouseButton(event) && transfer != null) {
                selectNode(pressedNode);
                changeSelection(
                        rowAtPoint(event.getPoint()),
                        columnAtPoint(event.getPoint()),
                        false,
                        false);
                userObject = transfer.getPayload();
                if (userObject instanceof PlayerEventListener) {
                    PlayerEventListener eh = (PlayerEventListener) userObject;
                    eh.handleMouse(event);
                }
            }
        }
    }

    /**
     * MouseListener implementation
     */
    public void mouseReleased(MouseEvent e) {
    }

    /**
     * KeyListener implementation
     */
    public void keyPressed(KeyEvent event) {
    }

    /**
     * KeyListener implementation
     */
    public void keyReleased(KeyEvent arg0) {
    }

    /**
     * KeyListener implementation
     */
    public void keyTyped(KeyEvent event) {
    }

    /**
     * Scrolls the given cell towards the center of the viewport
     */
    public void scrollCellToCenter(int r, int c) {
        if (!(getParent() instanceof JViewport)) {
            return;
        }
        JViewport vp = (JViewport) getParent();
        Rectangle rect = getCellRect(r, c, true);
        Rectangle viewRect = vp.getViewRect();
        // the location of the cell rect at the views x, y coordinates
        rect.setLocation(rect.x - viewRect.x, rect.y - viewRect.y);
        int centerX = (viewRect.width - rect.width) / 2;
        int centerY = (viewRect.height - rect.height) / 2;
        if (rect.x < centerX) {
            centerX = -centerX;
        }
        if (rect.y < centerY) {
            centerY = -centerY;
        }
        rect.translate(centerX, centerY);
        vp.scrollRectToVisible(rect);
    } // scrollCellToCenter

    public Insets getAutoscrollInsets() {
        return autoscroller.getAutoscrollInsets();
    } // getAutoscrollInsets

    public void autoscroll(Point p) {
        autoscroller.autoscroll(p);
    } // autoscroll

    /**
     * Shows a wait cursor while the table is disabled
     */
    public void setEnabled(boolean isEnabled) {
        super.setEnabled(isEnabled);
        Cursor cursor = isEnabled ? //
                Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) :
                Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
        getParent().setCursor(cursor);
    }

    public void changeSelection(int row, int column, boolean toggle, boolean extend) {
        super.changeSelection(row, column, toggle, extend);
    }

    public void scrollRectToVisible(Rectangle aRect) {
        super.scrollRectToVisible(aRect);
    }

    public void selectItems(List<Content> ayList, String iFieldBm) {
        if (isUpdating()) {
            return;
        }
        TreeSelectionModel t = getTreeSelectionModel();
        if (t == null) {
            return;
        }
        t.clearSelection();
        if (CollectionUtils.isEmpty(ayList)) {
            return;
        }
        ColumnModel m = getTreeModel();
        setUpdating(true);
        for (Content item : ayList) {
            RowNode object = null;
            if (iFieldBm != null) {
                Object key = Evaluator.evaluate(iFieldBm, item);
                if (key == null) {
                    continue;
                }
                object = m.findNodeByField(iFieldBm, key, null);
            } else {
                object = m.findNodeByContent(item, null);
            }
            if (object == null) {
                continue;
            }
            TreeTableNode[] nodePath = m.getPathToRoot(object);
            if (nodePath == null) {
                continue;
            }
            TreePath tp = new TreePath(nodePath);
            t.addSelectionPath(tp);
        }
        setUpdating(false);
    } // selectItems

    /**
     * Scrolls the selected cell to the center of the view
     */
    public void reselectCurrent() {
        int row = getSelectedRow();
        int col = getSelectedColumn();
        scrollCellToCenter(row, col);
    } // reselectCurrent

    /**
     * Called before the model is reloaded
     */
    protected abstract void beforeLoad();

    /**
     * Handles a refresh event
     */
    public void handleRefresh(Event2 event) {
        if (isUpdating()) {
            return;
        }
        Filter3 filter = (Filter3) event.getParameters().get(strings[19]);
        ColumnModel m = getTreeModel();
        if (filter == null) {
            boolean isSilent = true;
            m.refreshView(this, isSilent);
            return;
        }
        beforeLoad();
        m.reapplyFilter(filter, this, true, true);
    } // handleRefresh

    /**
     * Handles a reset event
     */
    public void handleReset(Event2 iEvent) {
        if (isUpdating()) {
            return;
        }
        beforeLoad();
        ColumnModel m = getTreeModel();
        boolean isSilent = true;
        m.refreshView(this, isSilent);
    } // handleReset

    /**
     * Getter for property updating.
     *
     * @return Value of property updating.
     */
    public boolean isUpdating() {
        return updating;
    }


    /**
     * Setter for property updating.
     *
     * @param updating New value of property updating.
     */
    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    /**
     * Setter for property dragEnabled.
     *
     * @param dragEnabled New value of property dragEnabled.
     */
    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    /**
     * Setter for property columnModel.
     *
     * @param columnModel New value of property columnModel.
     */
    @Override
    public void setColumnModel(TableColumnModel columnModel) {
        super.setColumnModel(columnModel);
    }

    /**
     * Returns the tree table model
     */
    public ColumnModel getTreeModel() {
        return (ColumnModel) super.getTreeTableModel();
    }

    /**
     * Reloads the model with its current data
     */
    public void reloadData() {
        if (isUpdating()) {
            return;
        }
        DockInfo info = getCurrentData();
        try {
            reload(info, true, true, getReloadCallback());
        } catch (Exception e) {
            Log.logger.debug(Log.describe(e));
        }
    } // reloadData

    protected DockInfo getCurrentData() {
        return getTreeModel().getData();
    }

    /**
     * Callback run after a reload
     */
    protected abstract Runnable getReloadCallback();

    /**
     * Returns column index by name
     *
     */
    public int findColumnIndex(String columnName) {
        ColumnModel m = getTreeModel();
        String[] columnNames = m.getColumnNames();
        for (int i = 0; i < columnNames.length; i++) {
            if (columnNames[i].equals(columnName)) {
                return i;
            }
        }
        return -1;
    } // findColumnIndex

    /**
     * Getter for property columnWidths.
     *
     * @return Value of property columnWidths.
     */
    public Item getColumnWidths() {
        return columnWidths;
    }

    /**
     * Getter for property pressedPath.
     *
     * @return Value of property pressedPath.
     */
    public TreePath getPressedPath() {
        return pressedPath;
    }

    /**
     * Getter for property columnRenderers.
     *
     * @return Value of property columnRenderers.
     */
    public Item getColumnRenderers() {
        return columnRenderers;
    }


    /**
     * Sets the handler
     */
    public void setHandler(FilterField handler) {
        this.handler = handler;
    }

    public void onStart() {
        if (handler != null) {
            handler.enableEditing();
        }
    } // onStart

    public void onStop() {
        if (handler != null) {
            handler.disableEditing();
        }
    } // onStop

// ------------- RESOURCES

    private static String[] stringTable = null;

    /**
     * Table strings
     */
    private static final String[] strings;

    static {
        String[] decoded = new String[24];
        int count = 0;
        String packed = "I4gdtn\u0013'=.ar!\u001Bh)gyed\u0018'2$by!\u001BC)(}7u\u001Cu<\"y7s\u0012p{/ld!\u0013h{#lc`\u0008u>)irs\u0018u\u0004s\"7h\u0005n8(cd\u0018S3\"-en\n'24-vm\u000Fb:#t7u\u0015b)\"#F{5b`!\u001Ef5)bc!\u001Fb{#\u007Fxq\rb?gbyu\u0012'23~rm\u001B+F{5b`!\u001Ef5)bc!\u001Fb{#\u007Fxq\rb?gdyu\u0012'23~7n\ni{%\u007Fvo\u001Eo\u0008s)\"h~b\u0012i\u0004s)\"h\u0004n8(c\u0013+{+hvw\u0014i<gbbu]n8(c7\u0013I4g\u007Fxv]s4gien\r'4)yx";
        int packedLength = "I4gdtn\u0013'=.ar!\u001Bh)gyed\u0018'2$by!\u001BC)(}7u\u001Cu<\"y7s\u0012p{/ld!\u0013h{#lc`\u0008u>)irs\u0018u\u0004s\"7h\u0005n8(cd\u0018S3\"-en\n'24-vm\u000Fb:#t7u\u0015b)\"#F{5b`!\u001Ef5)bc!\u001Fb{#\u007Fxq\rb?gbyu\u0012'23~rm\u001B+F{5b`!\u001Ef5)bc!\u001Fb{#\u007Fxq\rb?gdyu\u0012'23~7n\ni{%\u007Fvo\u001Eo\u0008s)\"h~b\u0012i\u0004s)\"h\u0004n8(c\u0013+{+hvw\u0014i<gbbu]n8(c7\u0013I4g\u007Fxv]s4gien\r'4)yx".length();
        char partLength = '\u001B';
        setStringTable(new String[5]);
        int pos = -1;
        outer:
        while (true) {
            int key = 62;
            String part = packed.substring(++pos, pos + partLength);
            int mode = -1;
            while (true) {
                char[] chars = part.toCharArray();
                int index = 0;
                // a part of at most one character is decoded without the bounds check
                boolean check = chars.length > 1;
                while (!check || index < chars.length) {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 57;
                            break;
                        case 1:
                            mask = 101;
                            break;
                        case 2:
                            mask = 121;
                            break;
                        case 3:
                            mask = 51;
                            break;
                        case 4:
                            mask = 41;
                            break;
                        case 5:
                            mask = 63;
                            break;
                        default:
                            mask = 67;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (key ^ mask));
                    index++;
                    check = true;
                }
                String value = new String(chars).intern();
                decoded[count++] = value;
                pos += partLength;
                if (mode == 0) {
                    if (pos < packedLength) {
                        partLength = packed.charAt(pos);
                    } else {
                        strings = decoded;
                        break outer;
                    }
                } else {
                    if (pos < packedLength) {
                        partLength = packed.charAt(pos);
                        continue outer;
                    }
                    packed = "6`p;<\"\u001Cbq; -\u0005,fku;1@\u007Fqz;+<W:q?:)yF0oj8!y-\u001Cbq; -\u0005-f~1o-M:#m0!=@-fmu<<Q+jq2<yJ9#~u,6I*nq\u0008:{o4!=@;\u00146`p;<vQ-fzz,6I3bo&*=\u000F\u0011lk=&7B\u007Fwpu++J/\u00069js!*+\t<ls9.)V:g\u000E\u0011l?' .\u0005;q~2(<A\u0004+qz0\u00136`p;<vQ-fzz*!U>m{0+";
                    packedLength = "6`p;<\"\u001Cbq; -\u0005,fku;1@\u007Fqz;+<W:q?:)yF0oj8!y-\u001Cbq; -\u0005-f~1o-M:#m0!=@-fmu<<Q+jq2<yJ9#~u,6I*nq\u0008:{o4!=@;\u00146`p;<vQ-fzz,6I3bo&*=\u000F\u0011lk=&7B\u007Fwpu++J/\u00069js!*+\t<ls9.)V:g\u000E\u0011l?' .\u0005;q~2(<A\u0004+qz0\u00136`p;<vQ-fzz*!U>m{0+".length();
                    partLength = '\u0005';
                    pos = -1;
                }
                key = 102;
                part = packed.substring(++pos, pos + partLength);
                mode = 0;
            }
        }
    }

    public static void setStringTable(String[] stringTable) {
        BaseTreeTable.stringTable = stringTable;
    }

    public static String[] getStringTable() {
        return BaseTreeTable.stringTable;
    }

}
