package unnamed;

/**
 * A key that items of a source can match, such as a property they may have.
 */
public interface ItemKey {

    /** @return what the source's items have for this key, or null when they have nothing */
    ItemMatch matchIn(SourceFactory source);
}
