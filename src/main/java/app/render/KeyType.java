package app.render;

import java.io.IOException;
import java.io.InputStream;

/**
 * A kind of key: knows how to read the data that a key of type {@code T} names.
 */
@FunctionalInterface
public interface KeyType<T> {

	/** Opens the data named by the key. */
	InputStream open(T key) throws IOException;

	/** Creates the cache value for a request of this type. */
	default CacheValue create(ImageCache cache, CacheKey<T> key) {
		return new CacheValue(key);
	}
}
