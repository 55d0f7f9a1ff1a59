/*
 * On a close request, first unregisters the SliderDialog from the shared App instance, then sets
 * the dialog's spinner value to -1.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

@SuppressWarnings("serial")
class SliderDialogCloseListener extends WindowAdapter {

	final SliderDialog owner;

	SliderDialogCloseListener(SliderDialog sliderDialog) {
		this.owner = sliderDialog;
	}

	@Override
	public void windowClosing(final WindowEvent e) {
		App.getInstance().unregisterDialog(owner);
		owner.spinner.setValue(new Integer(-1));
	}

}
