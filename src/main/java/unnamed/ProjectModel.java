package unnamed;

/**
 * A project as the run's context keeps it.
 */
public interface ProjectModel {
}
