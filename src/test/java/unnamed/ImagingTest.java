/*
 * Runs each imaging tool as its own Java process in a JUnit temporary folder and checks what it
 * prints and the files it writes. The run helper copies OpenCV's native library from the classpath
 * into a natives folder there, then starts the tool's main with this JVM's classpath and that
 * folder as library path. It waits up to two minutes and fails unless the tool ends with exit code
 * 0. Each test first writes the inputs the tool reads by relative name from its working folder;
 * one test calls the frame evaluation directly in this JVM instead.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The imaging tools, each its own main, run in a folder of their input: corners, hole filling, OpenCL kernels, traces. */
class ImagingTest {

    /**
     * Fresh for each test; it is the working directory of the tool's process, so inputs written
     * here are found by their relative names.
     */
    @TempDir
    Path dir;

    /** Runs the main in the folder, OpenCV's natives findable; @return its output */
    private String run(Class<?> main, String... args) throws Exception {
        Path natives = Files.createDirectories(dir.resolve("natives"));
        // The child JVM loads the library through java.library.path, so it is copied out of the
        // classpath resource into a real file. Files.copy fails if the file already exists, so run
        // can be called only once per test's folder.
        try (InputStream library = getClass().getResourceAsStream("/nu/pattern/opencv/linux/x86_64/libopencv_java490.so")) {
            Files.copy(library, natives.resolve("libopencv_java490.so"));
        }
        // The child uses the same Java home and classpath as this JVM, so it sees the same tools
        // and libraries as the test.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-Djava.library.path=" + natives, main.getName()));
        command.addAll(List.of(args));
        // Standard error is merged into standard output, so one stream carries all the text and
        // the assertion messages show both.
        Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
        // A tool still running after 120 seconds fails the test instead of hanging it.
        assertTrue(process.waitFor(120, TimeUnit.SECONDS), "the tool did not end");
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The output is the failure message, so a nonzero exit shows what the tool printed.
        assertEquals(0, process.exitValue(), output);
        return output;
    }

    @Test
    void theCornerDetectorFindsTheInnerCornersOfACheckerboard() throws Exception {
        // Four by four squares of 50 pixels alternate black and white. The 3 by 3 grid of points
        // where four squares meet gives the 9 inner corners the tool must report.
        BufferedImage board = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = board.createGraphics();
        for (int row = 0; row < 4; row++)
            for (int column = 0; column < 4; column++) {
                g.setColor((row + column) % 2 == 0 ? Color.BLACK : Color.WHITE);
                g.fillRect(column * 50, row * 50, 50, 50);
            }
        g.dispose();
        ImageIO.write(board, "png", dir.resolve("checker.png").toFile());
        String output = run(CornerDetector.class, "checker.png");
        assertTrue(output.contains("9 corners found"), output);
        assertTrue(Files.exists(dir.resolve("corners.png")), output);
    }

    @Test
    void theInpaintingFillsTheHoleSoTheTemplateMatches() throws Exception {
        // The app is run with no arguments and is expected to find frame 0's files in this folder
        // under the working directory.
        Path frame = Files.createDirectories(dir.resolve("fisheye/frame000"));
        // A smooth gradient with a sine pattern in blue gives the matcher texture. The red disc at
        // 170,60 adds a distinct feature.
        BufferedImage photo = new BufferedImage(432, 216, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 216; y++)
            for (int x = 0; x < 432; x++)
                photo.setRGB(x, y, new Color(40 + 180 * x / 432, 60 + 150 * y / 216, (int) (120 + 100 * Math.sin(x / 40.0) * Math.cos(y / 30.0))).getRGB());
        Graphics2D g = photo.createGraphics();
        g.setColor(new Color(200, 30, 30));
        g.fillOval(170, 60, 40, 40);
        g.dispose();
        // The 90 by 90 template, covering 170..259 by 60..149, is cut before the hole is painted,
        // so it holds the true content around the disc.
        ImageIO.write(photo.getSubimage(170, 60, 90, 90), "png", frame.resolve("template000.png").toFile());
        BufferedImage distances = new BufferedImage(432, 216, BufferedImage.TYPE_INT_ARGB);
        // The black 30 by 30 square at 215,100 lies within the template's area, so the painted
        // photo matches the template only once the hole is filled.
        g = photo.createGraphics();
        g.setColor(Color.BLACK);
        g.fillRect(215, 100, 30, 30);
        g.dispose();
        // Inside the square the raw pixel value is 0, elsewhere 5000. This image is saved under
        // the name image000.png, while the painted photo goes to mask000.png.
        for (int y = 0; y < 216; y++)
            for (int x = 0; x < 432; x++)
                distances.setRGB(x, y, x >= 215 && x < 245 && y >= 100 && y < 130 ? 0 : 5000);
        ImageIO.write(photo, "png", frame.resolve("mask000.png").toFile());
        ImageIO.write(distances, "png", frame.resolve("image000.png").toFile());
        String output = run(app.fisheye.InpaintApp.class);
        // The log line for frame 0 shows that an automatic mask was used. The absence of the
        // still-no-match line means the template was found afterwards.
        assertTrue(output.contains("inpainting an automatic mask for frame 0") && !output.contains("still no match"), output);
    }

