package unnamed;

/** The owner of a {@link PropertyTableModel}: whether its edits are printed. */
public class AppContext3 {

    /** Whether each edit of the table prints the table's rows. */
    boolean debug;
}
