/*
 * Tests point-cloud fitting and display in three ways: in child processes, in a separate indexer
 * process and by direct calls. `ProgramRun.run` runs this class's `main` for the sphere-tool
 * scenario, or for the CSV cloud scenario when an extra argument is given, and it also runs
 * SphereFit's own `main`. The indexer test starts `PointCloudIndexer` with `ProcessBuilder` and
 * types its answers on standard input. The remaining tests call the plane, quadratic, grid, sphere
 * and candidate classes directly. The child runs print their results, and the tests parse them
 * with patterns.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math3.optimization.PointVectorValuePair;
import org.apache.commons.math3.optimization.general.LevenbergMarquardtOptimizer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import geometry.Point3;
import geometry.Vector3;

/**
 * The point-cloud fits: the sphere fit's own run on a synthetic cloud, the plane fit with its deviation grid and the
 * quadratic fit; the indexer's run on two point files.
 */
@SuppressWarnings("deprecation")
class FittingTest {

    /**
     * Child process: opens the main window on the project {@code args[0]} with a sphere model of centre (2.5, 1.5, -1.2)
     * and radius 0.7, turns on the palette's sphere tool with a click, picks six points of the sphere in the 3D view and turns it off; then
     * shows only the fitted sphere from its menu in the view.
     */
    public static void main(String[] args) throws Exception {
        // The main window is opened on the project, and the 3D canvas is taken from its viewer.
        App app = ProgramRun.open(Path.of(args[0]));
        Project2 project = app.getConfig();
        Condition canvas = project.getViewer3D().getCanvas();
        Thread.sleep(1500);
        // Any second argument selects the CSV cloud scenario instead; the test passes "cloud".
        if (args.length > 1) {
            cloud(project, canvas, Path.of(args[0]).resolveSibling("scan.csv"));
            return;
        }
        // The sphere model is written as OBJ text: one object line, then vertex lines, then quad
        // faces.
        List<String> lines = new ArrayList<>(List.of("o ball"));
        double x = 2.5, y = 1.5, z = -1.2, r = 0.7;
        int rings = 12, sectors = 24;
        // The sphere has 13 latitude rows of 24 vertices each, 312 in all. Theta runs from 0 to π,
        // so the poles lie on the y axis, and each pole row repeats one point 24 times.
        for (int i = 0; i <= rings; i++)
            for (int j = 0; j < sectors; j++) {
                double theta = Math.PI * i / rings, phi = 2 * Math.PI * j / sectors;
                lines.add("v " + (x + r * Math.sin(theta) * Math.cos(phi)) + " " + (y + r * Math.cos(theta)) + " " + (z + r * Math.sin(theta) * Math.sin(phi)));
            }
        for (int i = 0; i < rings; i++)
            for (int j = 0; j < sectors; j++) {
                // OBJ vertex indexes start at 1. `a` and `b` are neighbours in row `i`, with `b`
                // wrapping through `% sectors`, and the quad closes through the same pair one row
                // down. For i=0, j=23 this gives a=24, b=1 and the face "24 1 25 48".
                int a = i * sectors + j + 1, b = i * sectors + (j + 1) % sectors + 1;
                lines.add("f " + a + " " + b + " " + (b + sectors) + " " + (a + sectors));
            }
        Path obj = Path.of(args[0]).resolveSibling("ball.obj");
        Files.write(obj, lines);
        DataNode node = new DataNode(new Source());
        // The DataNode loads ball.obj, and on the event thread it is attached to the 3D viewer.
        node.initialize("ball", obj.toString(), false);
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            node.attachTo(project.getViewer3D());
            // The camera stands at an offset of (1, 1.5, 5) from the centre and looks at it, so
            // the +z side of the sphere faces the view.
            canvas.placeCamera(new org.jogamp.vecmath.Point3d(x + 1, y + 1.5, z + 5), new org.jogamp.vecmath.Point3d(x, y, z));
        });
        Thread.sleep(1000);
        javax.swing.JToggleButton sphereTool = ProgramRun.find(project.getWindow(), javax.swing.JToggleButton.class,
                b -> "build.sphere".equals(b.getActionCommand()));
        // The first click turns the palette's sphere tool on, and the second click after the picks
        // turns it off.
        ProgramRun.click(sphereTool);
        // Every pick direction has a positive z, so it faces the camera. Each is normalised onto
        // the surface; for example (0.5, 0.3, 0.8) has length √0.98 ≈ 0.99.
        double[][] picks = {{0, 0, 1}, {0.5, 0.3, 0.8}, {-0.5, 0.3, 0.8}, {0.4, -0.4, 0.8}, {-0.4, -0.4, 0.8}, {0, 0.6, 0.8}};
        for (double[] p : picks) {
            double n = Math.sqrt(p[0] * p[0] + p[1] * p[1] + p[2] * p[2]);
            Viewer3DTest.click(canvas, x + r * p[0] / n, y + r * p[1] / n, z + r * p[2] / n, java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        }
        ProgramRun.click(sphereTool);
        Thread.sleep(1000);
        // The fitted sphere is found among the model's items by its type, and its centre and
        // radius are printed.
        for (ClassInfo item : BodyItem.collectItems(project.getModel()))
            if (item instanceof Sphere2 sphere)
                System.out.println("sphere at " + sphere.getCenter() + " radius " + sphere.getSize(false));
        // A right click near the front of the sphere opens its context menu.
        Viewer3DTest.click(canvas, x, y + 0.1, z + r, java.awt.event.InputEvent.BUTTON3_DOWN_MASK);
        // The loop polls every 100 ms, for up to 5 s, until a popup has a selected path.
        for (int i = 0; i < 50 && javax.swing.MenuSelectionManager.defaultManager().getSelectedPath().length == 0; i++)
            Thread.sleep(100);
        // The first element of the selected path is the popup itself. "Show only" is looked up
        // inside it, and its "In 3D view" item is clicked on the event thread.
        javax.swing.JMenu only = ProgramRun.find((java.awt.Container) javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()[0],
                javax.swing.JMenu.class, m -> m.getText().equals("Show only"));
        javax.swing.SwingUtilities.invokeAndWait(((javax.swing.JMenuItem) java.util.Arrays.stream(only.getMenuComponents())
                .filter(c -> c instanceof javax.swing.JMenuItem i && i.getText().equals("In 3D view")).findFirst().orElseThrow())::doClick);
        // This prints the name of every item still drawn in 3D. The test expects only "[Sphere]".
        System.out.println("drawn in 3D " + BodyItem.collectItems(project.getModel()).stream()
                .filter(item -> item.isDrawn(LayerFlag.DRAWN_IN_3D)).map(Layer::getName).toList());
        if (System.getProperty("shot") != null)
            javax.imageio.ImageIO.write(new java.awt.Robot().createScreenCapture(project.getWindow().getBounds()), "png",
                    Path.of(System.getProperty("shot")).toFile());
        System.exit(0);
    }

    /**
     * Child process: reads a point list of 300 points on a sphere through Tools > Import points (CSV), prints the points of
     * the clouds drawn in the 3D view, hides a point in 3D and prints them again.
     */
    private static void cloud(Project2 project, Condition canvas, Path csv) throws Exception {
        // The header has the columns the import expects; only Name, Group and X, Y, Z are filled.
        StringBuilder lines = new StringBuilder("Name,Group,X,Y,Z,Notes,Link,Description\n");
        for (int i = 0; i < 300; i++) {
            // The points lie on a spiral over the unit sphere. z steps evenly from 1−0.5/150 ≈
            // 0.9967 at i=0 down to −0.9967 at i=299, r puts each point on the sphere, and the
            // angle grows by 2.4 rad per point.
            double z = 1 - (i + 0.5) / 150, r = Math.sqrt(1 - z * z), a = i * 2.4;
            lines.append("S").append(i).append(",Scan,").append(r * Math.cos(a)).append(',').append(r * Math.sin(a)).append(',').append(z).append(",,,\n");
        }
        // The import command is queued on the event thread without waiting. The sleeps give its
        // dialog time to show before `ImportTest` sets the path and presses Validate and OK.
        javax.swing.SwingUtilities.invokeLater(() -> project.handleCommand(Project2.IMPORT_POINTS));
        Thread.sleep(1500);
        ImportTest.setPath(Files.writeString(csv, lines).toFile());
        Thread.sleep(1000);
        ImportTest.press("Validate");
        Thread.sleep(2000);
        ImportTest.press("OK");
        java.lang.reflect.Field field = Condition.class.getDeclaredField("modelGroup"); // the root keeps its children to itself
        field.setAccessible(true);
        // This is the node under which `clouds` counts the points.
        org.jogamp.java3d.Node models = (org.jogamp.java3d.Node) field.get(canvas);
        javax.swing.SwingUtilities.invokeAndWait(() -> canvas.placeCamera(new org.jogamp.vecmath.Point3d(3, 4, 6), new org.jogamp.vecmath.Point3d()));
        Thread.sleep(1000);
        System.out.println("clouds drawn " + clouds(models));
        if (System.getProperty("shot") != null)
            javax.imageio.ImageIO.write(new java.awt.Robot().createScreenCapture(project.getWindow().getBounds()), "png",
                    Path.of(System.getProperty("shot")).toFile());
        // Turning off the 3D flag of point S0 must leave a cloud of 299 points.
        ClassInfo first = BodyItem.collectItems(project.getModel()).stream().filter(item -> item.getName().equals("S0")).findFirst().orElseThrow();
        javax.swing.SwingUtilities.invokeAndWait(() -> first.setFlag(LayerFlag.DRAWN_IN_3D, false, true));
        Thread.sleep(1000);
        System.out.println("clouds drawn " + clouds(models));
        System.exit(0);
    }

    /** @return the numbers of points of the point clouds under the node */
    private static List<Integer> clouds(org.jogamp.java3d.Node node) {
        // A PointCloudNode adds its count and is not searched further, and a Group is searched
        // through every child. Any other node adds nothing.
        List<Integer> counts = new ArrayList<>();
        if (node instanceof PointCloudNode cloud)
            counts.add(cloud.getPointCount());
        else if (node instanceof org.jogamp.java3d.Group group)
            group.getAllChildren().forEachRemaining(child -> counts.addAll(clouds(child)));
        return counts;
    }

    @TempDir
    Path home;

    @Test
    void thePointsReadFromAPointListAreDrawnAsOneCloudInThe3DView() throws Exception {
        // The extra "cloud" argument selects the CSV scenario.
        String output = ProgramRun.run(home, FittingTest.class, home.resolve("site").toString(), "cloud");
        assertTrue(output.contains("clouds drawn [300]\n") && output.contains("clouds drawn [299]\n"), output);
    }

    @Test
    void theSphereToolOfThePaletteFitsASphereToThePointsPickedInTheView() throws Exception {
        // With no job argument, the child runs the sphere-tool scenario.
        String output = ProgramRun.run(home, FittingTest.class, home.resolve("site").toString());
        // The pattern reads the centre coordinates and the radius from the printed line, allowing
        // a sign, decimals and an exponent.
        java.util.regex.Matcher fit = java.util.regex.Pattern.compile("sphere at \\(([-0-9.E]+), ([-0-9.E]+), ([-0-9.E]+)\\) radius ([-0-9.E]+)").matcher(output);
        assertTrue(fit.find(), output);
        // the tool keeps its refit to the model's points, not the rough sphere through the picks
        assertEquals(2.5, Double.parseDouble(fit.group(1)), 1e-3, output);
        assertEquals(1.5, Double.parseDouble(fit.group(2)), 1e-3, output);
        assertEquals(-1.2, Double.parseDouble(fit.group(3)), 1e-3, output);
        assertEquals(0.7, Double.parseDouble(fit.group(4)), 1e-3, output);
        // After "Show only", the fitted sphere must be the only item drawn in 3D.
        assertTrue(output.contains("drawn in 3D [Sphere]"), output);
    }

    @Test
    void theVolumeOfAScaledSphereIsThatOfTheRadiusItShows() {
        // The transform scales by 2 while the size set is 1.0. The expected volume is 4π/3, the
        // volume for radius 1, not 32π/3 for the scaled radius of 2.
        Sphere2 sphere = new Sphere2();
        geometry.Transform scaled = new geometry.Transform();
        scaled.setIdentity();
        scaled.setScale(2);
        sphere.setTransform(scaled);
        sphere.setSize(1.0, false);
        assertEquals(4 * Math.PI / 3, ((Quantity<?>) sphere.getSourceValue(SphereSource.VOLUME)).valueIn(VolumeUnit.PIVOT), 1e-4);
    }

    @Test
    void theSphereFitsRunFindsTheCentreAndRadiusOfItsSyntheticCloud() throws Exception {
        // SphereFit's own `main` is run. Its output must give a centre x of about 100, a radius of
        // about 1 and an error near 5.7E-4, both for the solve and for a start at a surface point.
        String output = ProgramRun.run(home, SphereFit.class);
        assertTrue(output.matches("(?s).*Sphere solve: centre \\(99\\.9999\\d*, [-0-9.E]+, [-0-9.E]+\\), radius 1\\.0000\\d*, error 5\\.7\\d*E-4.*"), output);
        assertTrue(output.matches("(?s).*start sphere at a surface point:\ncentre 99\\.9999\\d*, [-0-9.E]+, [-0-9.E]+, radius 1\\.0000\\d*.*"), output);
    }

    @Test
    void aPlaneFitTakesTheNormalOfItsPointsAndAQuadraticFitTheCoefficientsOfItsCurve() {
        // The 100 grid points lie exactly on z = 0.5x + 0.2y + 1, so the smallest eigenvalue must
        // be 0.
        List<Point3> points = new ArrayList<>();
        for (int i = 0; i < 10; i++)
            for (int j = 0; j < 10; j++)
                points.add(new Point3(i, j, 0.5 * i + 0.2 * j + 1));
        FitResult plane = PointCloudFitter.fitPlane(points, null);
        Vector3 normal = plane.axes[plane.minIndex];
        Vector3 expected = new Vector3(-0.5, -0.2, 1);
        expected.normalize();
        // The fitted normal may point either way, so the test compares the absolute value of its
        // dot product with the expected unit normal against 1.
        assertEquals(1, Math.abs(normal.dot(expected)), 1e-9);
        assertEquals(0, plane.eigenvalues[plane.minIndex], 1e-9);

        // The curve is y = 2x² − 3x + 1 sampled at x = −5…5, 11 points. Levenberg–Marquardt starts
        // from zeros with unit weights and must return {2, −3, 1}.
        DataPointFunction curve = new DataPointFunction();
        for (int x = -5; x <= 5; x++)
            curve.addPoint(x, 2.0 * x * x - 3.0 * x + 1.0);
        PointVectorValuePair fit = new LevenbergMarquardtOptimizer().optimize(100, curve, curve.getYValues(), ones(11),
                new double[] {0, 0, 0});
        assertArrayEquals(new double[] {2, -3, 1}, fit.getPoint(), 1e-6);
    }

    @Test
    void theDeviationGridOfAPlaneFitColoursEachPointByItsDistanceFromThePlane() {
        List<Point3> cloud = new ArrayList<>();
        List<Element2> elements = new ArrayList<>();
        // The points form an 11×5 grid on z = 0, with only the point (7, 2) raised by 0.5.
        for (int i = 0; i <= 10; i++)
            for (int j = 0; j <= 4; j++) {
                cloud.add(new Point3(i, j, i == 7 && j == 2 ? 0.5 : 0));
                elements.add(new PointRecord(i, j, cloud.get(cloud.size() - 1).z));
            }
        FitResult plane = PointCloudFitter.fitPlane(cloud, null);
        // `u` is the axis of largest spread. The three axis indexes sum to 3, so `3 − max − min`
        // is the remaining axis; for example max 0 and min 2 give 1.
        Vector3 u = plane.axes[plane.maxIndex], v = plane.axes[3 - plane.maxIndex - plane.minIndex];
        geometry.ImperialUnits[] corners = new geometry.ImperialUnits[3];
        // The corners are the centroid shifted by (−6, −3), (6, −3) and (6, 3) along `u` and `v`.
        // This triangle covers the 10×4 grid around its centroid near (5, 2).
        for (int k = 0; k < 3; k++) {
            Point3 corner = new Point3(plane.centroid);
            corner.scaleAdd(k == 0 ? -6 : 6, u, corner);
            corner.scaleAdd(k == 2 ? 3 : -3, v, corner);
            corners[k] = new geometry.ImperialUnits(corner);
        }
        TriangleMesh area = new TriangleMesh(corners[0], corners[1], corners[2]);
        // The grid cell is 0.25 wide, and the image maps distances from 0 to 0.5 onto its colours.
        DistanceGrid grid = new DistanceGrid(elements, area, null, 0.25f);
        java.awt.image.BufferedImage image = grid.toImage(0, 0.5);
        // A point is converted into the area's local frame and rounded to a cell. Its grid value
        // must equal its distance from the fitted plane, and the image row is flipped because
        // image rows count downwards.
        java.util.function.ToIntFunction<Point3> pixel = p -> {
            Point3 local = new Point3(area.bounds().toLocal(p));
            int column = (int) Math.round((local.x - area.minX()) / 0.25), row = (int) Math.round((local.y - area.minY()) / 0.25);
            assertEquals(Math.abs(plane.axes[plane.minIndex].dot(new Vector3(p.x - plane.centroid.x, p.y - plane.centroid.y,
                    p.z - plane.centroid.z))), grid.getValue(row * grid.getWidth() + column), 1e-4);
            return image.getRGB(column, grid.getHeight() - 1 - row) & 0xFFFFFF;
        };
        assertEquals(0xFF0000, pixel.applyAsInt(new Point3(7, 2, 0.5)) & 0xFFF000, "the raised point is red");
        assertEquals(0xFFF000, pixel.applyAsInt(new Point3(1, 1, 0)) & 0xFFF000, "a point on the plane is yellow");
        // Pixel (1, 1) is used as a cell that no point falls into.
        assertEquals(0x787878, image.getRGB(1, 1) & 0xFFFFFF, "a cell without a point is grey");
        // one of the points accumulated once more leaves each cell as it was
        float[] once = new float[grid.getWidth() * grid.getHeight()], twice = new float[once.length];
        for (int i = 0; i < once.length; i++)
            once[i] = grid.getValue(i);
        // The first element is accumulated again into the same grid.
        grid.accumulateDistances(List.of(elements.get(0)), area, null);
        for (int i = 0; i < once.length; i++)
            twice[i] = grid.getValue(i);
        assertArrayEquals(once, twice, 1e-5f);
    }

    @Test
    void aCandidateFaceOfNoGroupYetIsFoundInASet() {
        // A face with no vertices belongs to no group yet.
        Face face = new Face(new float[0], new int[0]);
        // The set lookup needs two equal candidates to agree in both equals and hashCode.
        assertTrue(new java.util.HashSet<>(List.of(new Candidate2(face, 0.5))).contains(new Candidate2(face, 0.5)));
    }

    @Test
    void theIndexerAsksAgainForAWrongPathAndIndexesBothFilesIntoANewFolder() throws Exception {
        // a.pts starts with its count of 500, followed by "x y 0 100" lines. b.xyz has 300
        // comma-separated lines. Together that makes the 800 points expected.
        StringBuilder a = new StringBuilder("500\n"), b = new StringBuilder();
        for (int i = 0; i < 500; i++)
            a.append(i % 10 * 0.1).append(' ').append(i / 10 * 0.1).append(" 0 100\n");
        for (int i = 0; i < 300; i++)
            b.append(i % 10 * 0.1).append(',').append(i / 10 * 0.1).append(",1\n");
        Files.writeString(home.resolve("a.pts"), a);
        Files.writeString(home.resolve("b.xyz"), b);
        Path list = Files.writeString(home.resolve("list.txt"), "a.pts\nb.xyz\n");
        // The indexer runs as its own Java process with this class path and the home property, in
        // the home folder, with its error output merged into standard output.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                System.getProperty("java.class.path"), "-D" + AppContext.HOME_PROPERTY + "=" + home, PointCloudIndexer.class.getName())
                .directory(home.toFile()).redirectErrorStream(true).start();
        // The answers are, in order: a missing list file, which must be refused and asked for
        // again; the real list; the index folder; and an empty line.
        process.getOutputStream().write((home.resolve("nosuch.txt") + "\n" + list + "\n" + home.resolve("index") + "\n\n").getBytes());
        // Closing standard input ends the answers, so the indexer cannot wait for more.
        process.getOutputStream().close();
        // This read returns once the process closes its output. `waitFor` then bounds the whole
        // run to 90 s.
        String output = new String(process.getInputStream().readAllBytes());
        assertTrue(process.waitFor(90, java.util.concurrent.TimeUnit.SECONDS), output);
        assertTrue(output.contains("800 points indexed"), output);
        assertTrue(Files.size(home.resolve("index/index.idx")) > 0 && Files.exists(home.resolve("index/paths.txt")), output);
        assertTrue(output.contains("That file does not exist.\nPath of the text file that lists the point files:"), output);
        // The indexing time in seconds and the total time in whole seconds are parsed from the
        // output. The total must be no less than the indexing time truncated to whole seconds.
        double indexing = Double.parseDouble(output.replaceAll("(?s).*Indexed in ([0-9.]+) s.*", "$1"));
        int total = Integer.parseInt(output.replaceAll("(?s).*Total time: +(\\d+) second.*", "$1"));
        assertTrue(total >= (int) indexing, "the whole run takes no less than its indexing: " + output);
    }

    private static double[] ones(int n) {
        // Every sample of the curve fit gets the same weight of 1.
        double[] weights = new double[n];
        java.util.Arrays.fill(weights, 1);
        return weights;
    }
}
