package unnamed;

/**
 * A type of the obfuscator's opaque predicates; no instance is made.
 */
public final class SpecialMap {

	private SpecialMap() {
	}
}
