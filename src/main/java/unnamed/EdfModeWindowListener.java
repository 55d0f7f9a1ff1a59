package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Opens the licence mode dialog on the mode in force and lists the features, the
 * window sized to them; closing the window cancels the dialog.
 */
public class EdfModeWindowListener extends WindowAdapter {

    private final EdfModeDialog dialog;
    private final LicenseStatus mode;

    public EdfModeWindowListener(EdfModeDialog dialog, LicenseStatus mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void windowOpened(WindowEvent event) {
        if (mode == LicenseStatus.EDFAVANCEE)
            dialog.advancedRadio.setSelected(true);
        else
            dialog.standardRadio.setSelected(true);
        dialog.refresh();
        dialog.pack();
        dialog.setLocationRelativeTo(dialog.getOwner());
    }

    @Override
    public void windowClosing(WindowEvent event) {
        dialog.cancel();
    }
}
