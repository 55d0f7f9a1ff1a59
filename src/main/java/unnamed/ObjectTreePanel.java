package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import geometry.Point2;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Tree table over a {@link DockTreeModel} whose rows hold {@link Task}s.
 */
public class ObjectTreePanel extends BaseTreeTable
		implements DockTreeListener, ActionSource, ActionListener {
	private DockTreeModel controller = null;
	private boolean readOnly = false;
    private int matchIndex = -1;
	private static final String[] keys;
	private static final String defaultKey;

	// Decodes the packed key strings.
	static {
		String[] decoded = new String[2];
		int count = 0;
		String data = "\\\u001B&:\u0004\\\u001B&:";
		int length = data.length();
		int chunk = 4;
		int pos = -1;
		while (true) {
			char[] chars = data.substring(++pos, pos + chunk).toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int m;
				switch (j % 7) {
				    case 0: m = 35; break;
				    case 1: m = 75; break;
				    case 2: m = 122; break;
				    case 3: m = 110; break;
				    case 4: m = 42; break;
				    case 5: m = 6; break;
				    default: m = 79; break;
				}
				chars[j] ^= (49 ^ m);
			}
			decoded[count++] = new String(chars).intern();
			if ((pos += chunk) >= length) {
				break;
			}
			chunk = data.charAt(pos);
		}

		keys = decoded;
		defaultKey = keys[1];
	}

	@Override
	protected void beforeLoad() {
		if (AppContext2.getInstance() != null) {
			AppContext2.getInstance().onBeforeLoad();
		}
	}

	public ObjectTreePanel(DockTreeModel p, ColumnModel columnModel,
						   String[] extraCols,
						   Item defaultTable, boolean preview, int pwidth,
						   Item defaultTableMin, Item defaultTableMax,
						   ArrayList<Item> altTable, Item activeIconJTable) {
		super(columnModel, defaultTable, preview, pwidth,
				defaultTableMin, defaultTableMax, altTable, activeIconJTable);
		int[] m_flags = DockTreeModel.getFlags();
		String[] columns = columnModel.getColumnNames();
		// without flags, the first column is read before the bound is checked
		for (int index = 0; (m_flags == null && index == 0) || index < columns.length; index++) {
			if (columns[index].equals(keys[1])) {
                matchIndex = index;
            }
		}
		this.controller = p;
		if (Registry2.getInstance() == null)
			DockTreeModel.setFlags(new int[5]);
	}

	public ObjectTreePanel(DockTreeModel controller, ColumnModel columnModel, TreeCellRenderer tree, int pwidth) {
		super(columnModel, tree, pwidth);
		int[] m_flags = DockTreeModel.getFlags();
		String[] columns = columnModel.getColumnNames();
		for (int index = 0; (m_flags == null && index == 0) || index < columns.length; index++) {
			if (columns[index].equals(keys[0])) {
                matchIndex = index;
            }
		}
		this.controller = controller;
	}

	public void runPrimaryAction(MainFrame3 application, Task task){
		TransformPanel editorDialog = new TransformPanel(application, task);
		editorDialog.setVisible(true);
		editorDialog.pack();
	}

	public void runSecondaryAction(MainFrame3 application, Task layer){

        ViewerDialog viewerDialog = new ViewerDialog(application, (Task)layer);
        viewerDialog.setVisible(true);
        viewerDialog.pack();

	}

	@Override
	public boolean isUpdating() {
		return readOnly;
	}

	@Override
	public void setUpdating(boolean doNotUpdate) {
		readOnly = doNotUpdate;
	}

	public int getMatchIndex() {
		return matchIndex;
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		pressedPath = e.getNewLeadSelectionPath();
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
	public void onTreeLoaded(EventData event) {
		if (isUpdating()) {
            return;
        }
        refreshData(controller.getInfo(), true, true);
        TreeSelectionModel selectionModel = getTreeSelectionModel();
        TreePath[] paths = selectionModel.getSelectionPaths();
        selectionModel.removeSelectionPaths(paths);
	}

	@Override
	public void onTreeStructureChanged(EventData event) {
		if (isUpdating()) {
            return;
        }
        repaint();
	}

	@Override
	public void onEntryRemoved(EventData event) {
		if (isUpdating()) {
            return;
        }
        refreshData(controller.getInfo(), true, true);
        TreeSelectionModel selectionModel = getTreeSelectionModel();
        TreePath[] paths = selectionModel.getSelectionPaths();
        selectionModel.removeSelectionPaths(paths);
	}

	@Override
	public void onEntryUpdated(EventData event) {
		if (isUpdating()) {
            return;
        }
        refreshData(controller.getInfo(), true, true);
        TreeSelectionModel selectionModel = getTreeSelectionModel();
        TreePath[] paths = selectionModel.getSelectionPaths();
        selectionModel.removeSelectionPaths(paths);
	}

    @Override
    public void onEntryDetached(EventData event) {
        if (isUpdating()) {
            return;
        }
        refreshData(controller.getInfo(), true, true);
        TreeSelectionModel selectionModel = getTreeSelectionModel();
        TreePath[] paths = selectionModel.getSelectionPaths();
        selectionModel.removeSelectionPaths(paths);
    }

	public void selectNodeFor(Task layer) {
		int[] m_flags = DockTreeModel.getFlags();
		for (int row = 0; (m_flags == null && row == 0) || row < getRowCount(); row++) {
			TreePath parentPath = getPathForRow(row);
			RowNode node = (RowNode) parentPath.getLastPathComponent();
			ObjectTransferable data = node.getTransfer();
			if (data.getPayload() instanceof DockNode) {
				DockNode dNode = (DockNode) data.getPayload();
				if (dNode.getTask() == layer) {
					setRowSelectionInterval(row, row);
					expandPath(parentPath);
					if (m_flags != null) {
                        return;
                    }
				}
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {

	}

	@Override
	public void mousePressed(MouseEvent e) {
        App controller = (App)this.controller.getController();

	    int[] m_flags = DockTreeModel.getFlags();

	    super.mousePressed(e);

		Point2 pt = new Point2(e.getX(), e.getY());
		int row = getSelectedRow();
        getSelectedColumn();

        TreePath path = getPathForRow(row);
        if(path == null)
            return;
        RowNode node = (RowNode) path.getLastPathComponent();
        ObjectTransferable dataObj = node.getTransfer();

        Task layer = null;

        if(dataObj.getPayload() instanceof DockNode){
            DockNode dockNode = (DockNode)dataObj.getPayload();
            layer = dockNode.getTask();
            if(layer.getContent() instanceof Layer){
                AppContext2.setCurrentLayer((Layer) layer.getContent());
            }

        }


        switch (e.getButton()) {
			case MouseEvent.BUTTON1:
			    if(m_flags == null){
			        Registry2.setEntries(new Registry2[2]);
			        break;
                }
				return;
			case MouseEvent.BUTTON3:
				break;
			default:
				return;
		}

        if(layer != null) {
            PopupEvent context = new PopupEvent(e.getComponent(), layer, (int) pt.x, (int)pt.y);
            new PopupMenuBuilder(context).show();
        }
	}

    @Override
    protected Runnable getReloadCallback() {
        return () -> {

        };
    }
}
