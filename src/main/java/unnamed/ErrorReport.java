package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import com.license4j.License;
import com.license4j.LicenseValidator;
import com.license4j.ValidationStatus;

/**
 * The licence manager of the program: finds the licence (a key, a licence file in the
 * settings folder or the licence configuration) and validates it with license4j against
 * the product's public key, which the installation provides as the resource
 * {@value #PUBLIC_KEY}. Without that key or without a licence nothing is valid.
 */
public class ErrorReport {

    static final String PUBLIC_KEY = "licence/public.key";

    private final AppContext context;
    private final ProductType product;
    private final String licenceText;
    private boolean required = true;
    private License license;
    private LicenseStatus status = LicenseStatus.UNDEFINED;

    /** A licence given as a key. */
    public ErrorReport(AppContext context, String licenceKey) {
        this(context, ProductType.MYSURVEYAPPLICATION, licenceKey);
    }

    /** The licence file of the product in the settings folder, if there is one. */
    public ErrorReport(AppContext context, ProductType product) {
        this(context, product, readLicenceFile(context.getProjectDir().resolve(product.getFilePrefix() + ".lic")));
    }

    /** A licence given as text. */
    public ErrorReport(AppContext context, ProductType product, String licenceText) {
        this.context = context;
        this.product = product;
        this.licenceText = CollectionUtils.isBlank(licenceText) ? null : licenceText.trim();
        if (this.licenceText == null)
            Log.logger.warn("No licence found for " + product);
        else
            validate();
    }

    private static String readLicenceFile(Path file) {
        try {
            return AppPaths.readFile(file);
        } catch (IOException e) {
            Log.logger.debug(file + ": " + e.getMessage());
            return null;
        }
    }

    private void validate() {
        String publicKey = null;
        try (InputStream in = ErrorReport.class.getClassLoader().getResourceAsStream(PUBLIC_KEY)) {
            if (in != null)
                publicKey = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            Log.logger.debug(Log.describe(e));
        }
        if (publicKey == null) {
            Log.logger.warn("The licence can't be checked: the product's public key is missing");
            return;
        }
        license = LicenseValidator.validate(licenceText, publicKey, product.getFilePrefix(), null, null, null, null);
        Log.logger.info("Licence " + license.getValidationStatus());
    }

    /** @return whether a licence was found */
    public boolean isAvailable() {
        return licenceText != null;
    }

    /** @return whether the licence found is valid */
    public boolean isValid() {
        return license != null && license.getValidationStatus() == ValidationStatus.LICENSE_VALID;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public LicenseSystem getSystem() {
        return LicenseSystem.LICENSE4J;
    }

    /** @return the level of the licence */
    public LicenseStatus getStatus() {
        return status;
    }

    /** Gives the licence up at the end of the run. */
    public void release() {
        license = null;
        context.setErrorReport(null);
    }
}
