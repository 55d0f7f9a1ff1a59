package unnamed;

import java.util.Arrays;

import org.jdesktop.swingx.treetable.AbstractTreeTableModel;

/**
 * The model of the tree picker: trees with their leaves, and a column of boxes that tell
 * whether the entry is in each leaf.
 */
public class TreeModel extends AbstractTreeTableModel {

	public TreeModel(PickerNode root) {
		super(root);
	}

	public PickerNode getTopNode() {
		return (PickerNode) getRoot();
	}

	@Override
	public int getColumnCount() {
		return 2;
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return column == 1 ? Boolean.class : super.getColumnClass(column);
	}

	@Override
	public Object getValueAt(Object node, int column) {
		PickerNode row = (PickerNode) node;
		if (column == 0)
			return row.toString();
		return row.isCheckable() ? Boolean.valueOf(row.isChecked()) : null;
	}

	@Override
	public Object getChild(Object parent, int index) {
		return ((PickerNode) parent).getChildNodes().get(index);
	}

	@Override
	public int getChildCount(Object parent) {
		return ((PickerNode) parent).getChildNodes().size();
	}

	@Override
	public int getIndexOfChild(Object parent, Object child) {
		return ((PickerNode) parent).getChildNodes().indexOf(child);
	}

	/** Tells the table that the row changed. */
	public void rowChanged(PickerNode parent, PickerNode row) {
		modelSupport.firePathChanged(new javax.swing.tree.TreePath(new Object[] { getRoot(), parent, row }));
	}
}
