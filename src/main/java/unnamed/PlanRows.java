package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Entries of the plan that one of the planner's tabs shows, a row each. */
public class PlanRows<T> {

	private final ArrayList<T> items = new ArrayList<T>();

	private BaseTreeTable table;

	public ArrayList<T> getItems() {
		return items;
	}

	/** Takes the entries in place of the ones before; the table shows them. */
	public void setItems(List<T> items) {
		this.items.clear();
		this.items.addAll(items);
		if (table != null) {
			table.refreshData(toTree(), true, true);
		}
	}

	/** @return the rows of the table: one under the root for each of the entries */
	public DockInfo toTree() {
		DockInfo root = new DockInfo();
		root.setContent(new ObjectTransferable(null));
		for (T item : items) {
			DockInfo row = new DockInfo();
			row.setContent(new ObjectTransferable(item));
			root.add(row);
		}
		return root;
	}

	/** Makes the table the one that shows these entries. */
	public void setTable(BaseTreeTable table) {
		this.table = table;
	}
}
