package unnamed;

/**
 * What a statement kept by {@link ConnectionManager} for a connection is for: the key of its per-thread statement.
 * Every connection has the plain statement {@link #SIMPLE}; the prepared ones are the {@link StatementType}s.
 */
public class StatementKind implements Described {

    /** The plain statement of a connection, for SQL run as text. */
    public static final StatementKind SIMPLE = new StatementKind("SIMPLE");

    private final String name;

    protected StatementKind(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
