package unnamed;

import java.util.LinkedHashMap;

/**
 * A map of named properties of any type, kept in the order they were put.
 */
public class PropertyMap extends LinkedHashMap<String, Object> {

	private static final long serialVersionUID = 1L;

	/** @return whether the key has a value */
	public boolean contains(String key) {
		return containsKey(key);
	}

	/** @return the key's value as a boolean (a Boolean, or text "true"), or the default when it has none */
	public boolean getBoolean(String key, boolean defaultValue) {
		Object value = get(key);
		return value == null ? defaultValue : Boolean.parseBoolean(value.toString());
	}

	/** @return the value of the key, or null when it has none */
	public Object getValue(String key) {
		return get(key);
	}
}
