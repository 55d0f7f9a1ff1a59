package unnamed;

/**
 * A filter that stands for another source: the panels filter by that source itself.
 */
public interface SourceOwner {

    /** @return the source this one stands for */
    SourceFactory getSource();
}
