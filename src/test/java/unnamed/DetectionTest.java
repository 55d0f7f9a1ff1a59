/*
 * Tests the shape detections three ways: two tests run this class's main in a child process
 * through ProgramRun.run, where it drives the main window's 3D view by right-click menu over scans
 * built here; one runs ShapeFitter's own main and matches each cylinder it generates with the one
 * it fits; the rest call the detection, merge, extrusion and route code directly on point sets
 * made here. The child prints one line per added item as "group: item class ...", which the tests
 * match with regular expressions. Fixed random seeds make every run build the same points.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jogamp.vecmath.Point3f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import geometry.Point3;
import geometry.Position2;
import geometry.Vector3;

/**
 * The cylinder fit's own run, and the shape detection tasks on clouds and lines made here.
 */
class DetectionTest {

    /** @return the points of a pipe of radius 0.1 along x from 0 to 2, its axis through y 0, z 1 */
    static Model pipe() {
        List<float[]> points = new ArrayList<>();
        // Seed 1 makes the cloud the same on every run.
        Random random = new Random(1);
        for (double x = 0; x <= 2; x += 0.01)
            for (int k = 0; k < 60; k++) {
                // The radius jitter of (nextDouble - 0.5) * 0.002 keeps every point between radius
                // 0.099 and 0.101.
                double a = 2 * Math.PI * k / 60, r = 0.1 + (random.nextDouble() - 0.5) * 0.002;
                points.add(new float[] {(float) x, (float) (r * Math.cos(a)), (float) (1 + r * Math.sin(a))});
            }
        // The points are flattened as x, y, z triples, point i at coords[3i..3i+2], and the ids
        // are simply 0 to n-1.
        float[] coords = new float[3 * points.size()];
        int[] ids = new int[points.size()];
        for (int i = 0; i < points.size(); i++) {
            System.arraycopy(points.get(i), 0, coords, 3 * i, 3);
            ids[i] = i;
        }
        return new Model(null, "cloud", new Model.Cell(coords, ids, 0, -1, -1, -1, 4), 4.0);
    }

