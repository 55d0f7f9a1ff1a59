package unnamed;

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
public class DeactivationWorker extends ActivationWorker {

    public DeactivationWorker(ActivationDialog dialog) {
        super(dialog, "The licence could not be deactivated:", "Licence deactivated");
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
}
