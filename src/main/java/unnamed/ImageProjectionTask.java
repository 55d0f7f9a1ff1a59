package unnamed;

import static unnamed.PublishResult.SUCCESS;

import annotations.NotNull;
import annotations.Nullable;
import app.render.AbstractCache;
import app.render.Grid;
import app.render.ImageKey;
import app.render.ImageSource;
import app.render.ImageValue;
import app.render.LoadMode;
import geometry.Position2;
import geometry.Transform;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;

/** Issues projection tasks for individual jobs, then composites all finished projections into single output image. */
public class ImageProjectionTask extends BaseTask {

    public static final Path cachePath;

	@Nullable private ImageKey activeSource;

	/** @return active source image key */
	public ImageKey getActiveSource() { return activeSource; }
	/** Clears active image source */
	public void clearActiveSource() { setActiveSource((ImageKey) null); }
	/** Changes active image source, detaching old source if needed **/
	public void setActiveSource(@Nullable ImageKey key) {
		final ImageValue image = getActiveImage();
		if (image != null) {
			image.detach(this);
			image.detach(getDataset());
			image.release();
		}
		activeSource = key;
	}
	/** @return active image or null if active source is unspecified */
	@Nullable public ImageValue getActiveImage() {
		return getActiveSource() == null ? null : AbstractCache.registry.findWithListener(getActiveSource(), null);
	}

	public ImageProjectionTask(@NotNull ImageProcessor processor) { super(processor); }

	@Override public void resetState() {
		setBusy(false);
		super.resetState();
	}

	@Override
	public void abortTask() {
		setOwner(this);
		getDataset().flush();
		super.abortTask();
	}

	/** Sets up the output image size */
    @Override protected boolean applyDimensionLimit() {
		final Dimension limited = new Dimension();
		final Dimension src = getTargetSize();
		limited.width = Math.min(src.width, GraphicsLimits.DEFAULT.maxWidth());
		limited.height = Math.min(src.height, GraphicsLimits.DEFAULT.maxHeight());

		final BufferedImage image = new BufferedImage(limited.width, limited.height, BufferedImage.TYPE_USHORT_GRAY);

		final ImageKey key = AbstractCache.registry.getImage(image).getKey();
		setActiveSource(key);
		return true;
	}

	/** implements basic projection pipeline
	 *  @return result of the run
	 */
	public PublishResult runPipeline(@NotNull ProgressReporter reporter) {
		lastResult = PublishResult.UNKNOWN;

		Log.logger.debug(messages[0]);
		setStep(0);
		final long startMillis = System.currentTimeMillis();

			/* dummy source registered while the pipeline runs */
			final ImageSource source = ImageSource.wrap(new Object());
			getEntity().register(source);
			PublishResult result = prepareSource(reporter);
			if (result == SUCCESS && !jobs.isEmpty()) {
				final PublishResult finished = finishRun(reporter, startMillis, projectAllTiles(reporter));
				getEntity().unregister(source);
				lastResult = finished;
				return lastResult;
			}
			getEntity().unregister(source);

		return result;
	}

	/** Sets up everything needed for {@link #runPipeline}
	 * @param reporter where to report errors and progress
	 * @return SUCCESS or the failure that stopped preparation */
	private PublishResult prepareSource(@NotNull ProgressReporter reporter) {
		resetState();

		if (!getSettings().hasVolumeParams()) {
			reporter.accept(-1.0F, Messages.get(messages[3]));
			return PublishResult.VOLUME_PARAMS;
		}

		/* prepare input, evaluate expressions */
		final String msgInput = Messages.get(messages[8]);
		reporter.accept(1.0F, msgInput);
		reporter.note(msgInput);
		PublishResult result = prepareInputs();

		final String msgOutput = Messages.get(messages[18]);
		reporter.accept(2.0F, msgOutput);
		reporter.note(msgOutput);

		if (!isReady() && result == null) {
			result = PublishResult.OCL_NOT_READY;
		}
		if (result == SUCCESS) {
			result = fillHeightmap(reporter);
		}
		if (result == SUCCESS) { // reset tile jobs and calculate new ones
			rebuildTiles();
			if (!jobs.isEmpty())
				return result;
			reporter.accept(101.0F, Messages.get(messages[10]));
			return result;
		}

		reporter.accept(20.0F, null);
		return result;
	}

