package unnamed;

import annotations.NotNull;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.jcodec.api.awt.AWTSequenceEncoder;

public class ScreenRecorder {

	private static final Path defaultPath;
	private static final int frameRate = 60;

	private Queue<BufferedImage> frameQueue = new ConcurrentLinkedQueue<BufferedImage>();
	private @NotNull CommandSource renderHost;
	private volatile boolean recording = false;
	private ScheduledFuture<?> captureTask;
	private BufferedImage lastFrame;

	private ItemFilter renderListener;

	private Consumer<Float> progressListener;

	private int totalFrames = -1;
	private int framesWritten = -1;
	private int progressOffset = -1;

	private Dimension frameSize = new Dimension();

	private static final String[] messages;

	// Decodes the obfuscated message table
	static {
		String[] decoded = new String[10];
		int count = 0;
		String[] segments = { "%C\u0019CCxd\u0001\u0011\u0008JR1|\u000FU\u0019M\u0017td\u0005^\u0018GE5(^\\RE~m\u0014T\u000FQ\u0017}c\u0015E\u0019LRc0FE\u0014G\u0017co\u0005^\u000EF^\u007FmFB\u0014M@b*\u0008^\\RE~m\u0014T\u000FQ\u00114T\u001FMEuc\u0008V\\QCpx\u0012T\u0018\u001C%P\u0012LXe*\u0000X\u0012KDy*\u0012Y\u0019\u0002Axn\u0003^\\D^}o\u00120X\u0018GX1l\u000F]\u0019\u0002@cc\u0012E\u0019L", "-X\u001ADPm\"\u0019K\u001D^Z9v\u0006\\T\\V}g\u0001\u0019\u0015LK|pNB\t\nYkc\u0003\\\u0007\u00169K\u001D^VweNM\u001CO\u001Fok\n\\\u001B\nYpn\u000B+>K\u001BMM|q\u001D\u0019\u0015YT|fN[\u0011LPkgNM\u001CO\u001Fkg\rV\u0006NVweNJ\u0000EOig\n\u001C-X\u001ADPm\"\rK\u0011KK|\"\u001AQ\u0011\nIpf\u000BVTLVug\r\u001C\\\u0017EM}k\u0000^ZGO-" };
		int[] firstChunkLengths = { '\u001A', '&' };
		int[] keys = { 96, 104 };
		int[] mask = { 6, 81, 28, 66, 87, 113, 106 };
		for (int segment = 0; segment < segments.length; segment++) {
			String data = segments[segment];
			int chunkLength = firstChunkLengths[segment];
			int pos = -1;
			do {
				pos++;
				char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
				for (int j = 0; j < chars.length; j++) {
					chars[j] ^= keys[segment] ^ mask[j % 7];
				}
				decoded[count++] = new String(chars).intern();
				pos += chunkLength;
				if (pos < data.length()) {
					chunkLength = data.charAt(pos);
				}
			} while (pos < data.length());
		}
		messages = decoded;
		defaultPath = Paths.get(messages[9]);
	}

	public ScreenRecorder(CommandSource hostHost, Consumer<Float> progressListener) {
		this(hostHost);

		if (progressListener == null) {
			Log.logger.error(messages[1]);
		}

		this.progressListener = progressListener;
	}

	public ScreenRecorder(CommandSource hostHost) {
		this.renderHost = hostHost;
		this.renderListener = (phase) -> {
			if (phase == RenderEvent.POST_RENDER) {
				lastFrame = null;
			}
			return false;
		};

		if (Registry2.getFlags() == null) {
			Registry2.setFlags(new Registry2[5]);
		}
	}

	private AWTSequenceEncoder createEncoder(File file) throws IOException {
		Log.logger.info(messages[0]);
		return AWTSequenceEncoder.createSequenceEncoder(file, frameRate);
	}

	private void encodeFrames(AWTSequenceEncoder encoder) {
		BufferedImage frame = null;
		framesWritten = 0;
		try {
			while (recording || (frame = frameQueue.poll()) != null) {
				if (frame != null) {
					framesWritten++;
					reportProgress(framesWritten);
					encoder.encodeImage(resizeToEven(frame));
				} else {
					Thread.yield();
				}
			}

			Log.logger.info(messages[6]);
			encoder.finish();

		} catch (IOException e) {
			if (recording) {
				Log.logger.error(messages[5], Integer.valueOf(framesWritten));
			} else {
				Log.logger.error(messages[3]);
			}

		}

		if (progressListener != null) {
			progressListener.accept(100F);
		}

		Log.logger.info(messages[4]);
		frameQueue.clear();
	}

