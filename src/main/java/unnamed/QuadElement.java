package unnamed;

/**
 * An item that is one of a pair of four-sided elements: when the counterpart of the item shown in the
 * {@link DetailsPanel} is one, the panel adds the pair's row and its offset flags.
 */
public interface QuadElement {
}
