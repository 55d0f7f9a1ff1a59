package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import app.render.AbstractCache;
import app.render.Grid;
import app.render.ImageValue;
import app.render.LoadMode;

/**
 * The layers of a station's projection run, on disk and in memory. The station's panorama is an image
 * file read with ImageIO (JPEG or PNG, equirectangular); the products of a run are written as PNG files,
 * one a layer, into {@code cache/<panorama name>/} beside it ({@code cache/pano1/cached_primary.png} …).
 */
public class ProjectionDataset {
	/** Centimetres: distances are kept in 16-bit grey files to 655 m. */
	private static final float DISTANCE_SCALE = 100f;
	/** Slopes are kept in thousandths. */
	private static final float SLOPE_SCALE = 1000f;

	private final Path image;
	private final Map<LayerType, Grid> grids = new LinkedHashMap<>();
	private final Map<LayerType, BufferedImage> images = new LinkedHashMap<>();

	/** @param image the station's panorama file */
	public ProjectionDataset(Path image) {
		this.image = image.toAbsolutePath();
	}

	/** The folder of the station's panorama. */
	public Path getPath() {
		return image.getParent();
	}

	/** The folder the products of a run are kept in. */
	public Path getCachePath() {
		String name = image.getFileName().toString();
		int dot = name.lastIndexOf('.');
		return getPath().resolve(ImageProjectionTask.cachePath).resolve(dot > 0 ? name.substring(0, dot) : name);
	}

	/** The file of a layer: RAW is the panorama, every other layer is in the cache folder. */
	public Path getFile(LayerType layer) {
		if (layer.equals(LayerType.RAW)) {
			return image;
		}
		return getCachePath().resolve(layer.name().toLowerCase(Locale.ROOT) + ".png");
	}

	/** The cached image of a layer's file; it is read when it is first asked for. */
	public ImageValue getLayer(LayerType layer) {
		return AbstractCache.registry.getPath(getFile(layer));
	}

	/** The image of a layer; with PRELOAD its reading starts at once, in the background. */
	public ImageValue load(LayerType layer, LoadMode mode) {
		ImageValue value = getLayer(layer);
		if (mode == LoadMode.PRELOAD) {
			value.request(this);
		}
		return value;
	}

	/** Forgets what was read from the cache folder, so that its files are read again. */
	public void openCache() {
		for (LayerType layer : new LayerType[] {LayerType.CACHED_PRIMARY, LayerType.CACHED_SECONDARY}) {
			getLayer(layer).replaceImage(null);
		}
	}

	/** A grid made by the run; null if there is none. */
	public Grid getGrid(LayerType layer) {
		return grids.get(layer);
	}

	public void setGrid(LayerType layer, Grid grid) {
		grids.put(layer, grid);
	}

	/** Keeps an image made by the run, to be saved with {@link #save()}. */
	public void setImage(LayerType layer, BufferedImage image) {
		images.put(layer, image);
	}

	/**
	 * Keeps the products of a run: the distance grid (as CACHED_PRIMARY), its slope and its
	 * smoothed form, the pole-corrected panorama and its vertical edges.
	 */
	public void store(Grid grid, Grid tangent, Grid refined, BufferedImage poleMap, BufferedImage vertMap) {
		grids.put(LayerType.CACHED_PRIMARY, grid);
		grids.put(LayerType.TANGENT, tangent);
		grids.put(LayerType.TANGENT_REFINED, refined);
		images.put(LayerType.POLE, poleMap);
		images.put(LayerType.VERTICAL, vertMap);
	}

	/** Writes the kept products into the cache folder and hands them to the image cache. */
	public void save() throws IOException {
		Files.createDirectories(getCachePath());
		for (Map.Entry<LayerType, Grid> e : grids.entrySet()) {
			if (!e.getKey().equals(LayerType.HEIGHT_GRID)) {
				float scale = e.getKey().equals(LayerType.CACHED_PRIMARY) ? DISTANCE_SCALE : SLOPE_SCALE;
				write(e.getKey(), e.getValue().toImage(scale));
			}
		}
		for (Map.Entry<LayerType, BufferedImage> e : images.entrySet()) {
			write(e.getKey(), e.getValue());
		}
	}

	private void write(LayerType layer, BufferedImage image) throws IOException {
		if (!ImageIO.write(image, "png", getFile(layer).toFile())) {
			throw new IOException("No PNG writer for " + getFile(layer));
		}
		getLayer(layer).setImage(image);
	}

	/** Drops the products not saved yet and the images read, after a failed or stopped run. */
	public void flush() {
		images.clear();
		grids.clear();
		getLayer(LayerType.RAW).release();
	}

	/** Forgets everything the run made, once it has been saved. */
	public void clear() {
		images.clear();
		grids.clear();
	}
}
