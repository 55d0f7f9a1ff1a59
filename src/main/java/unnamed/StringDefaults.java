package unnamed;

/**
 * The text put in front of the names of new items.
 */
public final class StringDefaults {

	public static String value = "Item";

	private StringDefaults() {
	}
}
