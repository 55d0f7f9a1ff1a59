/*
 * Names a cached texture by the key of the image it is made from: every factory ends in
 * of(ImageKey), and equality, hash code and text all defer to that image key, so two texture keys
 * match exactly when their image keys do.
 */
package app.render;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

/**
 * Key of a cached texture: the key of the image it is made from.
 */
public class TextureKey implements Resource {
	public final ImageKey image;

	private TextureKey(ImageKey image) {
		this.image = image;
	}

	public static TextureKey of(ImageKey image) {
		return new TextureKey(image);
	}

	public static TextureKey of(CacheKey<?> request, CachePolicy policy, LinkClickListener listener) {
		return of(ImageKey.of(request, policy, listener));
	}

	/**
	 * Wraps an image already in memory as the request, with policy ANY and no listener.
	 */
	public static TextureKey of(BufferedImage image) {
		return of(new Evaluation(image), CachePolicy.ANY, null);
	}

	public static TextureKey of(KeyType<Path> type, Path path, LinkClickListener listener) {
		return of(ImageKey.of(type, path, CachePolicy.ANY, listener));
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof TextureKey && image.equals(((TextureKey) obj).image);
	}

	@Override
	public int hashCode() {
		return image.hashCode();
	}

	@Override
	public String toString() {
		return image.toString();
	}
}
