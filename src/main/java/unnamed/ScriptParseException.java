package unnamed;

/**
 * A mistake in a script read by the {@link ConfigParser}, with the line it is on.
 */
public class ScriptParseException extends Exception {

    private static final long serialVersionUID = 1L;

    public ScriptParseException(String message, int line) {
        super(line < 0 ? message : message + " (line " + line + ")");
    }
}
