package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The timetable entries of the plan that the planner's DebugListTree tab shows. */
public class ListController {

	private final ArrayList<ListNodeValue> items = new ArrayList<ListNodeValue>();

	private DebugListTree table;

	public ArrayList<ListNodeValue> getItems() {
		return items;
	}

	/** Takes the timetable entries in place of the ones before; the table shows them. */
	public void setItems(List<ListNodeValue> items) {
		this.items.clear();
		this.items.addAll(items);
		if (table != null) {
			table.refreshData(toTree(), true, true);
		}
	}

	/** @return the rows of the table: one under the root for each of the timetable entries */
	public DockInfo toTree() {
		DockInfo root = new DockInfo();
		root.setContent(new ObjectTransferable(null));
		for (ListNodeValue item : items) {
			DockInfo row = new DockInfo();
			row.setContent(new ObjectTransferable(item));
			root.add(row);
		}
		return root;
	}

	/** Makes the table the one that shows these timetable entries. */
	public void setTable(DebugListTree table) {
		this.table = table;
	}
}
