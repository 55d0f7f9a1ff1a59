package unnamed;

import java.util.ArrayList;

import javax.swing.JTabbedPane;

/**
 * The table of one of the planner's tabs: a row for each of the entries of its {@link PlanRows}; its search
 * field filters the rows.
 */
public class PlanTable extends BaseTreeTable implements ActionSource {

	private static final long serialVersionUID = 1L;

	/** The title of the column whose cells show their whole text as a tool tip. */
	private static final String NAME_COLUMN = "Name";

	private final PlanRows<?> owner;

	/**
	 * @param owner   the entries shown
	 * @param model   the rows under their columns
	 * @param columns the column specifications of the rows
	 */
	public PlanTable(PlanRows<?> owner, ColumnModel model, String[] columns, Item iconTable, boolean sortable,
			int fontSize, Item columnSpecs, Item properties, ArrayList<Item> renderers, Item icons) {
		super(model, iconTable, sortable, fontSize, columnSpecs, properties, renderers, icons);
		this.owner = owner;
	}

	/** @return the index of the name column, -1 when the table has none */
	public int getRendererColumn() {
		return findColumnIndex(NAME_COLUMN);
	}

	/** Brings the frame's tab of this table to the front and selects the row of the entry. */
	public void show(MainFrame3 frame, Object entry) {
		JTabbedPane tabs = frame.getTabbedPane();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			if (((java.awt.Container) tabs.getComponentAt(i)).isAncestorOf(this)) {
				tabs.setSelectedIndex(i);
			}
		}
		RowNode row = getTreeModel().findNodeByContent(entry, null);
		if (row != null) {
			selectNode(row);
		}
	}

	@Override
	protected void beforeLoad() {
	}

	/** After a reload the table shows the entries of its owner anew. */
	@Override
	protected Runnable getReloadCallback() {
		return () -> getTreeModel().setData(owner.toTree());
	}

	/** The search changed: show the rows it keeps. */
	@Override
	public void filterChanged(Event2 event) {
		handleRefresh(event);
	}

	/** The search was cleared: show all rows. */
	@Override
	public void filterCleared(Event2 event) {
		handleReset(event);
	}
}
