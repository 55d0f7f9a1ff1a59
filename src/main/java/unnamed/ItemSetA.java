package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The item groups of the plan that the planner's Outer tab shows. */
public class ItemSetA {

	private final ArrayList<ItemGroup> items = new ArrayList<ItemGroup>();

	private Outer table;

	public ArrayList<ItemGroup> getItems() {
		return items;
	}

	/** Takes the item groups in place of the ones before; the table shows them. */
	public void setItems(List<ItemGroup> items) {
		this.items.clear();
		this.items.addAll(items);
		if (table != null) {
			table.refreshData(toTree(), true, true);
		}
	}

	/** @return the rows of the table: one under the root for each of the item groups */
	public DockInfo toTree() {
		DockInfo root = new DockInfo();
		root.setContent(new ObjectTransferable(null));
		for (ItemGroup item : items) {
			DockInfo row = new DockInfo();
			row.setContent(new ObjectTransferable(item));
			root.add(row);
		}
		return root;
	}

	/** Makes the table the one that shows these item groups. */
	public void setTable(Outer table) {
		this.table = table;
	}
}
