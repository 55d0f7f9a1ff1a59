package app.render;

import java.nio.file.Path;

/**
 * Key of a cached text: the request it is read from, or the text itself.
 */
public class StringKey implements Resource {
	public final CacheKey<?> request;

	private StringKey(CacheKey<?> request) {
		this.request = request;
	}

	public static StringKey of(KeyType<Path> type, Path path) {
		return new StringKey(new CacheKey<>(type, path));
	}

	/** True if the key holds the text itself rather than naming where to read it. */
	public boolean isString() {
		return request.key instanceof String;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof StringKey && request.equals(((StringKey) obj).request);
	}

	@Override
	public int hashCode() {
		return request.hashCode();
	}

	@Override
	public String toString() {
		return request.toString();
	}
}
