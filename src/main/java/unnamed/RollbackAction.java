/*
 * When fired, rolls back the edits held by the source factory given at construction, discarding
 * them instead of committing.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RollbackAction extends AbstractAction {

	private static final long serialVersionUID = 1L;
	final DialogOwner owner;

	private final SourceFactory target;

	RollbackAction(DialogOwner owner, String command, SourceFactory target) {
		super(command);
		this.owner = owner;
		this.target = target;
	}

	/**
	 * The target is cast on every firing, so a factory that is not an EditableSource throws
	 * ClassCastException here.
	 */
	public void actionPerformed(ActionEvent e) {
		((EditableSource) target).rollback();
	}
}
