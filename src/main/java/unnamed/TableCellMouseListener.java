/*
 * Handles mouse presses on the owner frame's table by acting on the selected cell's column: column
 * 0 pops up a menu for the task found by the cell's number, column 1 a menu for the document named
 * in the cell, and column 2 opens a new editor frame for the named group.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import geometry.Point2;

class TableCellMouseListener implements MouseListener {

	final ItemEditorFrame owner;

	TableCellMouseListener(ItemEditorFrame frame) {
		this.owner = frame;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent event) {
		// runtime flag that selects between the branch variants below
		final int flag = Guard.flag();
		final Point2 mousePos = new Point2(event.getX(), event.getY());
		// With flag 0 the left and right buttons both go on; with any other flag only the right
		// button does, and every other button returns at once.
		switch (event.getButton()) {
			case MouseEvent.BUTTON1: {
				if (flag == 0) {
					break;
				}
				return;
			}
			case MouseEvent.BUTTON3: {
				break;
			}
			default: {
				return;
			}
		}
		// The cell acted on comes from the table's selection, not from the press position, which
		// only places the popup.
		final int rowIx = this.owner.table.getSelectedRow();
		final int columnIx = this.owner.table.getSelectedColumn();
		if (columnIx == 0) {
			// Column 0 holds an Integer, which is turned into text to look up the task.
			final int value = (Integer) this.owner.table.getValueAt(rowIx, columnIx);
			final Task cte = this.owner.viewer.findLink("" + value);
			final PopupEvent popupEvent = new PopupEvent(this.owner.table, cte, (int) mousePos.x, (int) mousePos.y);
			final PopupMenuBuilder cpe = new PopupMenuBuilder(popupEvent);
			cpe.show();
			// Either way no later branch runs, because the column index cannot match more than one
			// of the checks.
			if (flag != 0) {
				return;
			}
		}
		if (columnIx == 1) {
			final String value2 = (String) this.owner.table.getValueAt(rowIx, columnIx);
			final Document3 document = this.owner.itemsByName.get(value2);
			final PopupEvent popup3 = new PopupEvent(this.owner.table, document, (int) mousePos.x, (int) mousePos.y);
			final PopupMenuBuilder cpe2 = new PopupMenuBuilder(popup3);
			cpe2.show();
			if (flag != 0) {
				return;
			}
		}
		if (columnIx == 2) {
			final String value2 = (String) this.owner.table.getValueAt(rowIx, columnIx);
			final Flags4 gm = this.owner.groupsByName.get(value2);
			final ItemEditorFrame gf = new ItemEditorFrame(this.owner.project, gm);
			gf.setVisible(true);
		}
	}

}
