package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Updates the count of gaps the patch dialog shows when its threshold slider moves.
 */
class SliderChangeListener2 implements ChangeListener {
	private final PatchDialog dialog;

	SliderChangeListener2(PatchDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		dialog.updateInfo();
	}
}