	public boolean startRecording(Path path) {
		if (FeatureFlags.DebugMode.isEnabled() && "".equals(path.toString())) {
			return recordToFile(defaultPath.toFile());
		}
		return recordToFile(path.toFile());
	}

	public boolean startRecording(String path) {
		if (FeatureFlags.DebugMode.isEnabled() && "".equals(path)) {
			return recordToFile(defaultPath.toFile());
		}
		File file = new File(path);
		return recordToFile(new File(path));
	}

	public boolean recordToFile(final File file) {
		if (recording) {
			return false;
		}

		final ScheduledExecutorService service = Executors
				.newSingleThreadScheduledExecutor();
		final long interval = 16;
		final CountDownLatch latch = new CountDownLatch(1);

		
		new Thread(

				()  -> {
					AWTSequenceEncoder encoder = null;
							try {
								encoder = createEncoder(file);
								renderHost.getCanvas().addRenderListener(renderListener);
								captureTask = service.scheduleAtFixedRate(
										ScreenRecorder.this::captureFrame, interval,
										interval, TimeUnit.MILLISECONDS);
								recording = true;
							} catch (IOException e) {
								Log.logger.error(messages[8]);
							}
					latch.countDown();
					if (encoder != null) {
						encodeFrames(encoder);
					}

				}).start();

		 

		Log.logger.info(messages[2]);

		try {
			latch.await();
		} catch (InterruptedException e) {
		}
		return recording;
	}

	private void captureFrame() {
		if (lastFrame == null) {
			lastFrame = renderHost.getCanvas().getImage();
		}
		frameQueue.add(lastFrame);
	}

	public boolean stopRecording() {
		totalFrames = frameQueue.size();
		progressOffset = framesWritten;
		recording = false;
		renderHost.getCanvas().removeRenderListener(renderListener);
		if (captureTask != null) {
			return captureTask.cancel(false);
		}
		return false;
	}

	private BufferedImage resizeToEven(BufferedImage in) {
		BufferedImage out;
		Graphics2D g2d = null;

		int newWidth = in.getWidth();
		int newHeight = in.getHeight();
		
		if (in.getWidth() % 2 != 0) {
			newWidth++;
		}
		if (in.getHeight() % 2 != 0) {
			newHeight++;
		}
		 
		if (frameSize.getWidth() == 0 && frameSize.getHeight() == 0) {

			frameSize.setSize(newWidth, newHeight);
			out = new BufferedImage(newWidth, newHeight, in.getType());
			g2d = out.createGraphics();

			g2d.drawImage(in, 0, 0, newWidth, newHeight, null);

		} else {

			if (newWidth != frameSize.getWidth()
					|| newHeight != frameSize.getHeight()) {

				out = new BufferedImage(((int) frameSize.getWidth()),
						((int) frameSize.getHeight()), in.getType());
				g2d = out.createGraphics();

				g2d.drawImage(in, 0, 0, ((int) frameSize.getWidth()),
						((int) frameSize.getHeight()), null);

			} else {

				out = new BufferedImage(newWidth, newHeight, in.getType());
				g2d = out.createGraphics();
				g2d.drawImage(in, 0, 0, newWidth, newHeight, null);

			}

		}

		if (g2d != null) {
			g2d.dispose();
		}

		return out;
	}

	public void setRenderHost(CommandSource hostHost) {
		this.renderHost = hostHost;
	}

	public CommandSource getRenderHost() {
		return this.renderHost;
	}

	public void reportProgress(long numWritten) {
		if (progressListener == null) {
			return;
		}
		
		if (recording) {
			progressListener.accept(-1F);
			return;
		}
		
		if (totalFrames != -1) {
			float progress = (float) (100.0 * framesWritten / totalFrames
					+ progressOffset);
			progressListener.accept(progress);
		} else {
			Log.logger.error(messages[7]);
		}

	}
	
}
