package unnamed;

import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.jdesktop.swingx.treetable.TreeTableNode;

public class SearchableTreeTable extends BaseTreeTable implements ChangeListener4,ActionSource,KeyHandler,FocusTarget {

	private static final String hintKey;
	private static final String titleKey;
	private static final String labelKey;
	private TableContext treeContext = null;
	private boolean editing = false;
	private int selectedColumn = -1;
	private boolean searchActive = false;
	private StringBuilder searchText;

        Runnable blinkAction = this::blinkBackground;

	private static final String[] STRINGS;

	@Override
	public void setUpdating(boolean updating) {
		editing = updating;
	}

	@Override
	public boolean isUpdating() {
		return editing;
	}

	public int getSelectedColumn2() {
		return selectedColumn;
	}

	public SearchableTreeTable(TableContext treeContext, ColumnModel colModel, Item hint, boolean noEditing, int scrollDirection, Item title, Item label, List<Item> itemList, Item defaultItem) {
		super(colModel,hint,noEditing,scrollDirection,title,label,itemList,defaultItem);

		String[] titles = colModel.getColumnNames();
		for (int i=0; i < titles.length; i++) {
			if (titles[i].equals(STRINGS[7])) {
				selectedColumn = i;
			}
		}
		this.treeContext = treeContext;

		int colIdx = getSelectedColumn2();
		if (colIdx != -1) {
			ColumnCellRenderer renderer = new ColumnCellRenderer(this);
			try {
				this.getColumnModel().getColumn(colIdx).setCellRenderer(renderer);
			} catch (Exception e2) {
				Log.logger.error(STRINGS[5] + e2.toString());
			}
		}

	}

	public boolean isReorderable() {return false; }

	private void updateSelection(boolean ef, boolean wait, RowNode node) {

		if (ef) {
			refreshData(treeContext.getData(), true, true);
		}

		TreeSelectionModel model = this.getTreeSelectionModel();

		if (wait) {
			TreePath[] treepaths = model.getSelectionPaths();
			model.removeSelectionPaths(treepaths);
		}

		if (node != null) {
			TreeTableNode[] treeModelPaths = this.getTreeModel().getPathToRoot(node);
			TreePath path = new TreePath(treeModelPaths);
			model.addSelectionPath(path);
		}
	}

	@Override
	protected void processFocusEvent(FocusEvent fe) {
		super.processFocusEvent(fe);
		if (fe.getID() == FocusEvent.FOCUS_LOST) {
			if (searchActive) {
				toggleSearch();
			}
			KeyDispatcher.current().ifPresent(d -> d.removeFilter(this));
		}
	}

	@Override
	public void onUpdate(Event2 event) {

		if (isUpdating()) {return;}

		updateSelection(true, true, null);
	}

	@Override
	public void onFinish(Event2 event) {

		if (isUpdating()) {return;}

		repaint();
	}

	@Override
	public void onPause(Event2 event) {

		if (isUpdating()) {return;}

		FileNode node = (FileNode)event.getParameters().get(STRINGS[4]);
		
		if (node == null) {return;}

		updateSelection(true, true, ((ColumnModel)getTreeTableModel()).findNodeByContent(node, null));
	}

	@Override
	public void onResume(Event2 event) {
		if (isUpdating()) {return;}
		FileNode n = (FileNode)event.getParameters().get(STRINGS[9]);
		if (n == null) {return;}
		updateSelection(true,  true, null);
	}

	@Override
	public void onStart(Event2 event) {
		if (isUpdating()) {return;}
		repaint();
	}

