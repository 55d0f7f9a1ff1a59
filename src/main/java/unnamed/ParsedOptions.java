package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The options of a detection given as text: "-key value" pairs and "-key" flags, in the order given.
 */
public class ParsedOptions {

	private final Map<String, String> options = new LinkedHashMap<>();

	/**
	 * @param text the options, such as "-refine -min 0.05"
	 * @return the options; a flag has no value (null)
	 */
	public static ParsedOptions parse(String text) {
		ParsedOptions parsed = new ParsedOptions();
		String key = null;
		for (String token : text.trim().split("\\s+")) {
			if (token.isEmpty()) {
				continue;
			}
			if (token.startsWith("-") && token.length() > 1 && !Character.isDigit(token.charAt(1))) {
				key = token.substring(1);
				parsed.options.put(key, null);
			} else if (key != null) {
				parsed.options.put(key, token);
				key = null;
			}
		}
		return parsed;
	}

	/** @return the options: each key with its value, null for a flag */
	public Set<Map.Entry<String, String>> entries() {
		return options.entrySet();
	}
}
