/*
 * Action listener tied to a record list panel whose handler does nothing, so the events it
 * receives have no effect.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NoOpActionListener implements ActionListener {

	final RecordListPanel owner;

	NoOpActionListener(RecordListPanel instance) {
		this.owner = instance;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}

}
