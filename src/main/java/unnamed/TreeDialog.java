/*
 * Shows a tree model in a scrolling JXTreeTable inside a dialog, with the root hidden and the
 * branches expanded when the dialog is built; callers reach the table through getTreeTable.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

import org.jdesktop.swingx.JXTreeTable;

/** A dialog that shows a tree table. */
public class TreeDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private final JXTreeTable treeTable;

	public TreeDialog(JFrame owner, TreeModel model, String title) {
		super(owner, title);
		treeTable = new JXTreeTable(model);
		// Hiding the root makes its children the top rows.
		treeTable.setRootVisible(false);
		treeTable.expandAll();
		getContentPane().add(new JScrollPane(treeTable), BorderLayout.CENTER);
		// The size is set before centring because setLocationRelativeTo places the dialog by its
		// current size.
		setSize(400, 400);
		setLocationRelativeTo(owner);
	}

	public JXTreeTable getTreeTable() {
		return treeTable;
	}
}
