package unnamed;

/**
 * The character set the model loaders read text files in.
 */
final class Language {

	/** the name of the character set */
	static final String label = "UTF-8";

	private Language() {
	}
}
