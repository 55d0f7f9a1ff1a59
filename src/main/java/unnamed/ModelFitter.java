package unnamed;

/**
 * Fits the bounds of a model, for the view to frame it.
 */
public class ModelFitter {
}
