package unnamed;

/**
 * Builds the meshes of the items a view draws.
 */
public interface Mesher {
}
