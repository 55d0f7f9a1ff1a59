package unnamed;

/**
 * How a {@link Filter3} joins the next filter of its chain.
 */
public enum Operator {
    /** Both must match. */
    L_AND,
    /** Either may match. */
    L_OR
}
