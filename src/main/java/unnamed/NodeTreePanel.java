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
 * Tree table over a {@link DataModel} that reloads its rows when the model reports changes.
 */
public class NodeTreePanel extends BaseTreeTable
        implements StopListener, ActionSource, ActionListener {
    private DataModel controller = null;
    private boolean readOnly = false;
    private int matchIndex = -1;
	private static final String[] keys;
	private static final String defaultKey;


	// Decodes the packed key strings.
	static {
		String[] decoded = new String[2];
		int count = 0;
		String data = "#y\u000E<\u0004#y\u000E<";
		int length = data.length();
		int chunk = 4;
		int pos = -1;
		while (true) {
			char[] chars = data.substring(++pos, pos + chunk).toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int key;
				switch (j % 7) {
					case 0:
						key = 108;
						break;
					case 1:
						key = 25;
						break;
					case 2:
						key = 98;
						break;
					case 3:
						key = 88;
						break;
					case 4:
						key = 38;
						break;
					case 5:
						key = 66;
						break;
					default:
						key = 115;
						break;
				}
				chars[j] ^= (1 ^ key);
			}
			decoded[count++] = new String(chars).intern();
			if ((pos += chunk) >= length) {
				break;
			}
			chunk = data.charAt(pos);
		}
		keys = decoded;
		defaultKey = keys[0];
	}

    @Override
    protected void beforeLoad() {
        if (AppContext2.getInstance() != null) {
            AppContext2.getInstance().onBeforeLoad();
        }
    }

    public NodeTreePanel(DataModel p, ColumnModel columnModel,
                         String[] extraCols,
                         Item defaultTable, boolean preview, int pwidth,
                              Item defaultTableMin, Item defaultTableMax,
                              ArrayList<Item> altTable, Item activeIconJTable) {
        super(columnModel, defaultTable, preview, pwidth,
                defaultTableMin, defaultTableMax, altTable, activeIconJTable);
		String flag = Environment.getFlag();
		String[] columns = columnModel.getColumnNames();
		// with the flag set, the first column is read before the bound is checked
        for (int index = 0; (flag != null && index == 0) || index < columns.length; index++) {
            if (columns[index].equals(keys[0]))
                matchIndex = index;

        }
		this.controller = p;
		if (Registry2.getInstance() == null)
			Environment.setFlag("");
    }


    public NodeTreePanel(DataModel controller, ColumnModel columnModel, TreeCellRenderer tree, int pwidth) {
        super(columnModel, tree, pwidth);
		String flag = Environment.getFlag();
		String[] columns = columnModel.getColumnNames();
        for (int index = 0; (flag != null && index == 0) || index < columns.length; index++) {
            if (columns[index].equals(keys[1]))
                matchIndex = index;
        }
        this.controller = controller;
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
    public void onBeforeReload(DockEvent event) {
        if (isUpdating()) {
            return;
        }
        refreshData(controller.getInfo(), true, true);
        TreeSelectionModel selectionModel = getTreeSelectionModel();
        TreePath[] paths = selectionModel.getSelectionPaths();
        selectionModel.removeSelectionPaths(paths);
    }

    @Override
    public void onRepaintRequest(DockEvent event) {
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

        controller.getManager();

        Content value = pressedNode.getTransfer().getContent();
        if (value == null)
            return;

        if(value instanceof AppointmentNode){
            ((AppointmentNode) value).getAppointment();
        }
    }

    @Override
	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
		String flag = Environment.getFlag();
		Point2 pt = new Point2(e.getX(), e.getY());

		int col = getSelectedColumn();
		int row = getSelectedRow();

        switch (e.getButton()) {
			case MouseEvent.BUTTON1:
				if (flag != null) {
					break;
				}
				return;
			case MouseEvent.BUTTON3:
				break;
			default:
				return;
		}

        TreePath path = getPathForRow(row);
        if(path == null)
            return;
        RowNode node = (RowNode) path.getLastPathComponent();
        ObjectTransferable dataObj = node.getTransfer();

        BaseRecord item = null;
		if(dataObj.getPayload() instanceof ValueEvaluator){
            ValueEvaluator fieldTable = (ValueEvaluator) dataObj.getPayload();
            Environment environment = fieldTable.getEnvironment();
		    if(col == 1){

                Task task = (Task) environment.getTasks().get(0);
                item = task.getRecord();

                if(item == null)
                    return;

                PopupEvent context = new PopupEvent(e.getComponent(), item, (int) pt.x, (int)pt.y);
                new PopupMenuBuilder(context).show();
                if(flag == null)
                    return;
            }
            if(col == 2){

                Object evaluatorObj = environment.getTasks().get(0);
                item = (BaseRecord) evaluatorObj;

                if(item == null)
                    return;

                PopupEvent context = new PopupEvent(e.getComponent(), item, (int) pt.x, (int)pt.y);
                new PopupMenuBuilder(context).show();
                if(flag == null)
                    return;
            }
            if(col == 3){

                Task task = (Task) environment.getTasks().get(1);
                item = task.getRecord();

                if(item == null)
                    return;

                PopupEvent context = new PopupEvent(e.getComponent(), item, (int) pt.x, (int)pt.y);
                new PopupMenuBuilder(context).show();
                if(flag == null)
                    return;
            }
            if(col == 4){

                Object evaluatorObj = environment.getTasks().get(1);
                item = (BaseRecord) evaluatorObj;

                if(item == null)
                    return;

                PopupEvent context = new PopupEvent(e.getComponent(), item, (int) pt.x, (int)pt.y);
                new PopupMenuBuilder(context).show();
            }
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
    public void onNodeAdded(DockEvent event) {
        if (isUpdating()) {
            return;
        }
        reload();
    }

	@Override
    public void onNodeChanged(DockEvent event) {
        if (isUpdating()) {
            return;
        }
        reload();
    }

	@Override
    public void onNodeEvent(DockEvent event) {
    }

	@Override
    public void onNodeRemoved(DockEvent event) {
        if (isUpdating()) {
            return;
        }
        reload();
    }

	@Override
    public void onStructureChanged(DockEvent event) {
        if (isUpdating()) {
            return;
        }
        reload();
    }

    @Override
    public void onNodeUpdated(DockEvent event) {
        if (isUpdating()) {
            return;
        }
        reload();
    }

	@Override
    public void onNodeSelected(DockEvent event) {
        if (isUpdating()) {
            return;
        }
        reload();
    }

	@Override
    public void onNodeExpanded(DockEvent event) {
        if (isUpdating()) {
            return;
        }
        reload();
    }

	@Override
    public void onNodeCollapsed(DockEvent event) {
        if (isUpdating()) {
            return;
        }
        reload();
    }

	@Override
    public void onNodeInserted(DockEvent event) {
        if (isUpdating()) {
            return;
        }
        reload();
    }

	@Override
    public void onNodeWillChange(DockEvent event) {

    }

	@Override
    public void onNodeWillExpand(DockEvent event) {

    }

	@Override
    public void onNodeWillCollapse(DockEvent event) {

    }

	@Override
    public void onNodeDeleted(DockEvent event) {
        if (isUpdating()) {
            return;
        }
        reload();
    }

	@Override
    public void onNodeFocused(DockEvent event) {
    }

	@Override
    public void onNodeEnabled(DockEvent event) {
    }

	@Override
    public void onNodeDisabled(DockEvent event) {
    }

	@Override
    public void onNodeReset(DockEvent event) {
    }

	@Override
    public void onNodeDetached(DockEvent event) {
    }

	@Override
    public void onNodeMoved(DockEvent event) {
    }

	@Override
    public void onNodeRenamed(DockEvent event) {
    }

	@Override
    public void actionPerformed(ActionEvent e) {

    }

    private void reload() {
        refreshData(controller.getInfo(), true, true);
        TreeSelectionModel selectionModel = getTreeSelectionModel();
        TreePath[] paths = selectionModel.getSelectionPaths();
        selectionModel.removeSelectionPaths(paths);
    }

    @Override
    protected Runnable getReloadCallback() {
        return () -> {};
    }
}
