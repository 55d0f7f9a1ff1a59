/*
 * When fired, asks the source factory given at construction to reload.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class StopAction extends AbstractAction {
	final ToolbarOwner owner;
	private final SourceFactory target;

	StopAction(ToolbarOwner owner, String name, SourceFactory target) {
		super(name);
		this.owner = owner;
		this.target = target;
	}

	/**
	 * The target is cast on every firing; a factory that is not an EditableSource throws
	 * ClassCastException here.
	 */
	public void actionPerformed(ActionEvent e) {
		((EditableSource) target).reload();
	}
}
