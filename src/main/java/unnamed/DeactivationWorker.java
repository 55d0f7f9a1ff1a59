package unnamed;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.apache.commons.io.FileUtils;

import com.license4j.ActivationStatus;
import com.license4j.License;
import com.license4j.LicenseValidator;

/**
 * Deactivates the licence of the activation window online, away from the event thread:
 * license4j tells the vendor's activation server, and once it has confirmed, the licence
 * files of this computer are removed. Then the window shows the new state, or why the
 * deactivation failed.
 */
public class DeactivationWorker extends SwingWorker<String, Void> {

    private final ActivationDialog dialog;

    public DeactivationWorker(ActivationDialog dialog) {
        this.dialog = dialog;
    }

    /** @return why the deactivation failed, or null when the licence is deactivated */
    @Override
    protected String doInBackground() {
        ErrorReport manager = dialog.licenseManager;
        License license = manager.getLicense().getLicense();
        if (license == null)
            return Messages.get("There is no licence to deactivate.");
        ActivationStatus status = LicenseValidator.autoDeactivate(license).getActivationStatus();
        if (status != ActivationStatus.DEACTIVATION_COMPLETED)
            return Messages.get("The licence could not be deactivated:") + " " + status;
        FileUtils.deleteQuietly(manager.getLicenseFile(false));
        FileUtils.deleteQuietly(manager.getLicenseFile(true));
        manager.getLicense().setLicense(null);
        return null;
    }

    @Override
    protected void done() {
        String failure;
        try {
            failure = get();
        } catch (InterruptedException | ExecutionException e) {
            Log.logger.error(Log.describe(e));
            failure = Messages.get("The licence could not be deactivated:") + " " + e.getMessage();
        }
        if (failure == null) {
            ActivationDialog.licenseChanged = true;
            Log.logger.info("Licence deactivated");
            dialog.errorLabel.setText(" ");
        } else {
            Log.logger.warn(failure);
            dialog.errorLabel.setText(failure);
        }
        dialog.checkButton.setEnabled(true);
        dialog.refresh();
    }
}
