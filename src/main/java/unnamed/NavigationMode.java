package unnamed;

/**
 * How the mouse moves the camera of a 3D view: flying freely around the looked-at point, or walking at eye
 * height over the ground.
 */
public enum NavigationMode {
    FLY,
    WALK,
    /** The camera stays in place (a panorama's centre); dragging turns it around. */
    STATIONNARY
}
