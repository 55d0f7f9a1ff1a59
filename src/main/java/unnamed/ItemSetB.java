package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The tasks of the plan that the planner's TreeTableA tab shows. */
public class ItemSetB {

	private final ArrayList<Task> items = new ArrayList<Task>();

	private TreeTableA table;

	public ArrayList<Task> getItems() {
		return items;
	}

	/** Takes the tasks in place of the ones before; the table shows them. */
	public void setItems(List<Task> items) {
		this.items.clear();
		this.items.addAll(items);
		if (table != null) {
			table.refreshData(toTree(), true, true);
		}
	}

	/** @return the rows of the table: one under the root for each of the tasks */
	public DockInfo toTree() {
		DockInfo root = new DockInfo();
		root.setContent(new ObjectTransferable(null));
		for (Task item : items) {
			DockInfo row = new DockInfo();
			row.setContent(new ObjectTransferable(item));
			root.add(row);
		}
		return root;
	}

	/** Makes the table the one that shows these tasks. */
	public void setTable(TreeTableA table) {
		this.table = table;
	}
}
