package unnamed;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;

import com.license4j.HardwareID;
import com.license4j.License;
import com.license4j.LicenseText;
import com.license4j.ValidationStatus;

/**
 * The licence manager of the program: finds the licence (a key, the licence files in the
 * settings folder or the licence configuration) and validates it with license4j against
 * the product's public key, which the installation provides as the resource
 * {@value LicenseReader#PUBLIC_KEY}. Without that key or without a licence nothing is valid.
 * The files and the licence are kept by a {@link LicenseInfo}; a licence request to the
 * vendor is the manager's {@link SupportReport}.
 */
public class ErrorReport implements SupportReport {

    /** Obfuscator state: never null. */
    private static String[] flags = new String[0];

    private final AppContext context;
    private final ProductType product;
    private final LicenseInfo info;
    /** Whether a licence was found. */
    private boolean available;
    /** Whether the licence came from a licence file rather than a key. */
    private boolean fileBased;
    private boolean required = true;
    /** Why the last key was refused. */
    private String message;
    /** Why the last licence file was refused. */
    private String detail;

    /** A licence given as a key. */
    public ErrorReport(AppContext context, String licenceKey) {
        this(context, ProductType.MYSURVEYAPPLICATION, licenceKey);
    }

    /** The licence files of the product in the settings folder, if there are any. */
    public ErrorReport(AppContext context, ProductType product) {
        this.context = context;
        this.product = product;
        this.info = new LicenseInfo(product);
        info.prepareLicenseFiles(null, context);
        License license = info.loadLicense(null);
        available = license != null || info.getPrimaryLicenseFile().isFile() || info.getBackupLicenseFile().isFile();
        fileBased = available;
        if (!available)
            Log.logger.warn("No licence found for " + product);
        else
            accept(license);
    }

    /** A licence given as text. */
    public ErrorReport(AppContext context, ProductType product, String licenceText) {
        this.context = context;
        this.product = product;
        this.info = new LicenseInfo(product);
        info.prepareLicenseFiles(null, context);
        available = !CollectionUtils.isBlank(licenceText);
        if (!available)
            Log.logger.warn("No licence found for " + product);
        else
            accept(info.loadLicenseFromString(licenceText));
    }

    /** Takes the licence in force; a valid one gives its level. */
    private void accept(License license) {
        info.setLicense(license);
        LicenseStatus level = isValid() ? LicenseReader.getStatus(license) : null;
        if (level != null)
            info.setStatus(level);
        Log.logger.info("Licence of " + product + ": " + getStatusMessage());
    }

    /** @return why the licence is not in force, or null when it is valid */
    private static String refusal(License license) {
        if (license == null)
            return LicenseReader.publicKey == null
                    ? Messages.get("The licence can't be checked: the product's public key is missing.")
                    : Messages.get("No licence was given.");
        if (license.getValidationStatus() != ValidationStatus.LICENSE_VALID)
            return Messages.get("The licence is not valid:") + " " + license.getValidationStatus();
        return null;
    }

    // ---------------------------------------------------------------- obfuscator state

    public static String[] flags() {
        return flags;
    }

    public static void setFlags(String[] values) {
        if (values != null)
            flags = values;
    }

    /** @return a copy of the state */
    public static String[] snapshot() {
        return flags.clone();
    }

    // ---------------------------------------------------------------- start

    /** @return whether a licence was found */
    public boolean isAvailable() {
        return available;
    }

