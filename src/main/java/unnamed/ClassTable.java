package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ClassTable extends BaseTreeTable implements PanelListener, ActionSource, ActionListener, TreeEventListener {

	private PanelHost host = null;
	private boolean updating = false;
	private int columnIndex = -1;
	private static final String header;
	private static final String[] strings;

	/** The view drawn again when the selection changes; null for none. */
	private CommandSource source;

	public int getColumnIndex() {
		return columnIndex;
	}

	/** @param source the view drawn again when the selection changes, or null */
	public void setSource(CommandSource source) {
		this.source = source;
	}

	public ClassTable(PanelHost host, ColumnModel columnModel, Item data, boolean b, int maxChars, Item menus,
			Item submenus, List<Item> items, Item columns) {
		super(columnModel, data, b, maxChars, menus, submenus, items, columns);
		String flag = StateFlags.currentFlag();
		columnIndex = -1;
		String[] columns2 = columnModel.getColumnNames();
		// Without the flag the first entry is read before the bounds are checked.
		for (int i = 0; (i == 0 && flag == null) || i < columns2.length; i++) {
			if (columns2[i].equals(strings[0])) {
				columnIndex = i;
			}
		}
		this.host = host;
		int columnIndex = getColumnIndex();
		if (columnIndex != -1) {
			ColumnCellRenderer renderer = new ColumnCellRenderer(this);
			try {
				getColumnModel().getColumn(columnIndex).setCellRenderer(renderer);
			} catch (Exception e) {
				Log.logger.debug(Log.describe(e));
			}
		}
	}

	@Override
	public void setUpdating(boolean updating) {
		this.updating = updating;
	}

	@Override
	public boolean isUpdating() {
		return updating;
	}

	@Override
	public void onPanelMoved(PanelEvent event) {
		if (isUpdating()) {
			return;
		}
		refreshData(host.getModel(), true, true);
		TreeSelectionModel selectionModel = getTreeSelectionModel();
		TreePath[] selectionPaths = selectionModel.getSelectionPaths();
		selectionModel.removeSelectionPaths(selectionPaths);
	}

	@Override
	public void onPanelHidden(PanelEvent event) {
		if (isUpdating()) {
			return;
		}
		repaint();
	}

	@Override
	public void onPanelClosed(PanelEvent event) {
		if (isUpdating()) {
			return;
		}
		ClassInfo item = (ClassInfo) event.getProperties().get(strings[1]);
		if (item == null) {
			return;
		}
		refreshData(host.getModel(), true, true);
		ColumnModel model = getTreeModel();
		TreeSelectionModel selectionModel = getTreeSelectionModel();
		TreePath[] selectionPaths = selectionModel.getSelectionPaths();
		selectionModel.removeSelectionPaths(selectionPaths);
		RowNode node = model.findNodeByContent(item, null);
		if (node != null) {
			TreePath path = new TreePath(model.getPathToRoot(node));
			selectionModel.addSelectionPath(path);
		}
	}

	@Override
	public void onPanelResized(PanelEvent event) {
		if (isUpdating()) {
			return;
		}
		ClassInfo track = (ClassInfo) event.getProperties().get(strings[4]);
		if (track == null) {
			return;
		}
		refreshData(this.host.getModel(), true, true);
		TreeSelectionModel selectionModel = getTreeSelectionModel();
		TreePath[] selectionPaths = selectionModel.getSelectionPaths();
		selectionModel.removeSelectionPaths(selectionPaths);
	}

	@Override
	public void onPanelOpened(PanelEvent event) {
		if (isUpdating()) {
			return;
		}
		repaint();
	}

	@Override
	public void valueChanged(TreeSelectionEvent event) {
		String flag = StateFlags.currentFlag();
		pressedPath = event.getNewLeadSelectionPath();
		if (pressedPath == null) {
			pressedNode = null;
			return;
		}
		pressedNode = (RowNode) pressedPath.getLastPathComponent();
		ObjectTransferable data = pressedNode.getTransfer();
		Content content = data.getContent();
		if (content == null) {
			return;
		}
		if (content instanceof ContextMenuBuilder) {
			ContextMenuBuilder item = (ContextMenuBuilder) content;
			ClassInfo category = item.getTrack();
			setUpdating(true);
			AppContext2.getInstance().select(category);
			// the program's selection, as a pick in the 3D view makes it: its handle goes to the item
			if (App2.getProject() != null)
				App2.getProject().select(category);
			setUpdating(false);
			if (source != null)
				source.updateView();
			if (flag != null) {
				return;
			}
		}
		setUpdating(true);
		AppContext2.getInstance().onBeforeLoad();
		setUpdating(false);
	}

	@Override
	public void keyPressed(KeyEvent keyevent) {
	}

	@Override
	public void keyReleased(KeyEvent keyevent) {
	}

	@Override
	public void keyTyped(KeyEvent keyevent) {
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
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
	protected void beforeLoad() {
		if (AppContext2.getInstance() != null) {
			AppContext2.getInstance().onBeforeLoad();
		}
	}

	@Override
	public void mousePressed(MouseEvent mouseevent) {
		RowNode prev = pressedNode;
		super.mousePressed(mouseevent);
		if (SwingUtilities.isLeftMouseButton(mouseevent)) {
			if (pressedNode != prev) {
				return;
			}
			int selectedColumn = getSelectedColumn();
			if (selectedColumn > -1 && selectedColumn < getColumnCount() - 1) {
				String name = (String) getColumnModel().getColumn(selectedColumn).getHeaderValue();
				if (name.equals(Messages2.getMessage(strings[3], new Object[0]))) {
					ObjectTransferable transferable = (ObjectTransferable) pressedNode.getUserObject();
					ContextMenuBuilder builder = (ContextMenuBuilder) transferable.getPayload();
					ClassInfo item = null;
					if (builder != null) {
						item = builder.getTrack();
					}
					if (item != null) {
						item.setTimestamp(new Date(), false);
						item.setDirty(false);
						repaint();
					}
				}
			}
		}
	}

	@Override
	public void handleEvent(TreeEventData eventdata) {
		TreeEventType type = eventdata.getType();
		switch (type) {
			case SELECTION_CHANGED:
				TreeEventSupport.onSelectionChanged(eventdata, this, null, null);
				break;
			default:
				break;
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

	// Decodes the obfuscated string table.
	static {
		String[] decodedStrings = new String[5];
		int count = 0;
		String encoded = "v\u0012y\u0013\u0004Q\u0007q\u001B\u0005q\u0007q\u001B/";
		int length = encoded.length();
		int chunkLength = 4;
		int position = -1;
		int key = 41;
		boolean secondPart = false;
		while (true) {
			position++;
			char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 17;
						break;
					case 1:
						mask = 90;
						break;
					case 2:
						mask = 61;
						break;
					case 3:
						mask = 95;
						break;
					case 4:
						mask = 117;
						break;
					case 5:
						mask = 127;
						break;
					default:
						mask = 114;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decodedStrings[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < length) {
				chunkLength = encoded.charAt(position);
				continue;
			}
			if (secondPart) {
				break;
			}
			encoded = "\u0017j\rd\u0004-{\rg";
			length = encoded.length();
			chunkLength = 4;
			position = -1;
			key = 85;
			secondPart = true;
		}
		strings = decodedStrings;
		header = strings[2];
	}

}
