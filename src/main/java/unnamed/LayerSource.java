package unnamed;

/** Where a layer's data comes from. */
public interface LayerSource {

    /** @return whether the data is on this machine */
    boolean isLocal();

    LayerKind getKind();
}
