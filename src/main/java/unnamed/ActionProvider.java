package unnamed;

/**
 * An object whose values are read by name, with arguments, by the expression evaluator.
 */
public interface ActionProvider {
	Object getProperty(String message, String... args);
}