	@Override
	public void onStop(Event2 event) {

		if (isUpdating()) {return;}

		FileNode node = (FileNode)event.getParameters().get(STRINGS[4]);
		ColumnModel model = getTreeModel();
		TreeSelectionModel selectionModel = getTreeSelectionModel();

		refreshData(treeContext.getData(), true, true);

		RowNode treeTableNode = model.findNodeByContent(node,null);
		if (treeTableNode != null) {
			TreeTableNode[] rowNodes = model.getPathToRoot(treeTableNode);

			TreePath path = new TreePath(rowNodes);
			RowNode parent = (RowNode)treeTableNode.getParent();

			TreeTableNode[] parNodes = model.getPathToRoot(parent);
			TreePath parPath = new TreePath(parNodes);
			expandPath(parPath);

			selectionModel.addSelectionPath(path);
		}
	}

	@Override
	public void valueChanged(TreeSelectionEvent ee) {

		pressedPath = ee.getNewLeadSelectionPath();
		if (pressedPath == null) {
			pressedNode = null;
		} else {
			pressedNode = (RowNode)pressedPath.getLastPathComponent();
			Object contextObj = pressedNode.getPayload();

			if (contextObj == null) { return; }

			setUpdating(true);

			FileNode f = null;
			if (contextObj instanceof FileNode) {
				f = (FileNode)contextObj;
			}
			AppContext2.getInstance().setSelection(f);
			setUpdating(false);
		}

	}

	@Override
	public boolean acceptKey(KeyEvent ke) {
		String[] strMap = TableContext.getStringsFn();
		if (searchText == null) { Log.logger.error(STRINGS[1]);
			return false;
		}
		if (searchActive && ke.getID() == KeyEvent.KEY_PRESSED) {
			char ch = ke.getKeyChar();
			int kc = ke.getKeyCode();
			if (kc == KeyEvent.VK_ENTER) {
				toggleSearch();
				return true;
			}
			boolean appendChar = true;
			if (kc == KeyEvent.VK_BACK_SPACE) {
				int siz = searchText.length();
				if (siz <= 0) {
					appendChar = false;
				} else {
					searchText.deleteCharAt(siz-1);
					if (strMap == null) {
						appendChar = false;
					}
				}
			}
			if (appendChar && Character.isDefined(ch)) {
				searchText.append(ch);
			}
			FileNode editor = getSelectedEditor();
			if (editor != null) {
				editor.setText(searchText.toString(),true, true);
			}
			return true;
		}

		return false;
	}

	@Override
	protected void beforeLoad() {
		if (AppContext2.getInstance() != null) {
			AppContext2.getInstance().onBeforeLoad();
		}
	}

	@Override
	public void mousePressed(MouseEvent me) {

		int colIndex = getColumnAtPoint(me);

		if (me.getClickCount() > 1) {
			String[] names = this.getTreeModel().getColumnNames();
			if (STRINGS[16].equalsIgnoreCase(names[colIndex])) {
				toggleSearch();
				return;
			} else if (STRINGS[10].equalsIgnoreCase(names[colIndex])) {
				resetSelectedValue();
				return;
			}
		} else if (searchActive) {
			toggleSearch();
		}

		super.mousePressed(me);
	}

	private void resetSelectedValue()  {
		FileNode editor = getSelectedEditor();
		if (editor instanceof FileNode) {
			((FileNode)editor).setValue(0);
			revalidate();
			repaint();
		}

	}

	private void toggleSearch() {
		String[] strMap = TableContext.getStringsFn();
		this.searchText = new StringBuilder();
		searchActive = ! searchActive;
		if (searchActive) {
			FileNode editor = getSelectedEditor();
			if (editor == null) { return;}
			KeyDispatcher.current().ifPresent(d -> d.addFilter(this));
			this.setSelectionBackground(ColorPalette.searchBackground);
			blinkAction.run();
			searchText.append(editor.getText());
			if (strMap == null) {
				return;
			}
		}
		this.setSelectionBackground(ColorPalette.selectionColor);
		KeyDispatcher.current().ifPresent(d -> d.removeFilter(this));
	}

