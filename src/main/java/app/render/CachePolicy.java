package app.render;

/**
 * Which cached content a request accepts.
 */
public enum CachePolicy {
	/** Any content the cache holds for the key. */
	ANY
}
