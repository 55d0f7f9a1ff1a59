package unnamed;

/** The SQL type a value is bound as in a {@link SqlHelper} statement. */
public enum SqlType {
    INT
}
