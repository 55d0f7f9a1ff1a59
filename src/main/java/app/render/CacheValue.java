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