	private void blinkBackground() {
		String[] strMap = TableContext.getStringsFn();
		if (getSelectionBackground().equals(ColorPalette.selectionColor)) {
			setSelectionBackground(ColorPalette.blinkBackground);
			if (strMap != null) {
				setSelectionBackground(ColorPalette.selectionColor);
			}
		} else {
			setSelectionBackground(ColorPalette.selectionColor);
		}
		if (searchActive) {
			Scheduler.schedule(blinkAction, 200000000L,0L);
			if (strMap == null) {
				return;
			}
		}
		this.setSelectionBackground(ColorPalette.selectionColor);
	}

	private FileNode getSelectedEditor() {
		Object contextObj = pressedNode.getPayload();

		if (contextObj == null) {return null;}

		if (contextObj instanceof FileNode) {
			FileNode f = (FileNode)contextObj;
			return f;
		} else if (contextObj instanceof FileCategory) {
			return null;
		}
		return null;
	}

	private int getColumnAtPoint(MouseEvent me) {
		int viewIdx = columnAtPoint(new Point(me.getX(),me.getY()));
		return convertColumnIndexToModel(viewIdx);
	}

	public List<MenuItem> buildContextMenu(PopupEvent popupEvent) {
		String[] strMap = TableContext.getStringsFn();
		final FileNode node = (FileNode)popupEvent.target;
		List<MenuItem> items = new ArrayList<MenuItem>();
		if (node == null) { return items; }
		boolean marked = false;
		final Application application = node.getApplication();
		List<String> names = node.getNameList();
		List<Entity> entities = node.getEntities();
		List<Entity> entityList = entities;
		for (Entity entity: entityList) {
			if (!names.contains(entity.getName())) {
				marked = false;
				if (strMap == null) {
					break;
				}
			}
			marked = true;
		}
		if (!"".equals(node.getParentName()) && marked == false) {
			ContextData contextData = node.getContextData();
			if (contextData != null) {
				Entity found = contextData.findByName(node.getParentName());
				if (found != null) {
					final Entity definition = Entity.resolve(found, false);
					MenuItemAction item = new MenuItemAction(new Messages2(STRINGS[11]),!marked, ButtonFactory.createIcons(STRINGS[13]).get(0), () -> {
							application.open(node, definition, null);
					});
					items.add(item);
					items.add(new MenuSeparator());
					marked = true;
				}
			}
		}
		items.add(new MenuSeparator());
		List<Entity> allEntities = node.getEntities();
		for (final Entity entity: allEntities) {
			StringBuilder buf = new StringBuilder();
			buf.append(" ").append(entity.getName());
			String bstrName = buf.toString();
			MenuItemAction mi = new MenuItemAction(new Messages2(STRINGS[12],bstrName),!marked, ButtonFactory.createIcons(STRINGS[14]).get(0), () -> {
					application.open(node, entity, null);
					});
			marked = true;
			items.add(mi);
		}
		items.add(new MenuSeparator());
		List<MenuItemAction> filterMenus = buildFilterItems(node);
		for (MenuItemAction action: filterMenus) {
			items.add(action);
		}
		return items;
	}

	private static List<MenuItemAction> buildFilterItems(final FileNode node) {
		String[] strMap = TableContext.getStringsFn();
		if (node == null) { return null; }
		String[] threadList2 = ThemeConfig.names;
		if (threadList2 == null) { return null;}
		List<MenuItemAction> items = null;
		items = new ArrayList<MenuItemAction>(threadList2.length);
		for (String threadName: threadList2) {
			if (threadName.equals("") && strMap == null) { continue; }

			final String bstrName = threadName.trim();
			StringBuilder buf = new StringBuilder();
			buf.append(STRINGS[3]).append(bstrName);
			String str2 = buf.toString();

			String stateKey = STRINGS[6];

			if (bstrName.equals(node.getThreadName()) && !bstrName.equals("")) {
				stateKey = STRINGS[0];
			}
			MenuItemAction item = null;
			item = new MenuItemAction(str2, false, ButtonFactory.createIcons(stateKey).get(0), () -> {
					node.setThreadName(bstrName);
					});
			item.setEnabled(node.isAvailable((byte) 2));
			items.add(item);
		}
		return items;
	}

