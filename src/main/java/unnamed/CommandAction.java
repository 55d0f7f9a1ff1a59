/*
 * Swing action with the given label that ignores its event and just calls execute on the command
 * source.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CommandAction extends AbstractAction {
	final CommandSource target;
	CommandAction(final CommandSource target, String text) {
		super(text);
		this.target = target;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		target.execute();		
	}

}
