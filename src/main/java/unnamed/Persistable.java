package unnamed;

/**
 * A dock whose POV panel keeps its state with the project.
 */
public interface Persistable {

    /** @return the POV panel whose state is kept, or null */
    PovPanel getDocument();
}
