package unnamed;

/**
 * A piece of the project's data that a view shows and that can be saved.
 */
public interface Entity {
}