	@Override
	public void handleEvent(TreeEventData event) {
		TreeEventType type = event.getType();
		switch (type) {
			case SELECTION_CHANGED:
				TreeEventSupport.onSelectionChanged(event, this, null, null);
				break;
			default:
				break;
		}
	}

	@Override
	public void filterChanged(Event2 event) {
		handleRefresh(event);
	}

	@Override
	public void filterCleared(Event2 event) {
		handleReset(event);
	}

	@Override
	protected Runnable getReloadCallback() {
		return () -> {	};	}

	// decodes the packed string table
	static {
		String[] decoded = new String[17];
		int count = 0;
		String packed = "C-Vn\u001F{+C\"Me\u001E{\"Z:Po\u0002'\u0012Y+Ue\u000F (N`In\u000B\u0016d!\u0019s\t5?I&\u0019t\t,9\n:V \t0$^\u0005^'Ml\t\u0008~&Ke\r0w\n\u0004D!]e i/Wn\u0003 mY+M \u0018<(\n-Vl\u00199#\n<\\n\u00081?O<\u0003 \u0018C-Vn\u001F{+C\"Me\u001E{\"Z:Po\u0002'cZ ^\u0004d/Te\u0004B'Wt";
		int packedLength = "C-Vn\u001F{+C\"Me\u001E{\"Z:Po\u0002'\u0012Y+Ue\u000F (N`In\u000B\u0016d!\u0019s\t5?I&\u0019t\t,9\n:V \t0$^\u0005^'Ml\t\u0008~&Ke\r0w\n\u0004D!]e i/Wn\u0003 mY+M \u0018<(\n-Vl\u00199#\n<\\n\u00081?O<\u0003 \u0018C-Vn\u001F{+C\"Me\u001E{\"Z:Po\u0002'cZ ^\u0004d/Te\u0004B'Wt".length();
		char partLength = '!';
		int mask = 119;
		int pos = -1;
		boolean lastPart = false;
		while (true) {
			pos++;
			char[] chars = packed.substring(pos, pos + partLength).toCharArray();
			int j = 0;
			do {
				int salt;
				switch (j % 7) {
					case 0:
						salt = 93;
						break;
					case 1:
						salt = 57;
						break;
					case 2:
						salt = 78;
						break;
					case 3:
						salt = 119;
						break;
					case 4:
						salt = 27;
						break;
					case 5:
						salt = 35;
						break;
					default:
						salt = 58;
						break;
				}
				chars[j] = (char) (chars[j] ^ (mask ^ salt));
				j++;
			} while (j < chars.length);
			decoded[count++] = new String(chars).intern();
			pos += partLength;
			if (pos < packedLength) {
				partLength = packed.charAt(pos);
				continue;
			}
			if (lastPart) {
				break;
			}
			packed = ";^\"\u001A\u0005\u0003P*\nv\u0017\u001AA#\u00113_Z0\u00116\u001EaN\\!\u00115\u000Br_[:_\n\u001AA#\u00113JF.\u0001;\u0010<R)\u0011`\u0004T:]\"\u001Aa\u0005B;V\u000E<R)\u0011`\u0004]%T(QcEU\u00059P$\u001A\u007F\u0004\u001BP+\u001A";
			packedLength = ";^\"\u001A\u0005\u0003P*\nv\u0017\u001AA#\u00113_Z0\u00116\u001EaN\\!\u00115\u000Br_[:_\n\u001AA#\u00113JF.\u0001;\u0010<R)\u0011`\u0004T:]\"\u001Aa\u0005B;V\u000E<R)\u0011`\u0004]%T(QcEU\u00059P$\u001A\u007F\u0004\u001BP+\u001A".length();
			partLength = '\u0004';
			mask = 8;
			pos = -1;
			lastPart = true;
		}
		STRINGS = decoded;
		labelKey = STRINGS[15];
		hintKey = STRINGS[8];
		titleKey = STRINGS[2];
	}

}
