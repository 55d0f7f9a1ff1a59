package unnamed;

/**
 * Outcome of a launcher run; the ordinal is the process exit code.
 */
public enum ExitStatus {
    SUCCESS,
    FAILED,
    USER_ABORT,
    LICENCE_REJECTED,
    NOTALLOAWED_BYADMIN,
    NO_PROJECT,
    PROJECT_SECURITY,
    DUPLICATE_PROJECT
}
