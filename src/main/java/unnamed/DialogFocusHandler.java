package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

/** When the recording dialog gets the focus back, it is drawn again with the state its recording reached. */
class DialogFocusHandler implements WindowFocusListener {

    private final RecordingDialog dialog;

    DialogFocusHandler(RecordingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowGainedFocus(WindowEvent e) {
        dialog.revalidate();
        dialog.repaint();
    }

    @Override
    public void windowLostFocus(WindowEvent e) {
    }
}
