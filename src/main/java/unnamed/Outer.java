package unnamed;

import java.util.ArrayList;

/** The table of the planner's tab of item groups: a row for each of ItemSetA's item groups. */
public class Outer extends PlanTable {

	private static final long serialVersionUID = 1L;

	public Outer(ItemSetA owner, ColumnModel model, String[] columns, Item iconTable, boolean sortable,
			int fontSize, Item columnSpecs, Item properties, ArrayList<Item> renderers, Item icons) {
		super(owner, model, columns, iconTable, sortable, fontSize, columnSpecs, properties, renderers, icons);
	}
}
