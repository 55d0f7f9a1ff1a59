package unnamed;

/**
 * The level of the program's licence.
 */
public final class LicenseChecker {

    private LicenseChecker() {
    }

    /** @return the level of the licence in use, {@link LicenseStatus#UNDEFINED} without one */
    public static LicenseStatus getStatus() {
        AppContext context = AppContext.getInstance();
        ErrorReport report = context == null ? null : context.getErrorReport();
        return report == null ? LicenseStatus.UNDEFINED : report.getStatus();
    }
}
