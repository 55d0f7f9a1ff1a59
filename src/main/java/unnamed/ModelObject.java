package unnamed;

/**
 * A model of the site used as a region: the criteria of a model node.
 */
public interface ModelObject extends Shape2 {
}
