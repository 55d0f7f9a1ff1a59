package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import com.license4j.License;
import com.license4j.LicenseText;
import com.license4j.LicenseValidator;

/**
 * Reads a licence: validates license4j licence text, or a licence key, against the product's
 * public key, which the installation provides as the resource {@value #PUBLIC_KEY}. Without
 * that key nothing is read. It never makes licences or keys.
 */
public class LicenseReader {

    /** The resource holding the product's public key. */
    public static final String PUBLIC_KEY = "licence/public.key";

    /** The hardware id method license4j binds licence keys with. */
    static final int KEY_HARDWARE_ID_METHOD = 3;

    /** The product's public key, or null when the installation has none. */
    public static final String publicKey = readPublicKey();

    /** Licences left out of the program's licence checks ({@link #setActive(License, boolean)}). */
    private static final Set<License> inactive = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private final String text;
    private final int hardwareIdMethod;
    private final String key;
    private final ProductType product;

    /** Reads licence text or a key of the product with its public key. */
    public LicenseReader(String text, ProductType product) {
        this(text, KEY_HARDWARE_ID_METHOD, publicKey, product);
    }

    /**
     * @param text             licence text or a licence key
     * @param hardwareIdMethod the hardware id method a licence key is bound with
     * @param key              the public key to check the licence with
     * @param product          the product the licence must be for
     */
    public LicenseReader(String text, int hardwareIdMethod, String key, ProductType product) {
        this.text = text == null ? null : text.trim();
        this.hardwareIdMethod = hardwareIdMethod;
        this.key = key;
        this.product = product;
    }

    private static String readPublicKey() {
        try (InputStream in = LicenseReader.class.getClassLoader().getResourceAsStream(PUBLIC_KEY)) {
            if (in != null)
                return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            Log.logger.debug(Log.describe(e));
        }
        return null;
    }

    /** @return the licence read, or null when there is no text or no public key */
    public License getLicense() {
        return read();
    }

    /** @return the licence read, or null when there is no text or no public key */
    public License read() {
        return read(true);
    }

    /**
     * @param verbose whether the result is logged as information rather than for debugging
     * @return the licence read (its validation status tells whether it is valid), or null when
     *         there is no text or no public key
     */
    public License read(boolean verbose) {
        if (CollectionUtils.isBlank(text))
            return null;
        if (key == null) {
            Log.logger.warn("The licence can't be checked: the product's public key is missing");
            return null;
        }
        License license = isKey(text)
                ? LicenseValidator.validate(text, key, product.getFilePrefix(), null, null, hardwareIdMethod)
                : LicenseValidator.validate(text, key, product.getFilePrefix(), null, null, null, null);
        String message = "Licence of " + product + ": " + license.getValidationStatus();
        if (verbose)
            Log.logger.info(message);
        else
            Log.logger.debug(message);
        return license;
    }

    /** @return whether the text is a licence key (one word) rather than licence text */
    static boolean isKey(String text) {
        return text.matches("[A-Za-z0-9-]+");
    }

    /** @return the level the licence is issued for (its product edition), or null when it names none */
    public static LicenseStatus getStatus(License license) {
        LicenseText licenseText = license == null ? null : license.getLicenseText();
        if (licenseText == null || CollectionUtils.isBlank(licenseText.getLicenseValidProductEdition()))
            return null;
        LicenseStatus status = LicenseStatus.parse(licenseText.getLicenseValidProductEdition());
        return status == LicenseStatus.UNDEFINED ? null : status;
    }

    /** @return the value of the licence's signed custom field, or null */
    public static String getValue(License license, String field) {
        LicenseText licenseText = license == null ? null : license.getLicenseText();
        return licenseText == null ? null : licenseText.getCustomSignedFeature(field);
    }

    /**
     * Checks the licence in force and logs its state; a licence that still has to be activated
     * is reported, with a warning when the online check is forced.
     */
    public static void check(License license, boolean forceOnlineCheck) {
        if (license == null || inactive.contains(license))
            return;
        Log.logger.info("Licence " + license.getValidationStatus() + ", activation " + license.getActivationStatus());
        if (license.isActivationRequired() && !license.isActivationCompleted()) {
            String message = "The licence must be activated online within "
                    + license.getLicenseActivationDaysRemaining(null) + " days";
            if (forceOnlineCheck)
                Log.logger.warn(message);
            else
                Log.logger.info(message);
        }
    }

    /** Takes the licence into the program's licence checks, or leaves it out of them. */
    public static void setActive(License license, boolean active) {
        if (license == null)
            return;
        if (active)
            inactive.remove(license);
        else
            inactive.add(license);
    }
}
