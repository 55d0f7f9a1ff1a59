package app.render;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * A request for an image that has already been computed: the key is the image itself.
 */
public class Evaluation extends CacheKey<BufferedImage> {
	/** Reads an image in memory as PNG data. */
	private static final KeyType<BufferedImage> IN_MEMORY = image -> {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return new ByteArrayInputStream(out.toByteArray());
	};

	public Evaluation(BufferedImage image) {
		super(IN_MEMORY, image);
	}

	@Override
	public String toString() {
		return "Evaluation[" + key.getWidth() + "x" + key.getHeight() + "]";
	}
}
