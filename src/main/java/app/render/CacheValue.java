package app.render;

import java.io.IOException;
import java.io.InputStream;

/**
 * Cached value of a generic resource: the bytes its key names.
 */
public class CacheValue extends CacheFlags<byte[]> {
	private final CacheKey<?> key;

	CacheValue(CacheKey<?> key) {
		this.key = key;
	}

	/** Opens the bytes of the resource of the type at the path, loaded through the cache. */
	public static InputStream open(ResourceType type, java.nio.file.Path path) throws IOException {
		return new java.io.ByteArrayInputStream(AbstractCache.registry.loadResource(new CacheKey<>(type, path)).fetch());
	}

	public CacheKey<?> getKey() {
		return key;
	}

	@Override
	protected byte[] load() throws IOException {
		try (InputStream in = key.open()) {
			return in.readAllBytes();
		}
	}

	@Override
	protected long sizeOf(byte[] content) {
		return content.length;
	}
}
