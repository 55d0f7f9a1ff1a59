package app.render;

/**
 * Told when the content of a cache value has been loaded or replaced.
 */
@FunctionalInterface
public interface CacheListener<T> {

	/** Called with the new content of the value. */
	void changed(T content);
}
