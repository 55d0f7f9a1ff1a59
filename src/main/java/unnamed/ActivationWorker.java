package unnamed;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

/**
 * Activates the licence of the activation window online, away from the event thread:
 * license4j asks the vendor's activation server. Then the window shows the new state,
 * or why the activation failed.
 */
public class ActivationWorker extends SwingWorker<String, Void> {

    protected final ActivationDialog dialog;

    private final String failed;

    private final String succeeded;

    public ActivationWorker(ActivationDialog dialog) {
        this(dialog, "The licence could not be activated:", "Licence activated");
    }

    protected ActivationWorker(ActivationDialog dialog, String failed, String succeeded) {
        this.dialog = dialog;
        this.failed = failed;
        this.succeeded = succeeded;
    }

    /** @return why the activation failed, or null when the licence is activated */
    @Override
    protected String doInBackground() {
        LicenseInfo info = dialog.licenseManager.getLicense();
        if (info.getLicense() == null)
            return Messages.get("There is no licence to activate.");
        info.activateLicense();
        if (!dialog.licenseManager.isActivated())
            return Messages.get("The licence could not be activated: the activation server did not confirm it.");
        return null;
    }

    @Override
    protected void done() {
        String failure;
        try {
            failure = get();
        } catch (InterruptedException | ExecutionException e) {
            Log.logger.error(Log.describe(e));
            failure = Messages.get(failed) + " " + e.getMessage();
        }
        if (failure == null) {
            ActivationDialog.licenseChanged = true;
            Log.logger.info(succeeded);
            dialog.errorLabel.setText(" ");
        } else {
            Log.logger.warn(failure);
            dialog.errorLabel.setText(failure);
        }
        dialog.checkButton.setEnabled(true);
        dialog.refresh();
    }
}
