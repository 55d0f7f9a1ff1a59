package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

/** While a schedule or record window has the focus, the program's keys are offered to it first. */
class FocusHandler2 implements WindowFocusListener {

	private final KeyHandler owner;

	FocusHandler2(RecordDialog owner) {
		this.owner = owner;
	}

	FocusHandler2(ScheduleFrame owner) {
		this.owner = owner;
	}

	@Override
	public void windowGainedFocus(WindowEvent e) {
		KeyDispatcher.current().ifPresent(dispatcher -> dispatcher.addFilter(owner));
	}

	@Override
	public void windowLostFocus(WindowEvent e) {
		KeyDispatcher.current().ifPresent(dispatcher -> dispatcher.removeFilter(owner));
	}
}
