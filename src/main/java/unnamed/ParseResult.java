package unnamed;

/**
 * What a step of the {@link ConfigParser} made of the tokens it was given.
 */
public enum ParseResult {
    /** The tokens were taken. */
    SUCCESS,
    /** The tokens are wrong; the parse stops. */
    FAILED,
    /** The step does not handle the tokens; another may. */
    UNHANDLED,
    /** The block ended at a continuation (such as "else"); the same keyword is parsed again. */
    STEP_IN
}
