package unnamed;

/** Where the data of a layer lives. */
public enum LayerKind {
    CLOUD
}
