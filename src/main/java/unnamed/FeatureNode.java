package unnamed;

/** A node of a model whose properties the settings of an attribute file read and write. */
public interface FeatureNode {
}