	/** iterate over all tiles and process them individually */
	private PublishResult projectAllTiles(@NotNull ProgressReporter reporter) {
		PublishResult result = SUCCESS;
		reporter.accept(10.0F, String.format(Messages.get(messages[11]), 1, jobs.size()));
		TileJob job;
		geometry.AngleRange range;
		int i = 0, tiles = jobs.size();
		final float baseProgress = 70.0F;
		for (Iterator<TileJob> iter = jobs.iterator(); iter.hasNext(); ) {
			job = iter.next();
			range = job.getNode().getBounds();
			if (range == null) {
				reporter.error(messages[9] + job.getNode());
				continue;
			}

			final double p = 2.0 * Math.atan(getFieldOfView() / 2.0);
			long ops = Math.max((long)(range.x/p * range.y/p), 100000L);

			if (getSettings().getDemoMode() == DemoMode.DEMO_PATCH) ops *= 2L;

			reporter.status(String.format(messages[20], i + 1));

			try {
				final float startPercent = baseProgress * i / tiles;
				final int pass = i;
				final float tileTime = 0.7F / tiles;
				final PublishResult tileResult = processTile(job, reporter.withProgress((p1, msg) -> {
					final Float abs = p1 == null ? null : 10.0F + startPercent + tileTime * p1;
					final String tileMsg = msg == null ? null : String.format(Messages.get(messages[1]), pass + 1, tiles, msg);
					reporter.accept(abs, tileMsg);
					reporter.status(tileMsg);
				}), ops);
				if (tileResult != SUCCESS) return tileResult;
			}
			catch (Exception exc) {
				reporter.error(messages[2] + Log.describe(exc));
				result = PublishResult.PROJECTION;
			}
			i++;
		}
		return result;
	}

	/** Composites generated layers (including raw image) into finished product
	 * @return final result of the run */
	private PublishResult finishRun(
			@NotNull ProgressReporter reporter,
			long startMillis,
			PublishResult result) {
		BufferedImage rawImage = null;
		Grid gridImage = null;
		if (result == SUCCESS) {
			final String compositingStep = Messages.get(messages[15]);
			reporter.accept(82.0F, compositingStep);

			rawImage = getDataset().getLayer(LayerType.RAW).getImage();
			gridImage = getDataset().getGrid(LayerType.HEIGHT_GRID);
			if (rawImage == null || gridImage == null) {
				reporter.error(messages[14] + rawImage + messages[5] + gridImage);
				result = PublishResult.UNPREPARED;
			}
		}

		beginStep();
		if (result == PublishResult.SUCCESS) {
			result = renderLayers(gridImage, rawImage, reporter);
			reporter.accept(88.0F, Messages.get(messages[12]));
		}
		endStep();

		if (result == SUCCESS) {
			result = compositeLayers(gridImage, rawImage, reporter);
		}

		/* if any errors, release resources */
		if (result != SUCCESS) {
			reporter.accept(-1.0F, null);
			if (result != PublishResult.SKIPPED) {
				reporter.error(messages[22]);
			}
			resetState();
		}

		result = finalizeResult(result, reporter);
		if (getSettings().isAborted() && result == SUCCESS) result = PublishResult.ABORT;
		final long finishMillis = System.currentTimeMillis();
		Log.logger.debug(String.format(messages[6], (finishMillis - startMillis) / 1000f));
		if (result == SUCCESS) {
			reporter.accept(100.0F, Messages.get(messages[17]));
		}
		if (result != SUCCESS && result != PublishResult.SKIPPED) {
			abortTask();
		}
		else {
			clearActiveSource();
			getDataset().clear();
		}
		lastResult = result;
		return lastResult;
	}

