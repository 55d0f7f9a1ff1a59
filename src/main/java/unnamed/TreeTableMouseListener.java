/*
 * Handles mouse presses on a tree table of checkable nodes. A right-click opens a popup menu for
 * the item in the selected row. A left-click in column 1 flips that row's check and makes its item
 * join or leave the group of the given ClassInfo. On a BUSINESS node the flip applies to each
 * child node and its ColumnEntity. Every changed entity is then passed to the diagram in one
 * batch. All other mouse events are ignored.
 */
package unnamed;

import geometry.Point2;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;

class TreeTableMouseListener implements MouseListener {

	final Outer outer;

	private final JXTreeTable treeTable;
	private final Preferences3 diagram;
	private final ClassInfo metadata;

	TreeTableMouseListener(Outer outer, JXTreeTable treeTable, Preferences3 diagram, ClassInfo metadata) {
		this.outer = outer;
		this.treeTable = treeTable;
		this.diagram = diagram;
		this.metadata = metadata;
	}

	@Override
	public void mouseReleased(MouseEvent me) {
	}

	@Override
	@SuppressWarnings("unchecked")
	public void mousePressed(MouseEvent me) {
		Point2 p = new Point2(me.getX(), me.getY());
		// The row and column come from the table's current selection, not from where the mouse was
		// pressed; the press point is used only to place the popup.
		int row = treeTable.getSelectedRow();
		int col = treeTable.getSelectedColumn();

		TreePath path = treeTable.getPathForRow(row);

		CheckTreeNode parent = (CheckTreeNode) path.getLastPathComponent();
		Section te = (Section) parent.getUserObject();

		// Button 3 is the right mouse button and button 1 the left, matching MouseEvent.BUTTON3
		// and BUTTON1.
		switch (me.getButton()) {
		case 3:
			PopupEvent e1 = new PopupEvent(me.getComponent(), te, (int) p.x, (int) p.y);
			PopupMenuBuilder builder = new PopupMenuBuilder(e1);
			builder.show();
			break;
		case 1:
			ItemGroup g = null;
			List objectsToIncrement = new ArrayList();

			boolean isAdded = false;
			if ( col == 1 ) {
				// isAdded holds the state before the click. The cell, the node and any children
				// all get its negation, so an unchecked row (false) becomes checked and joins the
				// group.
				isAdded= (Boolean) treeTable.getValueAt(row, col);
				treeTable.setValueAt(!isAdded, row, col);
				parent.setChecked(!isAdded);
				if ( !isAdded ) {
					if ( te.getKind() == ItemKind.ACTIVITY ) {
						ColumnEntity te1 = (ColumnEntity) te;
						diagram.select(metadata);

						g = te1.joinGroup(metadata, false);
						objectsToIncrement.add(te1);
					}
					else if ( te.getKind() == ItemKind.BUSINESS ) {
						diagram.select(metadata);

						for ( int i = 0; i < parent.getChildren().size(); i++ ) {
							ColumnEntity elemChild = (ColumnEntity) ((CheckTreeNode) parent.getChildren().get(i)).getUserObject();
							g = elemChild.joinGroup(metadata, false);
							objectsToIncrement.add(elemChild);

							((CheckTreeNode) parent.getChildren().get(i)).setChecked(!isAdded);
						}
					}
				}
				else {
					if ( te.getKind() == ItemKind.ACTIVITY ) {
						ColumnEntity te1 = (ColumnEntity) te;
						te1.leaveGroup(metadata, false);
						objectsToIncrement.add(te1);
					}
					else if ( te.getKind() == ItemKind.BUSINESS ) {

						for ( int i = 0; i < parent.getChildren().size(); i++ ) {
							ColumnEntity t1 = (ColumnEntity) ((CheckTreeNode) parent.getChildren().get(i)).getUserObject();
							t1.leaveGroup(metadata, false);
							objectsToIncrement.add(t1);

							((CheckTreeNode) parent.getChildren().get(i)).setChecked(!isAdded);
						}
					}
				}

				// The diagram gets one call for the whole batch, and only if something changed; a
				// node of another kind adds nothing to the list.
				if ( objectsToIncrement.size() > 0 ) {
					diagram.applyChanges(objectsToIncrement);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void mouseExited(MouseEvent me) {
	}

	@Override
	public void mouseEntered(MouseEvent me) {
	}

	@Override
	public void mouseClicked(MouseEvent me) {
	}
}
