/*
 * Shows the schedule window's help text in an information dialog over that window when the button
 * is pressed.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/** The schedule window's help button: shows the window's help text. */
class HelpAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	final ScheduleFrame owner;

	HelpAction(ScheduleFrame owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The text is asked of the window on each press; the title is looked up by key.
		JOptionPane.showMessageDialog(owner, owner.buildHelpText(), Messages2.getMessage("schedule.help.title"),
				JOptionPane.INFORMATION_MESSAGE);
	}
}
