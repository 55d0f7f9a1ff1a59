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

	/** @return the value of the key, or null when it has none */
	public Object getValue(String key) {
		return get(key);
	}
}
