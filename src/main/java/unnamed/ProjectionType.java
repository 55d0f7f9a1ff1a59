package unnamed;

/**
 * The projection of a 3D view's camera.
 */
public enum ProjectionType {
    PERSPECTIVE,
    ORTHOGRAPHIC
}
