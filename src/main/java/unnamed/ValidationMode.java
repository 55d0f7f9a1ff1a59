package unnamed;

/**
 * How the sharing settings treat a submission: handed over directly ({@link #DEFAULT}), offered for validation
 * first ({@link #VALIDATION}), or always validated first ({@link #MANDATORYVALIDATION}).
 */
public enum ValidationMode {
    DEFAULT,
    VALIDATION,
    MANDATORYVALIDATION
}
