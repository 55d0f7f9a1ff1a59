/*
 * Toggles a leaf's membership for the entry when its box in the tree picker is clicked: the check
 * on the PickerNode flips, the entry is added to or removed from the leaf's members, and the table
 * and dialog are refreshed.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;

/**
 * Handles clicks on the tree picker: a click on a leaf's box puts the entry in the leaf or
 * takes it out.
 */
public class TreeTableListener extends MouseAdapter {

	private final JXTreeTable table;
	private final Group2 entry;
	private final Preferences3 controller;
	/**
	 * The leaf checked most recently by this listener; it is cleared when that same leaf is
	 * unchecked.
	 */
	private LeafNode selected;
	private final TreeDialog dialog;

	public TreeTableListener(JXTreeTable table, Group2 entry, Preferences3 controller, LeafNode selected,
			TreeDialog dialog) {
		this.table = table;
		this.entry = entry;
		this.controller = controller;
		this.selected = selected;
		this.dialog = dialog;
	}

	@Override
	public void mouseClicked(MouseEvent event) {
		int row = table.rowAtPoint(event.getPoint());
		// A click below the last row gives -1, and only column 1, the box column of TreeModel,
		// counts.
		if (row < 0 || table.columnAtPoint(event.getPoint()) != 1)
			return;
		TreePath path = table.getPathForRow(row);
		PickerNode node = (PickerNode) path.getLastPathComponent();
		if (!node.isCheckable() || !(node.getUserObject() instanceof LeafNode))
			return;
		LeafNode leaf = (LeafNode) node.getUserObject();
		node.setChecked(!node.isChecked());
		if (node.isChecked()) {
			// Skipping an entry the leaf already holds keeps it from being listed twice.
			if (!leaf.getMembers().contains(entry))
				leaf.getMembers().add(entry);
			selected = leaf;
		} else {
			leaf.getMembers().remove(entry);
			if (selected == leaf)
				selected = null;
		}
		((TreeModel) table.getTreeTableModel()).rowChanged((PickerNode) path.getParentPath().getLastPathComponent(), node);
		dialog.repaint();
	}
}
