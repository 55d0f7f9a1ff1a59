package unnamed;

/**
 * The level of the program's licence.
 */
public final class LicenseChecker {

    /** The level features are checked against, once the licence manager or a check has set one. */
    private static volatile LicenseStatus current;

    private LicenseChecker() {
    }

    private static final LicenseChecker instance = new LicenseChecker();

    /** @return the checker, through which {@link #getStatus()} is read */
    public static LicenseChecker getInstance() {
        return instance;
    }

    /** @return the level of the licence in use, {@link LicenseStatus#UNDEFINED} without one */
    public static LicenseStatus getStatus() {
        if (current != null)
            return current;
        AppContext context = AppContext.getInstance();
        ErrorReport report = context == null ? null : context.getErrorReport();
        return report == null ? LicenseStatus.UNDEFINED : report.getStatus();
    }

    /**
     * Sets the level the features are checked against: the licence's new level, or the level
     * whose features a report lists.
     */
    public static void check(LicenseStatus status) {
        current = status;
    }
}