    /** @return whether the licence found is valid */
    public boolean isValid() {
        License license = info.getLicense();
        return license != null && license.getValidationStatus() == ValidationStatus.LICENSE_VALID;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public LicenseSystem getLicenseSystem() {
        return LicenseSystem.LICENSE4J;
    }

    /** Gives the licence up at the end of the run. */
    public void release() {
        info.setLicense(null);
        context.setErrorReport(null);
    }

    // ---------------------------------------------------------------- licence window

    /** @return whether the licence folder can be used */
    public boolean isReady() {
        return info.isReady();
    }

    public LicenseInfo getLicense() {
        return info;
    }

    private LicenseText licenseText() {
        License license = info.getLicense();
        return license == null ? null : license.getLicenseText();
    }

    /** @return whether a valid licence is in force */
    public boolean isLicensed() {
        return isValid();
    }

    /** @return whether a licence signed for the product was read, valid or not (expired...) */
    public boolean isLicenseValid() {
        return licenseText() != null;
    }

    /** @return the id of this computer a licence is bound to */
    public String getHardwareId() {
        return HardwareID.getHardwareIDFromHostName();
    }

    /** @return the product the licence is for */
    public String getProductName() {
        LicenseText text = licenseText();
        return text != null && !CollectionUtils.isBlank(text.getLicenseProductName()) ? text.getLicenseProductName()
                : LicenseInfo.productName;
    }

    /** @return the licence key or text, empty without a licence */
    public String getLicenseKey() {
        License license = info.getLicense();
        return license == null || license.getLicenseString() == null ? "" : license.getLicenseString();
    }

    /** @return the state of the licence, in words */
    public String getStatusMessage() {
        License license = info.getLicense();
        if (license == null)
            return Messages.get("No licence");
        if (license.getValidationStatus() != ValidationStatus.LICENSE_VALID)
            return Messages.get("The licence is not valid:") + " " + license.getValidationStatus();
        return isActivated() ? Messages.get("The licence is valid") : Messages.get("The licence must be activated");
    }

    /** @return why the last key was refused, else why the licence is not in force, else empty */
    public String getErrorMessage() {
        if (message != null)
            return message;
        String refusal = refusal(info.getLicense());
        return refusal == null ? "" : refusal;
    }

    /** @return why the last licence file was refused, else the state of the licence */
    public String getDetail() {
        return detail != null ? detail : getStatusMessage();
    }

    /** @return whether the licence is older than the level it was used with */
    public boolean isOutdated() {
        return info.isOutdated();
    }

    /** @return the level of the licence, in words */
    public String getLicenseType() {
        return getStatus().getLabel();
    }

    public String getUserDetail(UserDataKey key) {
        return info.getUserDetail(key);
    }

    /** @return the expiry date of the licence */
    public String getExpiryText() {
        return formatExpiry(null);
    }

    /**
     * @param date a date, or null for the expiry date of the licence
     * @return the date as text; "never" for a licence without expiry, empty without a licence
     */
    public String formatExpiry(Date date) {
        if (date == null) {
            LicenseText text = licenseText();
            if (text == null)
                return "";
            date = text.getLicenseExpireDate();
            if (date == null)
                return Messages.get("never");
        }
        return DateUtils.dateFormatter().format(date);
    }

    public boolean isExpired() {
        License license = info.getLicense();
        if (license == null)
            return false;
        if (license.getValidationStatus() == ValidationStatus.LICENSE_EXPIRED)
            return true;
        LicenseText text = license.getLicenseText();
        return text != null && text.getLicenseExpireDate() != null && text.getLicenseExpireDate().before(new Date());
    }

    /** @return whether the licence is valid and activated, or needs no activation */
    public boolean isActivated() {
        License license = info.getLicense();
        return isValid() && (license.isActivationCompleted() || !license.isActivationRequired());
    }

    public boolean isTrial() {
        return info.isTrialMode();
    }

    /** @return whether the licence is valid and goes through the vendor's activation */
    public boolean canActivate() {
        return isValid() && info.getLicense().isActivationRequired();
    }

    /** @return whether the licence can be checked with the vendor */
    public boolean isOnlineCheckAvailable() {
        return info.forceOnlineCheck && isLicenseValid();
    }

    /** @return whether there is a licence to verify */
    public boolean canVerify() {
        return isLicenseValid();
    }

    /** @return whether a licence file can be loaded into the licence folder */
    public boolean canLoadFile() {
        return isReady();
    }

    /** @return whether the licence came from a licence file rather than a key */
    public boolean isFileBased() {
        return fileBased;
    }

    /** @return the level of the licence */
    public LicenseStatus getStatus() {
        return info.getStatus();
    }

    public void setStatus(LicenseStatus status) {
        info.setStatus(status);
    }

    /**
     * Takes a licence key (or licence text): a valid one is put in force and kept in the
     * licence folder.
     *
     * @return whether the key was valid; if not, {@link #getErrorMessage()} tells why
     */
    public boolean applyKey(String key) {
        License license = info.loadLicenseFromString(key);
        String refusal = refusal(license);
        if (refusal != null) {
            message = Messages.get("The key was refused:") + " " + refusal;
            Log.logger.warn(message);
            return false;
        }
        message = null;
        available = true;
        fileBased = false;
        accept(license);
        info.writeLicenseFile(info.getBackupLicenseFile(), getStatus().getName(), key.trim());
        return true;
    }

    /**
     * @param backup whether the backup file (status line and licence) is meant
     * @return the licence file in the licence folder
     */
    public File getLicenseFile(boolean backup) {
        return backup ? info.getBackupLicenseFile() : info.getPrimaryLicenseFile();
    }

    /**
     * Takes a licence file: a valid one is copied into the licence folder and put in force;
     * an invalid one is refused, and {@link #getDetail()} tells why.
     */
    public void loadLicenseFile(File file) {
        String text;
        try {
            text = FileUtils.readFileToString(file, StandardCharsets.UTF_8);
        } catch (IOException e) {
            detail = file.getName() + ": " + e.getMessage();
            Log.logger.warn(detail);
            return;
        }
        String content = info.extractLicenseContent(text);
        License license = info.loadLicenseFromString(content);
        String refusal = refusal(license);
        if (refusal != null) {
            detail = file.getName() + ": " + refusal;
            Log.logger.warn(detail);
            return;
        }
        File target = info.getPrimaryLicenseFile();
        try {
            if (!file.getCanonicalFile().equals(target.getCanonicalFile()))
                FileUtils.copyFile(file, target);
        } catch (IOException e) {
            detail = target + ": " + e.getMessage();
            Log.logger.error(detail);
            return;
        }
        detail = null;
        available = true;
        fileBased = true;
        accept(license);
        info.writeLicenseFile(info.getBackupLicenseFile(), getStatus().getName(), content.trim());
        Log.logger.info("Licence file " + file + " copied to " + target);
    }

    // ---------------------------------------------------------------- licence request

    /** @return the parts of a licence request, by name */
    private Map<String, String> entries() {
        Map<String, String> entries = new LinkedHashMap<>();
        entries.put("Product", getProductName());
        entries.put("Version", BuildInfo.getVersionInfo());
        entries.put("Computer ID", context.getMachineId());
        entries.put("Hardware ID", getHardwareId());
        entries.put("Licence key", getLicenseKey());
        entries.put("Status", getStatusMessage());
        return entries;
    }

    @Override
    public String getName() {
        return getProductName();
    }

    @Override
    public String getSummary() {
        return getEntry("Licence key");
    }

    @Override
    public String getDetails() {
        return getEntry("Status");
    }

    /** @param item Product, Version, Computer ID, Hardware ID, Licence key or Status */
    @Override
    public String getEntry(String item) {
        String value = entries().get(item);
        return Messages.get(item) + ": " + (value == null ? "" : value);
    }

    @Override
    public String getReportText(boolean activation) {
        StringBuilder text = new StringBuilder(activation ? Messages.get("Licence activation request")
                : Messages.get("Licence deactivation request")).append('\n');
        for (String item : entries().keySet())
            text.append(getEntry(item)).append('\n');
        return text.toString();
    }

    /** The vendor's licence page, for activations and deactivations alike. */
    @Override
    public URL getGuideUrl(boolean activation) {
        try {
            return new URL(LicenseInfo.websiteUrl);
        } catch (MalformedURLException e) {
            throw new IllegalStateException(LicenseInfo.websiteUrl, e);
        }
    }
}
