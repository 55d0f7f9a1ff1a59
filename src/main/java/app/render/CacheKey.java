package app.render;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

/**
 * A request for a resource: a key and the type that reads it, with optional alternatives
 * to use when the resource itself cannot be loaded.
 */
public class CacheKey<K> implements Resource {
	/** The type of the key; it also creates the values for it. */
	public final KeyType<K> factory;
	/** The key itself, e.g. a path. */
	public final K key;
	private final List<CacheKey<K>> alternatives;

	@SafeVarargs
	public CacheKey(KeyType<K> type, K key, CacheKey<K>... alternatives) {
		this.factory = type;
		this.key = key;
		this.alternatives = List.of(alternatives);
	}

	/** Opens the data this key names. */
	public InputStream open() throws IOException {
		return factory.open(key);
	}

	/** True if the key has no type or nothing to read. */
	public boolean isUnsupported() {
		return factory == null || key == null;
	}

	public boolean hasAlternatives() {
		return !alternatives.isEmpty();
	}

	public Stream<CacheKey<K>> getAlternatives() {
		return alternatives.stream();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		CacheKey<?> other = (CacheKey<?>) obj;
		return Objects.equals(factory, other.factory) && Objects.equals(key, other.key)
			&& alternatives.equals(other.alternatives);
	}

	@Override
	public int hashCode() {
		return Objects.hash(factory, key, alternatives);
	}

	@Override
	public String toString() {
		return factory + ":" + key;
	}
}
