package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/** The record window's legend button: shows what the window's columns and buttons do. */
class LegendAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	final RecordDialog owner;

	LegendAction(RecordDialog owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JOptionPane.showMessageDialog(owner, owner.buildSummary(), Messages2.getMessage("schedule.help.title"),
				JOptionPane.INFORMATION_MESSAGE);
	}
}
