package unnamed;

/** The prepared statements of {@link DataAccess}'s table, kept by {@link ConnectionManager#prepareStatement}. */
public class StatementType extends StatementKind {

    /** Updates a row of the table by its id: the new id, name and body id, then the id of the row. */
    public static final StatementType UPDATE_DE = new StatementType("UPDATE_DE",
            "UPDATE APP.DE SET ID = ?, NAME = ?, IDBODY = ? WHERE ID = ?");

    private final String sql;

    private StatementType(String name, String sql) {
        super(name);
        this.sql = sql;
    }

    /** @return the SQL the statement is prepared with */
    public String getSql() {
        return sql;
    }
}
