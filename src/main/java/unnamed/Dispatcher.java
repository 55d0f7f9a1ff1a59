package unnamed;

import javax.swing.SwingUtilities;

/** Hands detection reports to the user interface's thread. */
public final class Dispatcher {

	private Dispatcher() {
	}

	/** Runs the task on the event dispatch thread, after the events already queued. */
	public static void dispatch(DispatchTask task) {
		SwingUtilities.invokeLater(task);
	}
}
