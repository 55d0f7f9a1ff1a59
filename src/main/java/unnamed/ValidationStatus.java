package unnamed;

/**
 * The validation of a submitted document, as its status text names it.
 */
public enum ValidationStatus {
    Pending,
    Validated
}
