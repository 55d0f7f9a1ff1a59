package unnamed;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.LinkedHashMap;
import java.util.Map;

import app.render.ImageValue;

/**
 * The tile of a station for a band of altitudes: the rows of each of its image layers (equirectangular
 * panoramas) whose elevation lies in the band. Altitudes are elevations in degrees counted from straight
 * down (0) to straight up (180).
 */
public class TileTask {

	/** The layers a tile is cut from unless told otherwise: the station's three images. */
	public static final LayerType[] DEFAULT_MODE = { LayerType.PRIMARY, LayerType.SECONDARY, LayerType.TERTIARY };

	private final Entity source;
	private final PickOptions renderContext;
	private final BoundingBox bounds;
	private final int minAltitude;
	private final double maxAltitude;
	private final LayerType[] layers;
	private final Map<LayerType, BufferedImage> images = new LinkedHashMap<>();

	/**
	 * @param source the station
	 * @param renderContext which kinds of points the tile is for
	 * @param bounds the box of the station
	 * @param minAltitude the lowest altitude of the band, degrees from straight down
	 * @param maxAltitude the highest altitude of the band
	 * @param layers the layers to cut
	 */
	public TileTask(Entity source, PickOptions renderContext, BoundingBox bounds, int minAltitude, double maxAltitude,
			LayerType[] layers) {
		this.source = source;
		this.renderContext = renderContext;
		this.bounds = bounds;
		this.minAltitude = minAltitude;
		this.maxAltitude = maxAltitude;
		this.layers = layers;
	}

	/** Cuts the band out of each layer at full resolution. */
	public void loadImages() {
		loadImagesWithLimit(Long.MAX_VALUE);
	}

	/** Cuts the band out of each layer, scaled down so that the tile takes at most {@code limit} bytes. */
	public void loadImagesWithLimit(long limit) {
		images.clear();
		ImageProcessor processor = source.getImageProcessor();
		if (processor == null)
			return;
		long layerLimit = limit / layers.length;
		for (LayerType layer : layers) {
			ImageValue value = processor.getLayer(layer);
			BufferedImage image = value.getImage();
			if (image != null)
				images.put(layer, cut(image, layerLimit));
		}
	}

	private BufferedImage cut(BufferedImage image, long limit) {
		int h = image.getHeight();
		int top = (int) Math.floor(h * (1 - Math.min(maxAltitude, 180) / 180));
		int bottom = (int) Math.ceil(h * (1 - Math.max(minAltitude, 0) / 180.0));
		int rows = Math.max(1, bottom - top);
		BufferedImage band = image.getSubimage(0, Math.min(top, h - 1), image.getWidth(), Math.min(rows, h - top));
		double scale = Math.min(1, Math.sqrt((double) limit / bytes(band)));
		int w = Math.max(1, (int) (band.getWidth() * scale));
		int bh = Math.max(1, (int) (band.getHeight() * scale));
		BufferedImage out = new BufferedImage(w, bh, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = out.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(band, 0, 0, w, bh, null);
		g.dispose();
		return out;
	}

	private static long bytes(BufferedImage image) {
		return (long) image.getWidth() * image.getHeight() * 4;
	}

	/** @return the bytes the cut images take */
	public long getByteSize() {
		return images.values().stream().mapToLong(TileTask::bytes).sum();
	}

	@Override
	public String toString() {
		return source + " " + minAltitude + ".." + maxAltitude;
	}
}
