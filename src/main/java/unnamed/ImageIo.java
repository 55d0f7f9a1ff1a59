package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

/**
 * Image helpers.
 */
public class ImageIo {

	private ImageIo() {
	}

	/** @return the image at the address, or null when there is none or it cannot be read */
	public static BufferedImage read(java.net.URL url) {
		if (url == null) {
			return null;
		}
		try {
			return ImageIO.read(url);
		} catch (IOException e) {
			Log.logger.debug(Log.describe(e));
			return null;
		}
	}

	/** @return the width and height of the image file, read from its header; 0 x 0 when it cannot be read */
	public static java.awt.Dimension readSize(File file) {
		try (javax.imageio.stream.ImageInputStream in = ImageIO.createImageInputStream(file)) {
			java.util.Iterator<javax.imageio.ImageReader> readers = in == null ? null : ImageIO.getImageReaders(in);
			if (readers != null && readers.hasNext()) {
				javax.imageio.ImageReader reader = readers.next();
				try {
					reader.setInput(in);
					return new java.awt.Dimension(reader.getWidth(0), reader.getHeight(0));
				} finally {
					reader.dispose();
				}
			}
		} catch (IOException e) {
			Log.logger.debug(file + ": " + e.getMessage());
		}
		return new java.awt.Dimension(0, 0);
	}

	/** Returns the image scaled to the given size, with smooth interpolation. */
	public static BufferedImage scale(BufferedImage image, int width, int height) {
		BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = scaled.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g.drawImage(image, 0, 0, width, height, null);
		g.dispose();
		return scaled;
	}

	/** Writes the image to the file in the format. @return whether it was written */
	public static boolean write(BufferedImage image, Path file, ImageFormat format) {
		return write(image, file.toFile(), format);
	}

	/**
	 * Writes the image to the file in the format; JPEG has no transparency, so a transparent image is
	 * laid on white first.
	 *
	 * @return whether it was written
	 */
	public static boolean write(BufferedImage image, File file, ImageFormat format) {
		BufferedImage out = image;
		if (format == ImageFormat.JPG && image.getColorModel().hasAlpha()) {
			out = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = out.createGraphics();
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, image.getWidth(), image.getHeight());
			g.drawImage(image, 0, 0, null);
			g.dispose();
		}
		try {
			return ImageIO.write(out, format.getFormatName(), file);
		} catch (IOException e) {
			Log.logger.error(file + ": " + e.getMessage());
			return false;
		}
	}
}
