/*
 * A Swing action, labelled with the given command, that passes its fixed tree node to the owner's
 * apply method each time it fires.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ApplyAction extends AbstractAction {

	private static final long serialVersionUID = 1L;
	final TreeOwner owner;
	private final OctreeNode item;

	ApplyAction(TreeOwner owner, String command, OctreeNode item) {
		super(command);
		this.owner = owner;
		this.item = item;
	}

	public void actionPerformed(ActionEvent e) {
		owner.apply(item);
	}
}
