package unnamed;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.Locale;

import app.opencl.ClContext;
import app.render.Grid;

/**
 * The panorama of a station (an equirectangular image: longitude across, latitude down, 2:1, as
 * {@link Entity#getImage()} names it) and the filters that make the derived layers from it.
 */
public class ImageProcessor {
	private final Path image;

	/** @param image the station's panorama file */
	public ImageProcessor(Path image) {
		this.image = image;
	}

	public Path getImage() {
		return image;
	}

	private final java.util.Map<LayerType, app.render.ImageValue> layers = new java.util.HashMap<>();

	/**
	 * @return the cached image of a layer of the station: PRIMARY the panorama; SECONDARY and TERTIARY the
	 *         derived layers of its filters, the vertical edges and the panorama smoothed towards the poles
	 */
	public synchronized app.render.ImageValue getLayer(LayerType layer) {
		return layers.computeIfAbsent(layer, l -> {
			app.render.ImageValue value = app.render.ImageValue.create(app.render.AbstractCache.registry,
					app.render.ImageKey.of(app.render.ResourceType.GENERIC, image));
			LayerType filter = l.equals(LayerType.SECONDARY) ? selectLayer(LayerType.VERTICAL, LayerType.VERTICAL_FALLBACK)
					: l.equals(LayerType.TERTIARY) ? selectLayer(LayerType.POLE, LayerType.POLE_FALLBACK) : null;
			if (filter != null)
				value.using(in -> {
					BufferedImage read = javax.imageio.ImageIO.read(in);
					return read == null ? null : applyLayer(read, filter, 0);
				});
			return value;
		});
	}

	/**
	 * The layer to make: {@code preferred} when an OpenCL device makes the run fast, else the
	 * cheaper {@code fallback}, which filters at half resolution.
	 */
	public LayerType selectLayer(LayerType preferred, LayerType fallback) {
		return ClContext.getInstance() != null ? preferred : fallback;
	}

	/**
	 * Makes a derived image layer of the panorama.
	 * VERTICAL: strength of vertical edges (horizontal Sobel); POLE: the panorama smoothed across,
	 * more towards the poles, where a pixel spans less ground. The FALLBACK layers work at half size.
	 *
	 * @param passes how many times more the filter is applied
	 */
	public BufferedImage applyLayer(BufferedImage image, LayerType layer, int passes) {
		boolean half = layer.equals(LayerType.VERTICAL_FALLBACK) || layer.equals(LayerType.POLE_FALLBACK);
		BufferedImage work = half ? scale(image, Math.max(1, image.getWidth() / 2), Math.max(1, image.getHeight() / 2)) : toRgb(image);
		for (int pass = 0; pass <= passes; pass++) {
			if (layer.equals(LayerType.VERTICAL) || layer.equals(LayerType.VERTICAL_FALLBACK)) {
				work = verticalEdges(work);
			} else if (layer.equals(LayerType.POLE) || layer.equals(LayerType.POLE_FALLBACK)) {
				work = poleSmooth(work);
			} else {
				throw new IllegalArgumentException("Not an image filter: " + layer);
			}
		}
		return half ? scale(work, image.getWidth(), image.getHeight()) : work;
	}

