package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * The list of one tab of the media window: the items of the campaign folder that the tab's filter keeps,
 * as the rows of its table; each row carries the item's right-click menu.
 */
public class ItemListPanel implements PanelHost, MenuHost, MenuHost.Picks {

	private final Application app;
	private final MainFrame2 frame;
	private final Predicate<Session> filter;
	private final DockInfo root = new DockInfo();
	private final List<Session> items = new ArrayList<>();
	private final Item options = new Item();
	private ContentNode scope;
	private Campaign listenedCampaign;
	private ItemTable table;

	public ItemListPanel(Application app, MainFrame2 frame, Predicate<Session> filter) {
		this.app = app;
		this.frame = frame;
		this.filter = filter;
		// an item of the list changed (renamed, tagged, deleted from its menu): the list shows it
		Layer.DISPLAY_LISTENERS.add(layer -> {
			if (layer instanceof Session && items.contains(layer)) {
				javax.swing.SwingUtilities.invokeLater(this::reload);
			}
		});
	}

	public MainFrame2 getFrame() {
		return frame;
	}

	/** Lists the items below the folder that the filter keeps. */
	public void setScope(ContentNode scope) {
		this.scope = scope;
		Campaign campaign = scope.getCampaign();
		if (campaign != listenedCampaign) {
			listenedCampaign = campaign;
			campaign.addListener(() -> {
				ContentNode current = this.scope;
				if (current != null && current.getCampaign() == campaign) {
					javax.swing.SwingUtilities.invokeLater(this::reload);
				}
			});
		}
		reload();
	}

	/** Reads the items of the scope again and shows them. */
	public void reload() {
		items.clear();
		root.getChildren().clear();
		if (scope != null) {
			for (Session item : scope.getItems()) {
				if (filter.test(item)) {
					items.add(item);
					DockInfo row = new DockInfo();
					row.setContent(new ObjectTransferable(new ContextMenuBuilder(this, item)));
					root.add(row);
				}
			}
		}
		if (table != null) {
			table.reload();
		}
	}

	/** @return the rows: one a listed item */
	public DockInfo getRoot() {
		return root;
	}

	@Override
	public DockInfo getModel() {
		return root;
	}

	public void setTable(ItemTable table) {
		this.table = table;
	}

	public ItemTable getTable() {
		return table;
	}

	/** @return the items of the rows selected in the table */
	public List<Session> getSelectedItems() {
		List<Session> selected = new ArrayList<>();
		if (table != null) {
			for (int row : table.getSelectedRows()) {
				Session item = table.itemAt(row);
				if (item != null) {
					selected.add(item);
				}
			}
		}
		return selected;
	}

	/** @return the items selected in the tables of all tabs */
	static List<Session> selectedInAllTabs() {
		List<Session> selected = new ArrayList<>();
		for (ItemListPanel panel : Config2.dockPanels) {
			if (panel != null) {
				selected.addAll(panel.getSelectedItems());
			}
		}
		return selected;
	}

	public void forEachItem(Consumer<Session> action) {
		for (Session item : new ArrayList<>(items)) {
			action.accept(item);
		}
	}

	// The items' right-click menus (ContextMenuBuilder)

	/** @return the list's menu options: none, so each row gets the standard item menu */
	@Override
	public Item getOptions() {
		return options;
	}

	/** @return the list itself: the picked items are the rows selected in its table */
	@Override
	public Picks getMenu() {
		return this;
	}

	/** Shows the list again after the menu changed the item (e.g. deleted or renamed it). */
	@Override
	public void refresh(Session item) {
		reload();
		if (frame != null && frame.previewPanel != null) {
			frame.previewPanel.refresh();
		}
	}

	/** Puts the items in the group (flag 2, which the map editor's commands act on) and selects their rows. */
	@Override
	public void addItems(List<Session> picked) {
		for (Session item : picked) {
			item.setFlagBits((byte) 2, true);
		}
		if (table == null) {
			return;
		}
		for (int row = 0; row < table.getRowCount(); row++) {
			if (picked.contains(table.itemAt(row))) {
				table.addRowSelectionInterval(row, row);
			}
		}
	}

	/** Puts the item in the group and makes its row the lead of the selection. */
	@Override
	public void addItem(Session item) {
		item.setFlagBits((byte) 2, true);
		if (table == null) {
			return;
		}
		for (int row = 0; row < table.getRowCount(); row++) {
			if (table.itemAt(row) == item) {
				table.addRowSelectionInterval(row, row);
				table.getSelectionModel().setLeadSelectionIndex(row);
			}
		}
	}
}
