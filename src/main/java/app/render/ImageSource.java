package app.render;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * Decodes the data of a resource into an image.
 */
@FunctionalInterface
public interface ImageSource<T> {

	/** Reads the image; null if the data holds none. */
	T read(InputStream in) throws IOException;

	/** A source that ignores the data and always gives {@code value}, e.g. an image made in memory. */
	static <T> ImageSource<T> wrap(T value) {
		return in -> value;
	}

	/** Reads the formats that ImageIO knows. */
	static ImageSource<BufferedImage> defaultSource() {
		return ImageIO::read;
	}
}
