package unnamed;

/**
 * The transform modes an object offers by default.
 */
public final class TransformDefaults {

	/** Every mode. */
	public static final TransformMode[] ALL = TransformMode.values();

	private TransformDefaults() {
	}
}
