package unnamed;

/**
 * A key of the labelled values a scene object shows in its property list.
 */
public interface FilterKey {
}
