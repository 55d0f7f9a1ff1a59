package unnamed;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import com.jogamp.opencl.CLKernel;
import com.jogamp.opencl.CLMemory.Mem;

import app.opencl.ClBuffer;
import app.opencl.ClConstants;
import app.opencl.ClContext;
import app.render.AbstractCache;
import app.render.ClBufferPair;
import app.render.Grid;
import app.render.ImageSource;
import app.render.ImageValue;
import geometry.Position2;

/**
 * A run that projects the points of the scene's items into the panorama of a station on OpenCL:
 * each point lands on the pixel of its direction (equirectangular: column 0 at longitude -180°,
 * row 0 straight up) and the nearest point of each pixel gives its distance. The run keeps a
 * depth buffer the size of the panorama on the device.
 */
public abstract class BaseTask {
	private static final String KERNELS =
		"__kernel void clearDepth(__global float* depth, int n) {\n"
		+ "  int i = get_global_id(0);\n"
		+ "  if (i < n) depth[i] = INFINITY;\n"
		+ "}\n"
		+ "__kernel void project(__global const float4* points, __global float* hit, __global int* depth,\n"
		+ "                      int width, int height, float near, float far, int count) {\n"
		+ "  int i = get_global_id(0);\n"
		+ "  if (i >= count) return;\n"
		+ "  float4 p = points[i];\n"
		+ "  float r = length(p.xyz);\n"
		+ "  if (r <= near || r > far || r == 0.0f) { hit[i] = -1.0f; return; }\n"
		+ "  float lon = atan2(p.y, p.x);\n"
		+ "  float lat = asin(clamp(p.z / r, -1.0f, 1.0f));\n"
		+ "  int u = clamp((int)((lon + M_PI_F) / (2.0f * M_PI_F) * width), 0, width - 1);\n"
		+ "  int v = clamp((int)((M_PI_2_F - lat) / M_PI_F * height), 0, height - 1);\n"
		+ "  int index = v * width + u;\n"
		+ "  atomic_min(depth + index, as_int(r));\n" // positive floats order as their bits do
		+ "  hit[i] = (float) index;\n"
		+ "}\n";

	/** How the last run ended. */
	protected PublishResult lastResult = PublishResult.UNKNOWN;
	/** The batches of the current run. */
	protected List<TileJob> jobs = new ArrayList<>();
	/** Distance of the nearest point of each panorama pixel; +infinity where none. */
	protected ClBuffer<FloatBuffer> buffer;

	private final ImageProcessor processor;
	private final ProjectionDataset dataset;
	private final ProjectionSettings settings = new ProjectionSettings();
	private final List<ProjectionBatch> colorNodes = new ArrayList<>();
	private final List<ProjectionBatch> monoNodes = new ArrayList<>();
	private Entity entity;
	private Object owner;
	private volatile boolean busy;
	private int step;
	private long stepStart;
	private Dimension targetSize = new Dimension();
	private CLKernel clearKernel;
	private CLKernel projectKernel;

	protected BaseTask(ImageProcessor processor) {
		this.processor = processor;
		this.dataset = new ProjectionDataset(processor.getImage());
		this.owner = this;
	}

	public ImageProcessor getProcessor() {
		return processor;
	}

	public ProjectionDataset getDataset() {
		return dataset;
	}

	public ProjectionSettings getSettings() {
		return settings;
	}

	/** The station whose panorama is projected. */
	public Entity getEntity() {
		return entity;
	}

	public void setEntity(Entity entity) {
		this.entity = entity;
	}

	/** Hands the hold on the station's panorama to {@code owner}: it is kept in memory for it. */
	public void setOwner(Object owner) {
		ImageValue raw = dataset.getLayer(LayerType.RAW);
		raw.detach(this.owner);
		this.owner = owner;
		raw.request(owner);
	}

	public boolean isBusy() {
		return busy;
	}

	public void setBusy(boolean busy) {
		this.busy = busy;
	}

	/** The size of the panorama, in pixels. */
	public Dimension getTargetSize() {
		return targetSize;
	}

	/** The angle one panorama pixel spans, in radians. */
	public double getFieldOfView() {
		return targetSize.width > 0 ? 2 * Math.PI / targetSize.width : 0;
	}

