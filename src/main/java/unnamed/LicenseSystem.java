package unnamed;

/**
 * The licensing systems a licence can come from.
 */
public enum LicenseSystem {
    LICENSE4J,
    CRYPTLEX
}