	/**
	 * Makes a derived grid. TANGENT: the slope of the grid, the change of its value from one cell to
	 * the next; TANGENT_REFINED: the grid averaged over each cell and its 8 neighbours.
	 * Empty cells stay empty.
	 */
	public Grid applyGrid(Grid grid, LayerType layer) {
		int w = grid.getWidth(), h = grid.getHeight();
		float[] out = new float[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				float value = Float.POSITIVE_INFINITY;
				if (grid.isSet(x, y)) {
					if (layer.equals(LayerType.TANGENT)) {
						float dx = (finite(grid, x + 1, y, x, y) - finite(grid, x - 1, y, x, y)) / 2f;
						float dy = (finite(grid, x, y + 1, x, y) - finite(grid, x, y - 1, x, y)) / 2f;
						value = (float) Math.sqrt(dx * dx + dy * dy);
					} else if (layer.equals(LayerType.TANGENT_REFINED)) {
						float sum = 0;
						int count = 0;
						for (int j = -1; j <= 1; j++) {
							for (int i = -1; i <= 1; i++) {
								if (grid.isSet(x + i, y + j)) {
									sum += grid.get(x + i, y + j);
									count++;
								}
							}
						}
						value = sum / count;
					} else {
						throw new IllegalArgumentException("Not a grid filter: " + layer);
					}
				}
				out[y * w + x] = value;
			}
		}
		return new Grid(w, h, out);
	}

	/** The value of a cell, or that of (x0, y0) when the cell is empty. */
	private static float finite(Grid grid, int x, int y, int x0, int y0) {
		return grid.isSet(x, y) ? grid.get(x, y) : grid.get(x0, y0);
	}

	private static BufferedImage verticalEdges(BufferedImage src) {
		int w = src.getWidth(), h = src.getHeight();
		BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int gx = 0;
				for (int j = -1; j <= 1; j++) {
					int weight = j == 0 ? 2 : 1;
					int yy = Math.max(0, Math.min(h - 1, y + j));
					gx += weight * (luma(src.getRGB(Math.floorMod(x + 1, w), yy)) - luma(src.getRGB(Math.floorMod(x - 1, w), yy)));
				}
				int v = Math.min(255, Math.abs(gx) / 4);
				out.setRGB(x, y, v << 16 | v << 8 | v);
			}
		}
		return out;
	}

	private static BufferedImage poleSmooth(BufferedImage src) {
		int w = src.getWidth(), h = src.getHeight();
		BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++) {
			double lat = Math.PI / 2 - (y + 0.5) * Math.PI / h;
			// a pixel on this row spans cos(lat) of the ground it spans at the equator
			int radius = (int) Math.min(w / 2, Math.round(0.5 / Math.max(Math.cos(lat), 1e-6) - 0.5));
			for (int x = 0; x < w; x++) {
				int r = 0, g = 0, b = 0;
				for (int i = -radius; i <= radius; i++) {
					int rgb = src.getRGB(Math.floorMod(x + i, w), y);
					r += rgb >> 16 & 0xff;
					g += rgb >> 8 & 0xff;
					b += rgb & 0xff;
				}
				int n = 2 * radius + 1;
				out.setRGB(x, y, (r / n) << 16 | (g / n) << 8 | (b / n));
			}
		}
		return out;
	}

	private static int luma(int rgb) {
		return (299 * (rgb >> 16 & 0xff) + 587 * (rgb >> 8 & 0xff) + 114 * (rgb & 0xff)) / 1000;
	}

	private static BufferedImage toRgb(BufferedImage image) {
		return scale(image, image.getWidth(), image.getHeight());
	}

	private static BufferedImage scale(BufferedImage image, int w, int h) {
		BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = out.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(image, 0, 0, w, h, null);
		g.dispose();
		return out;
	}

	/** What the tiler found and made of the panorama: sizes, tile columns, overlap, angle, level, description. */
	private java.awt.Dimension originalSize, size;
	private int columns, overlap, level;
	private double angle;
	private String description = "";

	public void setOriginalSize(java.awt.Dimension originalSize) {
		this.originalSize = originalSize;
	}

	public void setSize(java.awt.Dimension size) {
		this.size = size;
	}

	public void setColumns(int columns) {
		this.columns = columns;
	}

	public void setOverlap(int overlap) {
		this.overlap = overlap;
	}

	public void setAngle(double angle) {
		this.angle = angle;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/** @return the file name of a layer of the image: the name, with the layer's name after it when {@code tagged} */
	public static Path fileName(LayerType layer, String name, boolean tagged) {
		return Path.of(tagged ? name + "_" + layer.name().toLowerCase(Locale.ROOT) : name);
	}

	/** @return the file of the tile in a column and row of a layer of the image, in the folder; a null resolution names none */
	public static Path tilePath(int column, int row, Path folder, String resolution, String orientation,
			String name, LayerType layer) {
		return folder.resolve(fileName(layer, name, true) + "_" + java.util.Objects.toString(resolution, "") + orientation + column + "_" + row + ".jpg");
	}
}
