package app.render;

import java.io.IOException;

import org.jogamp.java3d.Texture;
import org.jogamp.java3d.utils.image.TextureLoader;

/**
 * Cached Java3D texture, made from the cached image of its key.
 */
public class TextureValue extends CacheFlags<Texture> {
	private final ImageCache cache;
	private final TextureKey key;

	private TextureValue(ImageCache cache, TextureKey key) {
		this.cache = cache;
		this.key = key;
		if (key.image.listener != null) {
			addListener(key.image.listener);
		}
	}

	public static TextureValue create(ImageCache cache, TextureKey key) {
		return new TextureValue(cache, key);
	}

	public TextureKey getKey() {
		return key;
	}

	/** @return the bytes the loaded texture takes; 0 when it is not loaded */
	public long byteSize() {
		Texture texture = isInMemory() ? get() : null;
		return texture == null ? 0L : sizeOf(texture);
	}

	/** @return the number of textures held: 1 when loaded, else 0 */
	public long unitCount() {
		return isInMemory() ? 1L : 0L;
	}

	@Override
	protected Texture load() throws IOException {
		return new TextureLoader(cache.getOrCreate(key.image).loadImage()).getTexture();
	}

	@Override
	protected long sizeOf(Texture texture) {
		return 4L * texture.getWidth() * texture.getHeight();
	}
}
