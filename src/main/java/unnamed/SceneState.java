package unnamed;

import geometry.Position2;

/**
 * The state of the scene that all views share: the origin of the project and whether its marker is shown.
 */
public final class SceneState {

    /** The state of the running program. */
    public static final SceneState current = new SceneState();

    /** The origin of the project's coordinates, in world coordinates. */
    public Position2 origin = new Position2();

    /** Whether the views draw a marker at the origin. */
    public boolean originVisible;

    /** How the views pick. */
    public final Settings settings = new Settings();

    /** How the views pick. */
    public static final class Settings {
        /** Whether a pick takes any hit along the ray, not only the nearest one. */
        public boolean ignoreDepth;
    }
}
