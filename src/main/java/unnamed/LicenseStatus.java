package unnamed;

/**
 * Licence level of the program or of a registry.
 */
public enum LicenseStatus {
    UNDEFINED,
    EDFSTANDARD,
    EDFAVANCEE,
    DISTRIB
}