    /**
     * Child process: opens the main window on the project {@code args[0]} with a scan of a pipe along x (radius 0.1, axis
     * at y 0, z 1) over a floor at z 0 and a pile of plates; runs detections from the 3D view's right-click menu over the
     * pipe and over the floor, then, with the group of the outline found picked, extends and merges its lines; prints what
     * each added.
     */
    public static void main(String[] args) throws Exception {
        App app = ProgramRun.open(Path.of(args[0]));
        Project2 project = app.getConfig();
        Condition canvas = project.getViewer3D().getCanvas();
        // A second argument (the floor test passes "floor") takes the CSV import path instead; its
        // file is written next to the project folder.
        if (args.length > 1) {
            floor(project, canvas, Path.of(args[0]).resolveSibling("floor.csv"));
            return;
        }
        BodyItem scan = new BodyItem(null, "Scan");
        for (int i = 0; i < 100; i++)
            for (int k = 0; k < 40; k++) {
                // Each of the 100 slices is 0.02 long in x, so they cover x 0 to 2; a runs over 40
                // steps of pi/20, a full turn, and each quad is the chord from angle a to b at
                // radius 0.1, e.g. k 0 runs from (y 0.1, z 1) to (y 0.1 cos(pi/20), z 1 + 0.1
                // sin(pi/20)).
                double x = 0.02 * i, a = Math.PI * k / 20, b = Math.PI * (k + 1) / 20;
                scan.add(quad(x, 0.1 * Math.cos(a), 1 + 0.1 * Math.sin(a), 0.02, 0.1 * Math.cos(b) - 0.1 * Math.cos(a), 0.1 * Math.sin(b) - 0.1 * Math.sin(a), false));
            }
        for (int i = 0; i < 4875; i++) // the floor 3 by 1.8, and a pile of 15 plates 0.5 across, 0.05 apart, at (2.5, 0.5, 2)
            scan.add(i < 3375 ? quad(0.04 * (i / 45), 0.04 * (i % 45) - 1, 0, 0.04, 0.04, 0, true)
                    : quad(2.5 + 0.05 * (i % 10), 0.5 + 0.05 * (i / 10 % 10), 2 + 0.05 * (i / 100 - 33), 0.05, 0.05, 0, true));
        // invokeAndWait does the model and camera changes on the event thread and returns only
        // when they are done; the camera at (1, -3, 2.5) looks at (1, 0, 0.6), so both the pipe
        // and the floor are in view.
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            project.setBottomPanelVisible(false);
            project.getModel().add(scan);
            project.getModel().refreshDisplay();
            canvas.placeCamera(new org.jogamp.vecmath.Point3d(1, -3, 2.5), new org.jogamp.vecmath.Point3d(1, 0, 0.6));
        });
        Thread.sleep(3000);
        // Each row gives the world point to right-click and the menu entry to choose there; (1.5,
        // 0.6, 0) and (1.2, 0.5, 0) lie on the floor and (0.7, -0.1, 1) on the pipe's side. The
        // order matters: the outline extrusion makes the Outlines group that the extend and merge
        // steps use.
        for (String[] use : new String[][] {{"1.5", "0.6", "0", "Detect a route here"}, {"1.5", "0.6", "0", "Find network positions"},
                {"0.7", "-0.1", "1", "Extrude outlines here"}, {"1.5", "0.6", "0", "Extend the lines of Outlines"},
                {"1.2", "0.5", "0", "Merge the lines of Outlines"}, {"0.7", "-0.1", "1", "Generate member sets here"}}) {
            if (use[3].startsWith("Extend")) // the group of the outline found picked, as the group browser does
                javax.swing.SwingUtilities.invokeAndWait(() -> project.getModel().forEachChild(group -> {
                    if (group.getName().equals("Outlines"))
                        project.select(group);
                }));
            // An empty task run with invokeAndWait returns only after every event queued before it
            // has run.
            javax.swing.SwingUtilities.invokeAndWait(() -> { }); // the model drawn again
            Thread.sleep(1000);
            // BUTTON3 makes this a right click, which opens the view's menu at that point.
            Viewer3DTest.click(canvas, Double.parseDouble(use[0]), Double.parseDouble(use[1]), Double.parseDouble(use[2]), java.awt.event.InputEvent.BUTTON3_DOWN_MASK);
            javax.swing.JMenuItem entry = null;
            // Up to 100 polls 100 ms apart, about ten seconds, wait for the popup to show the
            // entry and enable it; menu[0] is the root of the selected menu path, searched for an
            // item with exactly the entry's text.
            for (int i = 0; i < 100 && (entry == null || !entry.isEnabled()); i++) {
                Thread.sleep(100);
                javax.swing.MenuElement[] menu = javax.swing.MenuSelectionManager.defaultManager().getSelectedPath();
                entry = menu.length == 0 ? null : ProgramRun.find((java.awt.Container) menu[0], javax.swing.JMenuItem.class, item -> item.getText().equals(use[3]));
            }
            // The screenshot, when the shot property names a file, is taken only at the merge
            // step, with its menu still open.
            if (System.getProperty("shot") != null && use[3].startsWith("Merge"))
                javax.imageio.ImageIO.write(new java.awt.Robot().createScreenCapture(project.getWindow().getBounds()), "png", Path.of(System.getProperty("shot")).toFile());
            // A missing or disabled entry ends the child with status 1 and leaves out the item
            // lines the tests look for.
            if (entry == null || !entry.isEnabled()) {
                System.out.println(use[3] + " not offered");
                System.exit(1);
            }
            // The entry is copied into an effectively final variable so the lambda can use it.
            javax.swing.JMenuItem chosen = entry;
            javax.swing.SwingUtilities.invokeAndWait(() -> {
                chosen.doClick();
                javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath(); // the menu closed
            });
            // The next step starts only after no thread named "Detection" is left.
            while (Thread.getAllStackTraces().keySet().stream().anyMatch(thread -> thread.getName().equals("Detection")))
                Thread.sleep(200);
        }
        // Every item whose parent is not the scan is printed; a Polygon adds its points and its
        // size, any other item its point count, which is what the tests' patterns read.
        for (ClassInfo item : BodyItem.collectItems(project.getModel()))
            if (item.getParent() != scan)
                System.out.println(item.getParent().getName() + ": " + item.getName() + " " + item.getClass().getSimpleName() + " "
                        + (item instanceof Polygon line ? line.getPoints(false) + " " + line.getSize(false) : item.getPoints(false).size()));
        System.exit(0);
    }

    /**
     * Child process: reads the points of a floor at z 0 (3 by 1.8, 0.04 apart) through Tools > Import points (CSV), right
     * clicks on one of them in the 3D view and detects a route there from the menu, all by the mouse; prints what it added.
     */
    private static void floor(Project2 project, Condition canvas, Path csv) throws Exception {
        // The header's Group column puts every point in the group "Floor", which the listing at
        // the end leaves out.
        StringBuilder lines = new StringBuilder("Name,Group,X,Y,Z,Notes,Link,Description\n");
        // The same 75 by 45 grid as main's floor, as single points at x 0.04 * (i / 45), y 0.04 *
        // (i % 45) - 1, z 0.
        for (int i = 0; i < 3375; i++)
            lines.append("F").append(i).append(",Floor,").append(0.04 * (i / 45)).append(',').append(0.04 * (i % 45) - 1).append(",0,,,\n");
        Files.writeString(csv, lines);
        int left = java.awt.event.InputEvent.BUTTON1_DOWN_MASK;
        ProgramRun.menu(project.getWindow(), "Tools", "Import points (CSV)...");
        javax.swing.JTextField field = ProgramRun.showing(javax.swing.JTextField.class, javax.swing.JTextField::isEditable);
        ProgramRun.placed(javax.swing.SwingUtilities.getWindowAncestor(field));
        ProgramRun.click(field, left);
        ProgramRun.paste(csv.toString());
        ProgramRun.click(ProgramRun.showing(javax.swing.JButton.class, b -> "Validate".equals(b.getText())), left);
        javax.swing.JButton ok = ProgramRun.showing(javax.swing.JButton.class, b -> "OK".equals(b.getText()));
        ProgramRun.placed(javax.swing.SwingUtilities.getWindowAncestor(ok));
        ProgramRun.click(ok, left);
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            project.setBottomPanelVisible(false);
            canvas.placeCamera(new org.jogamp.vecmath.Point3d(1, -3, 2.5), new org.jogamp.vecmath.Point3d(1, 0, 0.6));
        });
        Thread.sleep(2000);
        // The click is on grid point column 38, row 40: (1.52, 0.6, 0).
        Viewer3DTest.click(canvas, 0.04 * 38, 0.04 * 40 - 1, 0, java.awt.event.InputEvent.BUTTON3_DOWN_MASK);
        javax.swing.JMenuItem detect = ProgramRun.showing(javax.swing.JMenuItem.class, item -> "Detect a route here".equals(item.getText()));
        // Printing the entry's state before clicking lets the test tell an entry not offered from
        // a detection that found nothing.
        System.out.println("offered " + detect.isEnabled());
        if (System.getProperty("shot") != null)
            javax.imageio.ImageIO.write(new java.awt.Robot().createScreenCapture(project.getWindow().getBounds()), "png", Path.of(System.getProperty("shot")).toFile());
        ProgramRun.click(detect, left);
        // The half-second pause comes before the check for Detection threads, which would pass at
        // once if made before such a thread exists.
        Thread.sleep(500);
        while (Thread.getAllStackTraces().keySet().stream().anyMatch(thread -> thread.getName().equals("Detection")))
            Thread.sleep(200);
        for (ClassInfo item : BodyItem.collectItems(project.getModel()))
            if (!item.getParent().getName().equals("Floor"))
                System.out.println(item.getParent().getName() + ": " + item.getName() + " " + item.getClass().getSimpleName());
        System.exit(0);
    }

    /**
     * A flat quad spans dx by dy in the plane z; otherwise the far edge is moved by both dy and
     * dz, which makes main's tilted pipe strips.
     */
    private static Polygon quad(double x, double y, double z, double dx, double dy, double dz, boolean flat) {
        List<Point3f> corners = new ArrayList<>();
        for (double[] c : flat ? new double[][] {{0, 0, 0}, {dx, 0, 0}, {dx, dy, 0}, {0, dy, 0}} : new double[][] {{0, 0, 0}, {dx, 0, 0}, {dx, dy, dz}, {0, dy, dz}})
            corners.add(new Point3f((float) (x + c[0]), (float) (y + c[1]), (float) (z + c[2])));
        return new Polygon("face", corners, true, 0f);
    }

    /**
     * JUnit gives each test its own empty folder; the tests use its "site" folder as the project.
     */
    @TempDir
    Path home;

    @Test
    void theDetectionsOfThe3DViewsMenuAddWhatTheyFindToTheModel() throws Exception {
        String output = ProgramRun.run(home, DetectionTest.class, home.resolve("site").toString());
        // The route comes from the floor and the member set X1 from the pipe.
        assertTrue(output.contains("Route 1: Route 1 Polygon") && output.contains("Members: X1 CylinderShape"), output);
        assertTrue(output.matches("(?s).*\nItem\\d+: Item\\d+ TreeItem.*"), output);
        // the outline follows the pipe from the point clicked; extended back along it and merged, one line runs its whole length
        assertTrue(output.matches("(?s).*Outlines: Outline 1\\.1 Polygon \\[\\(0\\.70[^)]*, 1\\.0\\).*\\] 0\\.2000.*"), output);
        // The extrusion of the outline runs from about x 0 to x 1.9 on the axis at z 1, with size
        // 0.2, the pipe's diameter.
        assertTrue(output.matches("(?s).*Extrusions: Outline 1\\.1 extrusion 1 Polygon \\[\\(-0\\.0[^)]*, 1\\.0\\), \\(1\\.9[^)]*, 1\\.0\\)\\] 0\\.2000.*"), output);
    }

    @Test
    void aRouteIsDetectedFromARightClickOnThePointsOfAFloorReadFromACsvFile() throws Exception {
        String output = ProgramRun.run(home, DetectionTest.class, home.resolve("site").toString(), "floor");
        assertTrue(output.contains("offered true") && output.contains("Route 1: Route 1 Polygon"), output);
    }

    @Test
    void theCylinderFitsRunFindsTheRadiusOfEachCylinderItGenerated() throws Exception {
        String output = ProgramRun.run(home, ShapeFitter.class);
        // Groups 1 and 2 take the start's x and y of each generated cylinder, whose start z is 0,
        // and group 3 its radius.
        Matcher made = Pattern.compile("Cylinder from \\(([-0-9.]+), ([-0-9.]+), 0\\.0\\) to .*radius ([0-9.]+)").matcher(output);
        int count = 0;
        while (made.find()) {
            // For a start "(3.0, 2.0, 0.0)" the replace turns the coordinates into 3 and 2, so the
            // fitted line looked for begins "Cylinder start (3, 2, 0)", a minus allowed before
            // each.
            Matcher fit = Pattern.compile("Cylinder start \\(-?" + made.group(1).replace(".0", "") + ", -?"
                    + made.group(2).replace(".0", "") + ", 0\\) - end .* radius ([0-9.]+)").matcher(output);
            assertTrue(fit.find(), output);
            // The fitted radius must be within 0.002 of the generated one.
            assertEquals(Double.parseDouble(made.group(3)), Double.parseDouble(fit.group(1)), 0.002, output);
            count++;
        }
        // Exactly 16 generated cylinders must each find their fit.
        assertEquals(16, count, output);
    }

    @Test
    void thePipeDetectionAskedForALineGivesALineOfThePipesDiameterAlongItsAxis() {
        new App();
        List<Element2> points = new ArrayList<>();
        Random random = new Random(5);
        // About 400 rings 0.005 apart, each of 126 points at radius 0.1 with Gaussian noise of
        // 0.0005.
        for (double x = 0; x <= 2; x += 0.005)
            for (int k = 0; k < 126; k++) {
                double a = 2 * Math.PI * k / 126, r = 0.1 + 0.0005 * random.nextGaussian();
                points.add(new PointRecord(x, r * Math.cos(a), 1 + r * Math.sin(a)));
            }
        DetectionJob job = new DetectionJob();
        job.sources = points;
        // The seed (0.8, 0.1, 1) lies on the pipe's surface, at y 0.1 beside the axis.
        job.seed = new Position2(0.8, 0.1, 1);
        job.options = "-status -polygon -select";
        ShapeFitter.runDetection(job, 3, new java.util.HashMap<>(), 0);
        // The detection leaves the line it made as the current layer, where the test picks it up.
        Polygon line = (Polygon) AppContext2.getCurrentLayer();
        // A size of 0.2 is the pipe's diameter, and every point must sit on the axis at y 0, z 1.
        assertEquals(0.2, line.getSize(false), 0.01);
        for (Point3f p : line.getPoints(false)) {
            assertEquals(0, p.y, 0.01);
            assertEquals(1, p.z, 0.01);
        }
    }

    @Test
    void theMergeJoinsTwoLinesThatContinueOneAnotherAndLeavesALineApart() {
        new App().addHandler(EventType.CREATE_ITEM, item -> null);
        // The first line ends at x 3 and the second starts at x 3.5 along the same direction,
        // though their sizes differ; the third lies 10 away across x.
        Polygon first = new Polygon("A", List.of(new Point3f(0, 0, 0), new Point3f(1, 0, 0), new Point3f(3, 0, 0)), false, 0.05f);
        Polygon second = new Polygon("B", List.of(new Point3f(3.5f, 0, 0), new Point3f(5, 0, 0)), false, 0.07f);
        Polygon apart = new Polygon("C", List.of(new Point3f(0, 10, 0), new Point3f(0, 12, 0)), false, 0.05f);
        new PolygonMergeTask(null, new ArrayList<>(List.of(first, second, apart))).doInBackground();
        // After the merge the first line holds only the two far ends, 0 and 5, and the third is
        // unchanged.
        assertEquals(List.of(new Point3f(0, 0, 0), new Point3f(5, 0, 0)), first.getPoints(false));
        assertEquals(List.of(new Point3f(0, 10, 0), new Point3f(0, 12, 0)), apart.getPoints(false));
    }

    @Test
    void theOutlineExtrusionFollowsAPipeAndTheExtrusionExtendsALineOnItAlongItsAxis() throws Exception {
        new App();
        Model model = pipe();
        Context scene = new Context(model, Platform2.fromPath(home.resolve("site"), true)); // the extrusion's folder is the project's
        App2.setContext(scene);
        BodyItem found = new BodyItem(null, "found");
        Vector3 x = new Vector3(1, 0, 0), y = new Vector3(0, 1, 0), z = new Vector3(0, 0, 1), size = new Vector3(0.5, 0.5, 0.1);
        // The first of the three seed points, (0.2, 0, 1), lies on the pipe's axis.
        new OutlineExtrusionTask(null, model, new ModelFitter(), 1, 0, 0, new Vector3[] {x, x, x}, new int[] {1, 0, 0},
                new Point3[] {new Point3(0.2, 0, 1), new Point3(), new Point3()}, 0.5, new Vector3[] {y, y, y},
                new Vector3[] {z, z, z}, new Vector3[] {size, size, size}, scene, new String[] {"P", "Q", "R"},
                home, 0.01, 0.05, 0.01, 0.0, 6, found).doInBackground();
        List<Polygon> lines = new ArrayList<>();
        found.forEachItem(item -> lines.add((Polygon) item));
        // One line on the axis with the pipe's diameter, longer than 1, shows the extrusion
        // followed the pipe well beyond its start.
        assertEquals(1, lines.size());
        for (Point3f p : lines.get(0).getPoints(false)) {
            assertEquals(0, p.y, 1e-3);
            assertEquals(1, p.z, 1e-3);
        }
        assertEquals(0.2, lines.get(0).getSize(false), 0.01);
        assertTrue(lines.get(0).getLength(false) > 1);

        // A short line from x 0.8 to 1.2 on the axis, given as the selection the extrusion
        // extends.
        Polygon middle = new Polygon("M", List.of(new Point3f(0.8f, 0, 1), new Point3f(1.2f, 0, 1)), false, 0.1f);
        BodyItem selection = new BodyItem(null, "selection");
        selection.add(middle);
        // The entry and the selection are linked both ways; the extrusion's results are then read
        // from the entry's children.
        EntryData entry = new EntryData(null);
        entry.setBody(selection);
        selection.setEntry(entry);
        new ExtrusionTask(null, model, scene, selection).doInBackground();
        List<Point3f> extruded = new ArrayList<>();
        for (EntryData level : entry.getChildren())
            if (level.getBody() != null)
                level.getBody().forEachItem(item -> extruded.addAll(((Polygon) item).getPoints(false)));
        // The extruded points must reach past both ends of the short line, below x 0.7 and above
        // 1.3, and stay at z 1.
        assertTrue(extruded.stream().anyMatch(p -> p.x < 0.7) && extruded.stream().anyMatch(p -> p.x > 1.3), extruded.toString());
        extruded.forEach(p -> assertEquals(1, p.z, 0.01));
        // The extrusion must have written something to the project's extrusion folder.
        assertTrue(home.resolve("site/extrusion").toFile().list().length > 0);
    }

    @Test
    void theRouteDetectorFitsThePlaneOfItsPoints() {
        List<Element2> points = new ArrayList<>();
        Random random = new Random(3);
        // 400 points on the plane z = 0.3x - 0.2y + 2 over a 4 by 4 square, with noise of 0.001.
        for (int i = 0; i < 400; i++) {
            double px = random.nextDouble() * 4, py = random.nextDouble() * 4;
            points.add(new PointRecord(px, py, 0.3 * px - 0.2 * py + 2 + 0.001 * random.nextGaussian()));
        }
        // The seed (1, 1, 2.1) lies on that plane: 0.3 - 0.2 + 2 = 2.1.
        BaseDetector detector = RouteDetector.create(new Position2(1, 1, 2.1), new Vector3(0.1, 0, 1), points, null);
        double[] p = detector.getParameters();
        // The first two parameters are turned into the plane's unit normal by
        // Projection.direction.
        double[] normal = Projection.direction(p[0], p[1]);
        // The plane is -0.3x + 0.2y + z = 2, so the expected normal is (-0.3, 0.2, 1) divided by
        // sqrt(1.13), about 1.063, and the offset is 2 / 1.063, about 1.881.
        double length = Math.sqrt(0.09 + 0.04 + 1);
        assertEquals(-0.3 / length, normal[0], 1e-3);
        assertEquals(0.2 / length, normal[1], 1e-3);
        assertEquals(1 / length, normal[2], 1e-3);
        assertEquals(2 / length, p[2], 1e-3);
    }

    @Test
    void aRouteAskedForWithNoProgressToShowFailsWithoutACrash() {
        // no view of a running program: nothing shows the progress, the detection (of no points) fails
        assertEquals(null, RouteDetector.process(null, new Position2(1, 1, 2.1), new Vector3(0.1, 0, 1), null, 20, false, 0, null, null, null, 1));
    }
}
