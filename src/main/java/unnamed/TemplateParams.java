package unnamed;

/**
 * Reads the parameter strings of templates and detection options: entries "key=value" separated by ';';
 * a key alone has no value (null), which switches an option on.
 */
public final class TemplateParams {

	private TemplateParams() {
	}

	/** @return the entries, keys and values trimmed, in their order; null for a null string */
	public static Item parse(String text) {
		if (text == null) {
			return null;
		}
		Item entries = new Item();
		for (String entry : text.split(";")) {
			if (entry.isBlank()) {
				continue;
			}
			int eq = entry.indexOf('=');
			String key = (eq < 0 ? entry : entry.substring(0, eq)).trim();
			String value = eq < 0 ? null : entry.substring(eq + 1).trim();
			entries.put(key, value);
		}
		return entries;
	}
}