    /** A reference shot that cannot be read is passed over, so the frame's evaluation ends with no match. */
    @Test
    void aFrameIsEvaluatedPastAReferenceShotThatCannotBeRead() throws Exception {
        // Loads OpenCV's natives into this JVM, because the evaluation runs here and not in a
        // child process.
        nu.pattern.OpenCV.loadLocally();
        org.opencv.core.Mat frame = new org.opencv.core.Mat(200, 200, org.opencv.core.CvType.CV_8UC1);
        // Random noise fills the 200 by 200 single-channel frame.
        org.opencv.core.Core.randu(frame, 0, 256);
        // Three bytes are no image, so reading this reference fails.
        Files.write(dir.resolve("ref1.jpg"), new byte[] { 1, 2, 3 });
        app.fisheye.Evaluation evaluation = app.fisheye.ImageUtil.evaluateFrame(dir, "ref%d", new int[] { 1 },
                org.opencv.features2d.SIFT.create(), org.opencv.features2d.DescriptorMatcher.create(
                        org.opencv.features2d.DescriptorMatcher.BRUTEFORCE), frame, null, new float[] { 2f });
        // -1 is the index the evaluation gives when no reference matched.
        assertEquals(-1, evaluation.getIndex());
    }

    @Test
    void theOpenClBenchmarkRunsItsImageKernelsAndWritesTheirResults() throws Exception {
        // Rows 0..459 get red x/4 (0..255 across 1024 columns), green y/2 and blue 0x60. Rows 460
        // and below stay zero, which is fully transparent.
        BufferedImage panorama = new BufferedImage(1024, 512, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 460; y++)
            for (int x = 0; x < 1024; x++)
                panorama.setRGB(x, y, 0xff000000 | (x / 4) << 16 | (y / 2) << 8 | 0x60);
        ImageIO.write(panorama, "png", Files.createDirectories(dir.resolve("benchmark")).resolve("input.png").toFile());
        String output = run(app.opencl.OpenClBenchmark.class);
        assertTrue(output.contains("Image kernel: ") && output.contains("Done"), output);
        // Both filter outputs must keep the input's width of 1024.
        for (String written : new String[] {"benchmark-output-filters-1.png", "benchmark-output-filters-2.png"})
            assertEquals(1024, ImageIO.read(dir.resolve(written).toFile()).getWidth(), output);
    }

    @Test
    void thePanoramaRendererDrawsTheTraceOfItsSegment() throws Exception {
        // The renderer needs no input file and writes trace.jpg into the folder.
        String output = run(PanoramaRenderer.class);
        BufferedImage trace = ImageIO.read(dir.resolve("trace.jpg").toFile());
        int lit = 0;
        // A pixel counts as lit when its blue byte exceeds 128. The JPEG must be 1000 wide and
        // have more than 300 lit pixels.
        for (int y = 0; y < trace.getHeight(); y++)
            for (int x = 0; x < trace.getWidth(); x++)
                if ((trace.getRGB(x, y) & 0xff) > 128)
                    lit++;
        assertTrue(trace.getWidth() == 1000 && lit > 300, output + " lit " + lit);
    }
}
