package unnamed;

/**
 * Something with bounds in the scene.
 */
public interface BoundsProvider {

    /** @return the bounds, null when there are none */
    ModelFitter getBounds();
}
