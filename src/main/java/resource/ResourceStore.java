package resource;

import java.util.Map;

/**
 * A place that resources are read from, found by key.
 */
@FunctionalInterface
public interface ResourceStore<K> {

	/** Finds the resource of a key: the entry maps the key to its content. */
	Map.Entry<K, ResourceContent> find(K key);
}
