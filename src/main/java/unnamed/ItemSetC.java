package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The sequences of the plan that the planner's TreeTableB tab shows. */
public class ItemSetC {

	private final ArrayList<Group2> items = new ArrayList<Group2>();

	private TreeTableB table;

	public ArrayList<Group2> getItems() {
		return items;
	}

	/** Takes the sequences in place of the ones before; the table shows them. */
	public void setItems(List<Group2> items) {
		this.items.clear();
		this.items.addAll(items);
		if (table != null) {
			table.refreshData(toTree(), true, true);
		}
	}

	/** @return the rows of the table: one under the root for each of the sequences */
	public DockInfo toTree() {
		DockInfo root = new DockInfo();
		root.setContent(new ObjectTransferable(null));
		for (Group2 item : items) {
			DockInfo row = new DockInfo();
			row.setContent(new ObjectTransferable(item));
			root.add(row);
		}
		return root;
	}

	/** Makes the table the one that shows these sequences. */
	public void setTable(TreeTableB table) {
		this.table = table;
	}
}
