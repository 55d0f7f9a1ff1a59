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

public class ItemTable extends BaseTreeTable implements PanelListener, ActionSource, ActionListener, TreeEventListener {

	private PanelHost host = null;
	private boolean updating = false;
	private int columnIndex = -1;
	private static final String header;
	private static final String[] strings;
	@Override
	public void setUpdating(boolean updating) {
		this.updating = updating;
	}

	@Override
	public boolean isUpdating() {
		return updating;
	}

	public int getColumnIndex() {
		return columnIndex;
	}

	public ItemTable(PanelHost host, ColumnModel columnModel, Item data, boolean b, int maxChars, Item menus,
			Item submenus, List<Item> items, Item columns) {
		super(columnModel, data, b, maxChars, menus, submenus, items, columns);
		boolean second = Preferences2.radioSecond();
		columnIndex = -1;
		String[] columns2 = columnModel.getColumnNames();
		// Without the flag the first entry is read before the bounds are checked.
		for (int i = 0; (i == 0 && !second) || i < columns2.length; i++) {
			if (columns2[i].equals(strings[1])) {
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

	/** @return the item of the row (the one its menu builder is for), null for none */
	public Session itemAt(int row) {
		if (row < 0 || row >= getRowCount()) {
			return null;
		}
		TreePath path = getPathForRow(row);
		Object node = path == null ? null : path.getLastPathComponent();
		Object payload = node instanceof RowNode ? ((RowNode) node).getPayload() : null;
		return payload instanceof ContextMenuBuilder ? (Session) ((ContextMenuBuilder) payload).getTrack() : null;
	}

	/** Shows the host's rows again. */
	public void reload() {
		refreshData(host.getModel(), true, true);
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
		Item2 item = (Item2) event.getProperties().get(strings[3]);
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
		Item2 item = (Item2) event.getProperties().get(strings[4]);
		if (item == null) {
			return;
		}
		refreshData(host.getModel(), true, true);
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
		boolean second = Preferences2.radioSecond();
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
			ContextMenuBuilder builder = (ContextMenuBuilder) content;
			Item2 item = (Item2) builder.getTrack();
			boolean byUser = !isUpdating();
			setUpdating(true);
			AppContext2.getInstance().select(item);
			setUpdating(false);
			// the views showing the selection (the map editor and its preview) are told of it
			if (byUser && Application.current() != null) {
				Application.current().fireStateChange(
						new TreeEventData(TreeEventType.SELECTION_CHANGED, List.<ClassInfo>of(item)));
			}
			if (second) {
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
				String value = (String) getColumnModel().getColumn(selectedColumn).getHeaderValue();
				if (value.equals(Messages2.getMessage(strings[2], new Object[0]))) {
					ObjectTransferable transferable = (ObjectTransferable) pressedNode.getUserObject();
					ContextMenuBuilder builder = (ContextMenuBuilder) transferable.getPayload();
					Item2 item = null;
					if (builder != null) {
						item = (Item2) builder.getTrack();
					}
					if (item != null) {
						item.setCount(item.getCount() + 1);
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
		String encoded = " :\u000CVN\u0004'/\u0004^\u0004:+\u000CU";
		int length = encoded.length();
		int chunkLength = 5;
		int position = -1;
		int key = 7;
		boolean secondPart = false;
		while (true) {
			position++;
			char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 110;
						break;
					case 1:
						mask = 73;
						break;
					case 2:
						mask = 110;
						break;
					case 3:
						mask = 60;
						break;
					case 4:
						mask = 58;
						break;
					case 5:
						mask = 21;
						break;
					default:
						mask = 92;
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
			encoded = "HrD\u001E\u0004HrD\u001E";
			length = encoded.length();
			chunkLength = 4;
			position = -1;
			key = 79;
			secondPart = true;
		}
		strings = decodedStrings;
		header = strings[0];
	}

}
