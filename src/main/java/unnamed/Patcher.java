package unnamed;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import com.jogamp.opencl.CLKernel;

import app.opencl.ClBuffer;
import app.opencl.ClConstants;
import app.opencl.ClContext;

/**
 * Adapts the panorama panels to a simulated run (a replay of recorded stations): their views are not
 * interactive then. Off in this program.
 * <p>
 * It also patches the gaps of a panorama image on the OpenCL device: pixels whose alpha is below the
 * threshold are filled from their opaque neighbours (or a flat colour), band by band on a background
 * thread, which stops between bands when asked to.
 */
public final class Patcher {
    private static final Patcher instance = new Patcher();

    private boolean enabled;

    /** Rows of the image one kernel launch patches; the run checks for a stop between bands. */
    private static final int BAND_ROWS = 32;
    /** Passes of the high quality mode at most; each fills the gaps next to opaque pixels. */
    private static final int MAX_PASSES = 64;

    /** Whether the offset of the fill colour is fixed (not offered). */
    public static boolean offsetDisabled = false;

    private static final String KERNEL = String.join("\n",
        "int alphaOf(int p) { return (p >> 24) & 255; }",
        "kernel void patch(global const int* src, global int* dst, int width, int height, int threshold,",
        "        int radius, int style, int mode, int primary, int secondary, float percent, float ratio, float offset) {",
        "    int i = get_global_id(0);",
        "    int p = src[i];",
        "    if (mode == 0 || alphaOf(p) >= threshold) { dst[i] = p; return; }",
        "    int x = i % width, y = i / width;",
        "    float r = 0, g = 0, b = 0, w = 0;",
        "    for (int dy = -radius; dy <= radius; dy++) {",
        "        int yy = y + dy;",
        "        if (yy < 0 || yy >= height) continue;",
        "        for (int dx = -radius; dx <= radius; dx++) {",
        "            int xx = (x + dx + width) % width;",  // a panorama wraps around across
        "            int q = src[yy * width + xx];",
        "            if (alphaOf(q) < threshold) continue;",
        "            float k = style == 2 ? 1.0f / (1 + dx * dx + dy * dy) : 1.0f;",
        "            r += k * ((q >> 16) & 255); g += k * ((q >> 8) & 255); b += k * (q & 255); w += k;",
        "        }",
        "    }",
        "    float pr = (primary >> 16) & 255, pg = (primary >> 8) & 255, pb = primary & 255;",
        "    if (w <= 0) {",
        "        if (mode != 1) { dst[i] = p; return; }",  // nothing to copy from yet
        "        r = pr; g = pg; b = pb;",
        "    } else { r /= w; g /= w; b /= w; }",
        "    if (mode == 1) { r = pr + (r - pr) * ratio; g = pg + (g - pg) * ratio; b = pb + (b - pb) * ratio; }",
        "    float sr = (secondary >> 16) & 255, sg = (secondary >> 8) & 255, sb = secondary & 255;",
        "    r += (sr - r) * percent; g += (sg - g) * percent; b += (sb - b) * percent;",
        "    r = clamp(r + offset * 128.0f, 0.0f, 255.0f);",
        "    g = clamp(g + offset * 128.0f, 0.0f, 255.0f);",
        "    b = clamp(b + offset * 128.0f, 0.0f, 255.0f);",
        "    dst[i] = (int) (0xFF000000u | ((uint) r << 16) | ((uint) g << 8) | (uint) b);",
        "}");

    private BufferedImage image;
    private ImageSource imageSource;
    private BufferedImage result;
    private PatchSettings settings;
    private boolean overwrite;
    private volatile boolean stopRequested;
    private Thread run;

    private Patcher() {
    }

    public static Patcher getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Makes the panel interactive, or not when the run is simulated. */
    public void apply(PovPanel panel, boolean simulated) {
        panel.setInteractive(!simulated);
    }

    /**
     * Sets the image to patch and which image it is.
     *
     * @param image the panorama, null for none
     */
    public synchronized void setImage(BufferedImage image, ImageSource source) {
        this.image = image;
        this.imageSource = image != null ? source : null;
        this.result = null;
    }

    /** @return which image the patch works on, null if there is none */
    public synchronized ImageSource getImageSource() {
        return imageSource;
    }

    /** @return the patched image of the last run (the image itself when it was overwritten), null before */
    public synchronized BufferedImage getResult() {
        return result;
    }

    /** @return whether the last run overwrites the image */
    public synchronized boolean isOverwrite() {
        return overwrite;
    }

    /** Describes the image the patch works on, null if there is none. */
    public static String describe(ImageSource source) {
        if (source == null) {
            return null;
        }
        BufferedImage img;
        synchronized (instance) {
            img = instance.image;
        }
        String kind = source == ImageSource.Z ? "depth image" : "colour image";
        return img == null ? kind : kind + " of " + img.getWidth() + " x " + img.getHeight() + " pixels";
    }

