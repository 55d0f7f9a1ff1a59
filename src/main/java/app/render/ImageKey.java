/*
 * Identifies a cached image by its request, policy and listener together, compared in both
 * equality and hashing, so the same path with another listener is another key.
 */
package app.render;

import java.nio.file.Path;
import java.util.Objects;

/**
 * Key of a cached image: the request it is read from, the policy and an optional listener.
 */
public class ImageKey implements Resource {
	public final CacheKey<?> request;
	public final CachePolicy policy;
	public final LinkClickListener listener;

	private ImageKey(CacheKey<?> request, CachePolicy policy, LinkClickListener listener) {
		// Only the listener may be null.
		this.request = Objects.requireNonNull(request);
		this.policy = Objects.requireNonNull(policy);
		this.listener = listener;
	}

	public static ImageKey of(CacheKey<?> request, CachePolicy policy, LinkClickListener listener) {
		return new ImageKey(request, policy, listener);
	}

	public static ImageKey of(KeyType<Path> type, Path path, CachePolicy policy, LinkClickListener listener) {
		return of(new CacheKey<>(type, path), policy, listener);
	}

	/**
	 * The short form accepts any cached content and attaches no listener.
	 */
	public static ImageKey of(KeyType<Path> type, Path path) {
		return of(type, path, CachePolicy.ANY, null);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ImageKey)) {
			return false;
		}
		ImageKey other = (ImageKey) obj;
		// Policy is an enum, so identity comparison suffices; the listener may be null, hence
		// Objects.equals.
		return request.equals(other.request) && policy == other.policy && Objects.equals(listener, other.listener);
	}

	@Override
	public int hashCode() {
		return Objects.hash(request, policy, listener);
	}

	@Override
	public String toString() {
		return request.toString();
	}
}
