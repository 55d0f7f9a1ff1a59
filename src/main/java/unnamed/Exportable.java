package unnamed;

/** Something registered with {@link App2} whose data the program can export. */
public interface Exportable {
}
