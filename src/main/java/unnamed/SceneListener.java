package unnamed;

/**
 * A view that the program tells when the scene of the site changes.
 */
public interface SceneListener {

    /** The scene changed: the view brings itself up to date. */
    void sceneChanged();
}
