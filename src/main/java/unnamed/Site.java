package unnamed;

/**
 * A survey site that the picked items may belong to.
 */
public interface Site {
}
