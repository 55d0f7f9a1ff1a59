package unnamed;

/**
 * Options of building an item's part of the 3D scene.
 */
public class SceneOptions {
}