    /**
     * The pixels of the image whose alpha is below the threshold: the gaps a patch fills.
     *
     * @param region the part of the image to look at, null for all of it
     */
    public synchronized List<Point> getMatches(Rectangle region, float threshold) {
        List<Point> matches = new ArrayList<>();
        if (image == null) {
            return matches;
        }
        Rectangle area = new Rectangle(0, 0, image.getWidth(), image.getHeight());
        if (region != null) {
            area = area.intersection(region);
        }
        for (int y = area.y; y < area.y + area.height; y++) {
            for (int x = area.x; x < area.x + area.width; x++) {
                if ((image.getRGB(x, y) >>> 24) < threshold) {
                    matches.add(new Point(x, y));
                }
            }
        }
        return matches;
    }

    /** Asks the running patch to stop after its current band. */
    public void requestStop() {
        stopRequested = true;
    }

    /** @return whether a stop was asked for since the last {@link #prepare()} */
    public boolean isStopRequested() {
        return stopRequested;
    }

    /** @return whether a patch run is going on */
    public synchronized boolean isRunning() {
        return run != null && run.isAlive();
    }

    /** Stops a run that is going on, waits for it, and clears the stop request for the next run. */
    public void prepare() {
        Thread previous;
        synchronized (this) {
            previous = run;
        }
        if (previous != null && previous.isAlive()) {
            stopRequested = true;
            try {
                previous.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        stopRequested = false;
    }

    /**
     * Starts patching the image with the settings on the OpenCL device, on a background thread.
     *
     * @param overwrite whether the result replaces the image (else it is kept as {@link #getResult()})
     */
    public void applySettings(PatchSettings settings, boolean overwrite) {
        prepare();
        settings.save();
        final BufferedImage source;
        synchronized (this) {
            this.settings = settings;
            this.overwrite = overwrite;
            source = image;
            if (source == null || settings == null) {
                return;
            }
            run = new Thread(() -> patch(source, settings, overwrite), "patch run");
            run.setDaemon(true);
            run.start();
        }
    }

    private void patch(BufferedImage source, PatchSettings settings, boolean overwrite) {
        ClContext cl = ClContext.getInstance();
        if (cl == null) {
            Log.logger.error("The patch needs an OpenCL device");
            return;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int size = width * height;
        ClBuffer<IntBuffer> in = cl.createBuffer(size, ClConstants.CL_INT, 1);
        ClBuffer<IntBuffer> out = cl.createBuffer(size, ClConstants.CL_INT, 1);
        try {
            int[] pixels = source.getRGB(0, 0, width, height, null, 0, width);
            in.getBuffer().put(pixels).rewind();
            cl.writeBuffer(in);
            CLKernel kernel = cl.createKernel(KERNEL, "patch");
            int radius = Math.max(1, Math.round(settings.getRadius() * settings.getScale()));
            Color primary = settings.getPrimaryColor();
            Color secondary = settings.getSecondaryColor();
            int passes = settings.getMode() == 3 ? MAX_PASSES : 1;
            long start = System.currentTimeMillis();
            for (int pass = 0; pass < passes && !stopRequested; pass++) {
                kernel.setArg(0, in.getCLBuffer()).setArg(1, out.getCLBuffer()).setArg(2, width).setArg(3, height)
                    .setArg(4, settings.getOpacity()).setArg(5, radius).setArg(6, settings.getStyle())
                    .setArg(7, settings.getMode()).setArg(8, primary.getRGB()).setArg(9, secondary.getRGB())
                    .setArg(10, settings.getPercent() / 100f).setArg(11, settings.getRatio())
                    .setArg(12, settings.getOffset());
                for (int row = 0; row < height && !stopRequested; row += BAND_ROWS) {
                    int rows = Math.min(BAND_ROWS, height - row);
                    cl.run(kernel, (long) row * width, (long) rows * width);
                }
                ClBuffer<IntBuffer> swap = in;
                in = out;
                out = swap;
                if (stopRequested) {
                    break;
                }
                if (passes > 1 && !hasGaps(cl, in, settings.getOpacity())) {
                    break;
                }
            }
            kernel.getProgram().release();
            if (stopRequested) {
                Log.logger.info("Patch run stopped");
                return;
            }
            cl.bindBuffer(in, true);
            in.getBuffer().rewind();
            in.getBuffer().get(pixels);
            BufferedImage patched = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            patched.setRGB(0, 0, width, height, pixels, 0, width);
            synchronized (this) {
                result = patched;
                if (overwrite && image == source) {
                    image = patched;
                }
            }
            Log.logger.info("Patch run done in " + (System.currentTimeMillis() - start) + " ms");
        } finally {
            cl.release(in);
            cl.release(out);
        }
    }

    private static boolean hasGaps(ClContext cl, ClBuffer<IntBuffer> buffer, int threshold) {
        cl.bindBuffer(buffer, true);
        IntBuffer data = buffer.getBuffer();
        for (int i = 0; i < data.capacity(); i++) {
            if ((data.get(i) >>> 24) < threshold) {
                return true;
            }
        }
        return false;
    }
}
