package unnamed;

/** A node of a model whose properties the settings of an attribute file read and write. */
public interface FeatureNode {
    /** Puts a value into the node. @return whether the node keeps it (otherwise its value node does) */
    default boolean putValue(DataSource key, Object value, boolean sync) {
        return false;
    }
}
