package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import geometry.ImperialUnits;

/**
 * Drawing and icon helpers.
 */
public class ThreadGuard {

	private ThreadGuard() {
	}

	/** Obfuscator predicate: null on the normal path. */
	public static Registry2[] getRegistries() {
		return null;
	}

	/**
	 * Loads a raster image as an icon that fits a square of {@code size} pixels.
	 *
	 * @return the icon; an empty icon if the image cannot be read
	 */
	public static ImageIcon loadImageIcon(URL url, int size) {
		BufferedImage image = null;
		try {
			image = ImageIO.read(url);
		} catch (IOException e) {
			Log.logger.error("Cannot read image " + url + ": " + e.getMessage());
		}
		if (image == null) {
			return new ImageIcon();
		}
		double scale = (double) size / Math.max(image.getWidth(), image.getHeight());
		int width = Math.max(1, (int) Math.round(image.getWidth() * scale));
		int height = Math.max(1, (int) Math.round(image.getHeight() * scale));
		return new ImageIcon(ImageIo.scale(image, width, height));
	}

	/**
	 * Writes a point as the result table shows it: "x, y, z" in world coordinates.
	 *
	 * @param layer the layer the point lies on; its placement moves the point; null for none
	 * @param settings the view settings the table is shown with
	 */
	public static String format(ImperialUnits point, Layer layer, Item settings) {
		ImperialUnits world = new ImperialUnits(point);
		if (layer != null) {
			Transformer2.getPlacement(layer).transform(world);
		}
		return CollectionUtils.format(world.x) + ", " + CollectionUtils.format(world.y) + ", " + CollectionUtils.format(world.z);
	}
}
