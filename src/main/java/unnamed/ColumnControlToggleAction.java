/*
 * Keeps a JXTable's column control visible or hidden to match a check box, updating it each time
 * the action fires.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;

import org.jdesktop.swingx.JXTable;

/**
 * An action to show or hide the column control of the JXTable:
 */
class ColumnControlToggleAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final Platform3 owner;
	private final JXTable table;
	private final JCheckBox checkBox;

	ColumnControlToggleAction(Platform3 owner, String name, JXTable table, JCheckBox checkBox) {
		super(name);
		this.owner = owner;
		this.table = table;
		this.checkBox = checkBox;
	}

	/**
	 * The check box is read at firing time, so the table follows the box's current state rather
	 * than a value stored at construction.
	 */
	public void actionPerformed(ActionEvent ev) {
		table.setColumnControlVisible(checkBox.isSelected());
	}
}