	/** add post-processing layers as final step */
	private PublishResult compositeLayers(
			@NotNull Grid grid,
			@NotNull BufferedImage image,
			@NotNull ProgressReporter reporter) {
		final ImageProcessor processor = getProcessor();

		final LayerType filterA = processor.selectLayer(LayerType.VERTICAL, LayerType.VERTICAL_FALLBACK);
		final LayerType filterB = processor.selectLayer(LayerType.POLE, LayerType.POLE_FALLBACK);

		if (getSettings().isAborted()) return PublishResult.ABORT;
		final BufferedImage vertMap = processor.applyLayer(image, filterA, 0);
		if (getSettings().isAborted()) return PublishResult.ABORT;
		final BufferedImage poleMap = processor.applyLayer(image, filterB, 0);
		if (getSettings().isAborted()) return PublishResult.ABORT;

		reporter.info(messages[16]);
		final Grid tan = processor.applyGrid(grid, LayerType.TANGENT);
		if (getSettings().isAborted()) return PublishResult.ABORT;
		reporter.info(messages[13]);
		final Grid tan0 = processor.applyGrid(tan, LayerType.TANGENT_REFINED);

		PublishResult result = SUCCESS;
		switch (getSettings().getDemoMode()) {
			case DEMO_PATCH:
			case DEMO_HQ_FLATTEN:
				getDataset().store(grid, tan, tan0, poleMap, vertMap);
				break;
			default: reporter.error(messages[7] + getSettings().getDemoMode());
		}
		return result;
	}

	/** @return true when at least one layer type is visible */
	public boolean anyLayerVisible() {
		final float zoom = getSettings().getZoomFactor();
		final Entity entity = getEntity(); // for closure
		return getSettings().getItems().stream().anyMatch(i -> entity.isVisible(i, zoom));
	}

	/** Rebuilds the tile job list from the visible items */
	@Override public void rebuildTiles() {
		jobs = new ArrayList<>();

		final Transform wT = getEntity().getTransform();
		Position2 offset3 = new Position2();
		if (wT != null) wT.transform(offset3);

		final float zoom = getSettings().getZoomFactor();

		final Entity entity = getEntity();
		final List color = collectNodes(false), mono = collectNodes(true);

		for (ClassInfo item : getSettings().getItems()) {
			final boolean visible = entity.isVisible(item, zoom);

			if (visible) {
				// create batch
				ProjectionBatch batch = createBatch(item, offset3, getFieldOfView());

				if (batch != null) {
					final boolean monochrome = item instanceof OctreeNode;
					final List list = monochrome ? mono : color;
					final TileJob p = new TileJob(batch, list, monochrome ? -2 : entity.getPriority());
					jobs.add(p);
				}
			}
		}
		Log.logger.debug(jobs.size() + messages[21] + getEntity());
	}

	/** builds geometry and marks pixels with finite, non-zero height in the active image
	 *  @return SUCCESS or the first failure */
	private PublishResult fillHeightmap(@NotNull ProgressReporter reporter) {
		PublishResult result = buildGeometry(reporter);
		if (result != SUCCESS) return result;

		reporter.accept(10.0F, Messages.get(messages[4]));
		if (!getContext().bindBuffer(buffer, true)) return PublishResult.DL_BUFFERS;

		if (getActiveSource() == null) return PublishResult.UNPREPARED;

		final BufferedImage src = getActiveImage().getImage();

		final Dimension dst = getTargetSize();
		final float step = dst.width / (float) src.getWidth();
		final float rowStep = dst.height / (float) src.getHeight();

		for (int y = 0; y < src.getHeight(); y++) {
			for (int x = 0; x < src.getWidth(); x++) {
				final int o = (int)(y * rowStep) * dst.width + (int)(x * step);
				final float height = buffer.getBuffer().get(o);
				src.setRGB(x, y, height != 0 && height != Float.POSITIVE_INFINITY && height != Float.NEGATIVE_INFINITY ? 0xfde8 : 0x0000);
			}
		}

		getEntity().setDirty(false);

		return SUCCESS;
	}

	@Override
	public void setOutput(ImageSource<BufferedImage> output) {
		if (getActiveSource() != null) {
			clearActiveSource();
		}
		super.setOutput(output);
	}

    public Path getOutputPath() { return getDataset().getPath(); }

	/** @return always false */
    public boolean supportsCaching() { return false; }

