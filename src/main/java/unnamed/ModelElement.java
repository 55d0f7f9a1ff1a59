package unnamed;

/** An element of an imported model, as the settings of an attribute file see it. */
public interface ModelElement {
}