	/** The OpenCL context the run uses. */
	public ClContext getContext() {
		return ClContext.getContext();
	}

	/** True if there is an OpenCL device to run on. */
	public boolean isReady() {
		return ClContext.getInstance() != null;
	}

	/** Sets how the panorama file is decoded (by default, with ImageIO). */
	public void setOutput(ImageSource<BufferedImage> output) {
		dataset.getLayer(LayerType.RAW).using(output);
	}

	protected void setStep(int step) {
		this.step = step;
	}

	/** Marks the start of the next step of the run. */
	protected void beginStep() {
		step++;
		stepStart = System.currentTimeMillis();
	}

	/** Marks the end of the current step and logs its time. */
	protected void endStep() {
		Log.logger.debug("Step " + step + " of " + this + ": " + (System.currentTimeMillis() - stepStart) + " ms");
	}

	/** Makes ready for a new run: forgets the batches and lets the run go on. */
	public void resetState() {
		jobs = new ArrayList<>();
		colorNodes.clear();
		monoNodes.clear();
		settings.clearAbort();
	}

	/** Stops the run and frees its device memory and the images it held. */
	public void abortTask() {
		settings.abort();
		buffer = ClContext.getContext().release(buffer);
		dataset.getLayer(LayerType.RAW).detach(owner);
		dataset.getLayer(LayerType.RAW).release();
		lastResult = PublishResult.ABORT;
	}

	/** Sets up the output image once the panorama size is known. */
	protected abstract boolean applyDimensionLimit();

	/** Makes the batches of the run. */
	public abstract void rebuildTiles();

	/** Reads the panorama and takes its size as the size of the projection. */
	protected PublishResult prepareInputs() {
		BufferedImage raw = dataset.getLayer(LayerType.RAW).getImage();
		if (raw == null) {
			Log.logger.error("No panorama in " + dataset.getFile(LayerType.RAW));
			return PublishResult.UNPREPARED;
		}
		targetSize = new Dimension(raw.getWidth(), raw.getHeight());
		return applyDimensionLimit() ? PublishResult.SUCCESS : PublishResult.UNPREPARED;
	}

	/** Makes the depth buffer on the device, cleared to +infinity. */
	protected PublishResult buildGeometry(ProgressReporter reporter) {
		if (!isReady()) {
			return PublishResult.OCL_NOT_READY;
		}
		ClContext context = getContext();
		int n = targetSize.width * targetSize.height;
		try {
			if (buffer == null || buffer.isReleased() || buffer.getCapacity() != n) {
				context.release(buffer);
				buffer = context.createBuffer(n, ClConstants.CL_FLOAT, 1, Mem.READ_WRITE);
			}
			if (clearKernel == null) {
				clearKernel = context.createKernel(KERNELS, "clearDepth");
				projectKernel = context.createKernel(KERNELS, "project");
			}
			clearKernel.rewind().putArg(buffer.getCLBuffer()).putArg(n);
			context.run(clearKernel, 0, n);
		} catch (RuntimeException e) {
			reporter.error("Cannot make the depth buffer: " + Log.describe(e));
			return PublishResult.DL_BUFFERS;
		}
		return PublishResult.SUCCESS;
	}

	/** The list the batches of one kind join once they are projected, emptied. */
	protected List<ProjectionBatch> collectNodes(boolean monochrome) {
		List<ProjectionBatch> list = monochrome ? monoNodes : colorNodes;
		list.clear();
		return list;
	}

	/**
	 * The points of an item relative to the station, turned into its panorama's frame.
	 *
	 * @param offset     where the station stands
	 * @param pixelAngle the angle one panorama pixel spans
	 * @return null if the item has no points
	 */
	protected ProjectionBatch createBatch(ClassInfo item, Position2 offset, double pixelAngle) {
		Face points = settings.getPoints(item);
		if (points == null || points.faceCount() == 0) {
			return null;
		}
		int n = points.faceCount();
		float[] coords = new float[3 * n];
		int[] ids = new int[n];
		int[] i = {0};
		points.stream(1).forEach(v -> {
			// the kernel's frame is the panorama's: x its centre column, z up (the station's turn and the scene's y up)
			geometry.Vector3 d = new geometry.Vector3(v.getX() - offset.x, v.getY() - offset.y, v.getZ() - offset.z);
			geometry.AngleRange a = entity.getAngleRange(d, Math.PI);
			double r = d.length();
			coords[3 * i[0]] = (float) (r * Math.cos(a.y) * Math.cos(a.x));
			coords[3 * i[0] + 1] = (float) (r * Math.cos(a.y) * Math.sin(a.x));
			coords[3 * i[0] + 2] = (float) (r * Math.sin(a.y));
			ids[i[0]++] = v.getId();
		});
		return new ProjectionBatch(item, new Face(coords, ids), pixelAngle);
	}