	/** Preloads both cached layers; completes with true when there is no cache file */
	protected CompletableFuture<Boolean> preloadCache() {
		final CompletableFuture<Boolean> future = new CompletableFuture<>();
		if (!getDataset().getCachePath().toFile().exists()) {
			future.complete(true);
			return future;
		}
		getDataset().openCache();
		final ImageValue primary = getDataset().load(LayerType.CACHED_PRIMARY, LoadMode.PRELOAD);
		final ImageValue secondary = getDataset().load(LayerType.CACHED_SECONDARY, LoadMode.PRELOAD);
		final AtomicBoolean primaryDone = new AtomicBoolean();
		final AtomicBoolean secondaryDone = new AtomicBoolean();
		primary.request(this).whenLoaded().thenAccept(image -> {
			primaryDone.set(true);
			if (secondaryDone.get()) {
				future.complete(image != null && secondary.isLoaded());
			}
		});
		secondary.request(this).whenLoaded().thenAccept(image -> {
			secondaryDone.set(true);
			if (primaryDone.get()) {
				future.complete(getDataset().getLayer(LayerType.CACHED_PRIMARY).isLoaded() && image != null);
			}
		});
		return future;
	}

	private static final String[] messages;

	/* decodes the message table */
	static {
		String[] decoded = new String[23];
		int count = 0;
		String packed = "fF\u0000\u0006\\AU_[\u0001LIKQSX\u0006\u0002\\\u0002RBU\u001D\u0018\\F\u0011b]\u0003\t\u0019\u0007E\u0016[\tL\u001CF\u001B\u0016\u0011\u001C\u001DfF\u0000\u0006\\AU_[\u0001LVD\u0001W\u0014\u001B\u0005UG\u0001PU\u0006\u0000\\F\u001B\u0016)b\\\nL]KRBU\u0001\u000F\\\u0002SWZ\u0008\t\u0019\nOSU\u001D@\u0019D@D\u001DO\u0005J\u0002OY@O\u001F\\V\u0018dQ\u000E\u0008PLF\u0016@\u0007\t\u0019FDF@\u0007L[WGPQ\u001D\u0011\u001A\u0014\u000B\u0005JV@XW\nL^PHR\u000EO\u001DfF\u0000\u0006\\AU_[\u0001L_KO_G\u0007\t]\u0002HX\u0014JB\u0008D\u0001E\u0013cZ\u0004\u0002VUO\u0016P\n\u0001V\u0002LYP\nV\u0019\u0014dQ\u000E\u0008PLF\u0016@\u0007\t\u0019R@X[\u001D\rTC\u000Ex[O\u000EVWORGO\nVP\u0001\u001Bx[O\u001APQHTX\nLPVD[GO\u0018V\u0002QD[\u0005\tZV";
		int packedLength = "fF\u0000\u0006\\AU_[\u0001LIKQSX\u0006\u0002\\\u0002RBU\u001D\u0018\\F\u0011b]\u0003\t\u0019\u0007E\u0016[\tL\u001CF\u001B\u0016\u0011\u001C\u001DfF\u0000\u0006\\AU_[\u0001LVD\u0001W\u0014\u001B\u0005UG\u0001PU\u0006\u0000\\F\u001B\u0016)b\\\nL]KRBU\u0001\u000F\\\u0002SWZ\u0008\t\u0019\nOSU\u001D@\u0019D@D\u001DO\u0005J\u0002OY@O\u001F\\V\u0018dQ\u000E\u0008PLF\u0016@\u0007\t\u0019FDF@\u0007L[WGPQ\u001D\u0011\u001A\u0014\u000B\u0005JV@XW\nL^PHR\u000EO\u001DfF\u0000\u0006\\AU_[\u0001L_KO_G\u0007\t]\u0002HX\u0014JB\u0008D\u0001E\u0013cZ\u0004\u0002VUO\u0016P\n\u0001V\u0002LYP\nV\u0019\u0014dQ\u000E\u0008PLF\u0016@\u0007\t\u0019R@X[\u001D\rTC\u000Ex[O\u000EVWORGO\nVP\u0001\u001Bx[O\u001APQHTX\nLPVD[GO\u0018V\u0002QD[\u0005\tZV"
				.length();
		char chunkLength = '\u001B';
		int offset = -1;
		outer: while (true) {
			int key = 14;
			offset++;
			String chunk = packed.substring(offset, offset + chunkLength);
			int mode = -1;
			while (true) {
				char[] chars = chunk.toCharArray();
				int length = chars.length;
				int pos = 0;
				boolean checkDone = length > 1;
				while (true) {
					if (checkDone) {
						if (length <= pos) {
							String value = new String(chars).intern();
							switch (mode) {
								case 0:
									decoded[count++] = value;
									if ((offset += chunkLength) < packedLength) {
										chunkLength = packed.charAt(offset);
										break;
									}
									messages = decoded;
									cachePath = Paths.get(ImageProjectionTask.messages[19]);
									break outer;
								default:
									decoded[count++] = value;
									if ((offset += chunkLength) < packedLength) {
										chunkLength = packed.charAt(offset);
										continue outer;
									}
									packed = "mM\u000B\rWJ^TQ\u0003GF@FX\u001FA\u0003\u0012FL\u001D\u001A\u0000\u000Fq^\u001D\u0002@Z\nOZ\n\u0003W[OY\u0017oZ\u0002\u000E\\@DZ\u001F\u0010\u000FW\tYQP\u0014\u0002\u0012NXT[\u001BpV\u0017\u0014[GM\u001DM\u0001\u0014GE^N\u0005D\u0017SGEO^\t\u0006\u0008\t\u0016~P\t\u0017]ZCIV\n\u0000\u0012]BX\u001F\u0008\u0006KLXN\u0018~P\t\u0017G]CSXD\u0013ZL\nNS\u000B\u0017W\tMOV\u0000\u000FmM\u000B\rWJ^TP\nGVFDX\u0014mM\u0001\u0017S[CSXD\u0013ZL\nRJ\u0010\u0017G]\u0005^^\u0007\u000FW\u0012mM\u000B\rWJ^TQ\u0003GF@FX\u001FA\u0003\u000F\u001DK\r\u000BW\t@R]\u0017GTFX\u001D\u0011mM\u000B\rWJ^TP\nGTHCQZ\u0000";
									packedLength = "mM\u000B\rWJ^TQ\u0003GF@FX\u001FA\u0003\u0012FL\u001D\u001A\u0000\u000Fq^\u001D\u0002@Z\nOZ\n\u0003W[OY\u0017oZ\u0002\u000E\\@DZ\u001F\u0010\u000FW\tYQP\u0014\u0002\u0012NXT[\u001BpV\u0017\u0014[GM\u001DM\u0001\u0014GE^N\u0005D\u0017SGEO^\t\u0006\u0008\t\u0016~P\t\u0017]ZCIV\n\u0000\u0012]BX\u001F\u0008\u0006KLXN\u0018~P\t\u0017G]CSXD\u0013ZL\nNS\u000B\u0017W\tMOV\u0000\u000FmM\u000B\rWJ^TP\nGVFDX\u0014mM\u0001\u0017S[CSXD\u0013ZL\nRJ\u0010\u0017G]\u0005^^\u0007\u000FW\u0012mM\u000B\rWJ^TQ\u0003GF@FX\u001FA\u0003\u000F\u001DK\r\u000BW\t@R]\u0017GTFX\u001D\u0011mM\u000B\rWJ^TP\nGTHCQZ\u0000"
											.length();
									chunkLength = '\u0018';
									offset = -1;
									break;
							}
							key = 5;
							offset++;
							chunk = packed.substring(offset, offset + chunkLength);
							mode = 0;
							break;
						}
						checkDone = false;
						continue;
					}
					int charKey = key;
					int index = pos;
					while (true) {
						int mask;
						switch (pos % 7) {
							case 0:
								mask = 56;
								break;
							case 1:
								mask = 58;
								break;
							case 2:
								mask = 97;
								break;
							case 3:
								mask = 98;
								break;
							case 4:
								mask = 55;
								break;
							case 5:
								mask = 44;
								break;
							default:
								mask = 47;
								break;
						}
						chars[index] = (char) (chars[index] ^ (charKey ^ mask));
						pos++;
						if (key != 0) {
							checkDone = true;
							break;
						}
						charKey = key;
						index = key;
					}
				}
			}
		}
	}

}
