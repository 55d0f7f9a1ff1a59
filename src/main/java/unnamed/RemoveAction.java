/*
 * A Swing action, labelled with the given command, that passes its fixed tree node to the owner's
 * remove method each time it fires.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RemoveAction extends AbstractAction {

	private static final long serialVersionUID = 1L;
	final TreeOwner owner;
	private final OctreeNode item;

	RemoveAction(TreeOwner owner, String command, OctreeNode item) {
		super(command);
		this.owner = owner;
		this.item = item;
	}

	public void actionPerformed(ActionEvent e) {
		owner.remove(item);
	}
}
