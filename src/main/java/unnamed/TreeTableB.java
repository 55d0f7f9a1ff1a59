package unnamed;

import java.util.ArrayList;

/** The table of the planner's tab of sequences: a row for each of ItemSetC's sequences. */
public class TreeTableB extends PlanTable {

	private static final long serialVersionUID = 1L;

	public TreeTableB(ItemSetC owner, ColumnModel model, String[] columns, Item iconTable, boolean sortable,
			int fontSize, Item columnSpecs, Item properties, ArrayList<Item> renderers, Item icons) {
		super(owner, model, columns, iconTable, sortable, fontSize, columnSpecs, properties, renderers, icons);
	}
}
