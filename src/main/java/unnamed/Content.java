package unnamed;

/**
 * An object that a tree table shows as a row; its columns are read with {@link Evaluator}.
 */
public interface Content {
}