	/**
	 * Projects the points of one batch into the depth buffer, {@code ops} points a kernel run,
	 * then reads the buffer back as the HEIGHT_GRID of the dataset.
	 */
	protected PublishResult processTile(TileJob job, ProgressReporter reporter, long ops) {
		setBusy(true);
		try {
			Face points = job.getNode().getPoints();
			ClBufferPair pair = AbstractCache.openClCache.getContext(points).get();
			if (pair == null || pair.getInputBuffer() == null || buffer == null) {
				return PublishResult.DL_BUFFERS;
			}
			ClContext context = getContext();
			context.writeBuffer(pair.getInputBuffer());
			int count = points.faceCount();
			projectKernel.rewind().putArg(pair.getInputBuffer().getCLBuffer()).putArg(pair.getOutputBuffer().getCLBuffer())
				.putArg(buffer.getCLBuffer()).putArg(targetSize.width).putArg(targetSize.height)
				.putArg(settings.getNear()).putArg(settings.getFar()).putArg(count);
			for (long start = 0; start < count; start += ops) {
				if (settings.isAborted()) {
					return PublishResult.ABORT;
				}
				context.run(projectKernel, start, Math.min(ops, count - start));
				reporter.accept(100f * Math.min(count, start + ops) / count, job.getNode().toString());
			}
			if (!context.bindBuffer(pair.getOutputBuffer(), true) || !context.bindBuffer(buffer, true)) {
				return PublishResult.DL_BUFFERS;
			}
			FloatBuffer hits = pair.getOutputBuffer().getBuffer();
			int landed = 0;
			for (int k = 0; k < count; k++) {
				if (hits.get(k) >= 0) {
					landed++;
				}
			}
			reporter.note(job.getNode() + ": " + landed + " of " + count + " points in range");
			float[] depth = new float[targetSize.width * targetSize.height];
			buffer.getBuffer().get(0, depth);
			dataset.setGrid(LayerType.HEIGHT_GRID, new Grid(targetSize.width, targetSize.height, depth));
			job.complete();
			return PublishResult.SUCCESS;
		} finally {
			setBusy(false);
		}
	}

	/**
	 * Renders the CACHED_SECONDARY layer: the panorama, darkened by half where no point was projected.
	 */
	protected PublishResult renderLayers(Grid grid, BufferedImage raw, ProgressReporter reporter) {
		if (grid.getWidth() != raw.getWidth() || grid.getHeight() != raw.getHeight()) {
			reporter.error("Distance grid " + grid.getWidth() + "x" + grid.getHeight() + " does not fit the panorama "
				+ raw.getWidth() + "x" + raw.getHeight());
			return PublishResult.UNPREPARED;
		}
		BufferedImage out = new BufferedImage(raw.getWidth(), raw.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < raw.getHeight(); y++) {
			for (int x = 0; x < raw.getWidth(); x++) {
				int rgb = raw.getRGB(x, y) & 0xffffff;
				out.setRGB(x, y, grid.isSet(x, y) ? rgb : (rgb >> 1) & 0x7f7f7f);
			}
		}
		dataset.setImage(LayerType.CACHED_SECONDARY, out);
		return PublishResult.SUCCESS;
	}

	/** Saves the products of a successful run into the cache folder. */
	protected PublishResult finalizeResult(PublishResult result, ProgressReporter reporter) {
		if (result != PublishResult.SUCCESS) {
			return result;
		}
		try {
			dataset.save();
			return PublishResult.SUCCESS;
		} catch (IOException e) {
			reporter.error("Cannot save to " + dataset.getCachePath() + ": " + Log.describe(e));
			return PublishResult.UNPREPARED;
		}
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + dataset.getPath() + "]";
	}
}
