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

	/** @return the grey level (0 to 255) of the colour, weighted by the eye's sensitivity (ITU-R BT.601) */
	public static int toGray(int red, int green, int blue) {
		return (int) Math.round(0.299 * red + 0.587 * green + 0.114 * blue);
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
	/** @return the image in the file, or null (logged) when it cannot be read */
	public static BufferedImage load(String file) {
		try {
			BufferedImage image = ImageIO.read(new File(file));
			if (image == null) {
				Log.logger.error(file + ": not an image");
			}
			return image;
		} catch (IOException e) {
			Log.logger.error(file + ": " + e.getMessage());
			return null;
		}
	}

	/** @return the image scaled down to at most 4096 pixels wide to be shown on screen; the image itself when smaller */
	public static BufferedImage toDisplayImage(BufferedImage image) {
		return image.getWidth() <= 4096 ? image : scale(image, 4096, Math.max(1, image.getHeight() * 4096 / image.getWidth()));
	}

	/** @return the image as a TYPE_INT_ARGB image (one int a pixel), the image itself if it is one already */
	public static BufferedImage toBufferedImage(java.awt.Image image) {
		if (image instanceof BufferedImage && ((BufferedImage) image).getType() == BufferedImage.TYPE_INT_ARGB) {
			return (BufferedImage) image;
		}
		BufferedImage out = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = out.createGraphics();
		g.drawImage(image, 0, 0, null);
		g.dispose();
		return out;
	}

	/** Writes the image to the named file in the format. @return whether it was written */
	public static boolean write(BufferedImage image, String file, ImageFormat format) {
		return write(image, new File(file), format);
	}
	/** Writes the image to the named file in the format its extension names (PNG for any other name). */
	public static boolean write(BufferedImage image, String file) {
		return write(image, new File(file), ImageFormat.fromFile(new File(file)));
	}

	/** A heat-map colour of a value: 0 blue, 0.5 green, 1 and above red. */
	public static Color heatColor(float value) {
		float v = Math.max(0f, Math.min(1f, value));
		return Color.getHSBColor((1f - v) * 2f / 3f, 1f, 1f);
	}
	/** Prepares the OpenCV image functions: loads OpenCV's native library (shipped in its jar) once. */
	public static void setup() {
		nu.pattern.OpenCV.loadLocally();
	}

	/** @return the part of the image in the rectangle; it shares the image's pixels */
	public static BufferedImage crop(BufferedImage image, int x, int y, int width, int height) {
		return image.getSubimage(x, y, width, height);
	}

	/** @return a copy of the image with pixels of its own */
	public static BufferedImage copy(BufferedImage image) {
		BufferedImage copy = new BufferedImage(image.getColorModel(),
				image.getRaster().createCompatibleWritableRaster(image.getWidth(), image.getHeight()),
				image.isAlphaPremultiplied(), null);
		copy.setData(image.getRaster());
		return copy;
	}

	/** @return the pixels of the whole image in the layout of its raster's data elements */
	public static Object rasterData(BufferedImage image) {
		return image.getRaster().getDataElements(image.getMinX(), image.getMinY(), image.getWidth(),
				image.getHeight(), null);
	}

	/**
	 * Scales a panorama to the size and widens it by {@code margin} columns each side, taken from the
	 * other edge, as the panorama goes round.
	 */
	public static BufferedImage scaleWithMargin(BufferedImage image, int width, int height, int margin) {
		BufferedImage scaled = scale(image, width, height);
		if (margin <= 0)
			return scaled;
		BufferedImage out = new BufferedImage(width + 2 * margin, height, scaled.getType());
		Graphics2D g = out.createGraphics();
		g.drawImage(scaled, margin, 0, null);
		g.drawImage(scaled.getSubimage(width - margin, 0, margin, height), 0, 0, null);
		g.drawImage(scaled.getSubimage(0, 0, margin, height), width + margin, 0, null);
		g.dispose();
		return out;
	}
}
