package app.render;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cached image, read from the request of its key.
 */
public class ImageValue extends CacheFlags<BufferedImage> {
	private final ImageKey key;
	private ImageSource<BufferedImage> source = ImageSource.defaultSource();

	private ImageValue(ImageKey key) {
		this.key = key;
		if (key.listener != null) {
			addListener(key.listener);
		}
	}

	public static ImageValue create(ImageCache cache, ImageKey key) {
		return new ImageValue(key);
	}

	/** Who uses the image; it is not released while one does. */
	private final Set<Object> owners = ConcurrentHashMap.newKeySet();
	private CompletableFuture<BufferedImage> loading;

	/** Marks {@code owner} as a user of the image and starts loading it in the background. */
	public synchronized ImageValue request(Object owner) {
		owners.add(owner);
		if (loading == null || (loading.isDone() && !isInMemory())) {
			loading = CompletableFuture.supplyAsync(this::getImage, AbstractCache.sharedExecutor);
		}
		return this;
	}

	/** Completes with the image, or null if it cannot be loaded, once the requested load is over. */
	public synchronized CompletableFuture<BufferedImage> whenLoaded() {
		if (loading == null) {
			loading = CompletableFuture.completedFuture(getImage());
		}
		return loading;
	}

	/** {@code owner} no longer uses the image. */
	public void detach(Object owner) {
		owners.remove(owner);
	}

	/**
	 * Drops the loaded image if nobody uses it any more, so that it is read again when needed.
	 *
	 * @return the bytes freed
	 */
	public long release() {
		return owners.isEmpty() ? release(false) : 0L;
	}

	/** @return the bytes the loaded image takes; 0 when it is not loaded */
	public long getByteSize() {
		BufferedImage image = isInMemory() ? get() : null;
		return image == null ? 0L : sizeOf(image);
	}

	public ImageKey getKey() {
		return key;
	}

	/** @return the file the image is read from, or null when it is not read from a file */
	public java.nio.file.Path getPath() {
		return key.request.key instanceof java.nio.file.Path ? (java.nio.file.Path) key.request.key : null;
	}

	/** Sets how the image data is decoded. */
	public ImageValue using(ImageSource<BufferedImage> source) {
		this.source = source;
		return this;
	}

	/** Returns the image, loading it if needed; null if it cannot be loaded. */
	public BufferedImage getImage() {
		return get();
	}

	/** Returns the image, loading it if needed. */
	public BufferedImage loadImage() throws IOException {
		return fetch();
	}

	/** Sets the image by hand; it is kept until it is replaced. */
	public void setImage(BufferedImage image) {
		set(image, true);
	}

	/** Replaces the image; null drops it, so that it is read from the key again. */
	public void replaceImage(BufferedImage image) {
		if (image != null) {
			setImage(image);
		} else {
			set(null, false);
		}
	}

	@Override
	protected BufferedImage load() throws IOException {
		if (key.request.key instanceof BufferedImage) {
			return (BufferedImage) key.request.key;
		}
		try (InputStream in = key.request.open()) {
			return source.read(in);
		}
	}

	@Override
	protected long sizeOf(BufferedImage image) {
		if (image == key.request.key) {
			return 0L; // held by the key as well
		}
		return (long) image.getWidth() * image.getHeight() * image.getColorModel().getPixelSize() / 8;
	}
}
