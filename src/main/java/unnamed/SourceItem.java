package unnamed;

/**
 * An open source of an image (a view or window) that an import takes as a point of interest.
 */
public interface SourceItem {

    String getName();

    /** Closes the source; asked first when so told, and its contents kept when so told. */
    void close(boolean ask, boolean keep);
}
