package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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

    /** A leaf cell of a cloud's octree holding its points. */
    static class Cell extends Face implements Model.Node {
        Cell(float[] coords, int[] ids) {
            super(coords, ids);
        }

        public int getDepth() {
            return 0;
        }

        public List<? extends Model.Node> getChildren() {
            return List.of();
        }
    }

    /** @return the points of a pipe of radius 0.1 along x from 0 to 2, its axis through y 0, z 1 */
    static Model pipe() {
        List<float[]> points = new ArrayList<>();
        Random random = new Random(1);
        for (double x = 0; x <= 2; x += 0.01)
            for (int k = 0; k < 60; k++) {
                double a = 2 * Math.PI * k / 60, r = 0.1 + (random.nextDouble() - 0.5) * 0.002;
                points.add(new float[] {(float) x, (float) (r * Math.cos(a)), (float) (1 + r * Math.sin(a))});
            }
        float[] coords = new float[3 * points.size()];
        int[] ids = new int[points.size()];
        for (int i = 0; i < points.size(); i++) {
            System.arraycopy(points.get(i), 0, coords, 3 * i, 3);
            ids[i] = i;
        }
        return new Model(null, "cloud", new Cell(coords, ids), 4.0);
    }

    @TempDir
    Path home;

    @Test
    void theCylinderFitsRunFindsTheRadiusOfEachCylinderItGenerated() throws Exception {
        String output = ProgramRun.run(home, ShapeFitter.class);
        Matcher made = Pattern.compile("Cylinder from \\(([-0-9.]+), ([-0-9.]+), 0\\.0\\) to .*radius ([0-9.]+)").matcher(output);
        int count = 0;
        while (made.find()) {
            Matcher fit = Pattern.compile("Cylinder start \\(-?" + made.group(1).replace(".0", "") + ", -?"
                    + made.group(2).replace(".0", "") + ", 0\\) - end .* radius ([0-9.]+)").matcher(output);
            assertTrue(fit.find(), output);
            assertEquals(Double.parseDouble(made.group(3)), Double.parseDouble(fit.group(1)), 0.002, output);
            count++;
        }
        assertEquals(16, count, output);
    }

    @Test
    void thePipeDetectionAskedForALineGivesALineOfThePipesDiameterAlongItsAxis() {
        new App();
        List<Element2> points = new ArrayList<>();
        Random random = new Random(5);
        for (double x = 0; x <= 2; x += 0.005)
            for (int k = 0; k < 126; k++) {
                double a = 2 * Math.PI * k / 126, r = 0.1 + 0.0005 * random.nextGaussian();
                points.add(new PointRecord(x, r * Math.cos(a), 1 + r * Math.sin(a)));
            }
        DetectionJob job = new DetectionJob();
        job.sources = points;
        job.seed = new Position2(0.8, 0.1, 1);
        job.options = "-status -polygon -select";
        ShapeFitter.runDetection(job, 3, new java.util.HashMap<>(), 0);
        Polygon line = (Polygon) AppContext2.getCurrentLayer();
        assertEquals(0.2, line.getSize(false), 0.01);
        for (Point3f p : line.getPoints(false)) {
            assertEquals(0, p.y, 0.01);
            assertEquals(1, p.z, 0.01);
        }
    }

    @Test
    void theMergeJoinsTwoLinesThatContinueOneAnotherAndLeavesALineApart() {
        new App().addHandler(EventType.CREATE_ITEM, item -> null);
        Polygon first = new Polygon("A", List.of(new Point3f(0, 0, 0), new Point3f(1, 0, 0), new Point3f(3, 0, 0)), false, 0.05f);
        Polygon second = new Polygon("B", List.of(new Point3f(3.5f, 0, 0), new Point3f(5, 0, 0)), false, 0.07f);
        Polygon apart = new Polygon("C", List.of(new Point3f(0, 10, 0), new Point3f(0, 12, 0)), false, 0.05f);
        new PolygonMergeTask(null, new ArrayList<>(List.of(first, second, apart))).doInBackground();
        assertEquals(List.of(new Point3f(0, 0, 0), new Point3f(5, 0, 0)), first.getPoints(false));
        assertEquals(List.of(new Point3f(0, 10, 0), new Point3f(0, 12, 0)), apart.getPoints(false));
    }

    @Test
    void theOutlineExtrusionFollowsAPipeAndTheExtrusionExtendsALineOnItAlongItsAxis() throws Exception {
        new App();
        Model model = pipe();
        Context scene = new Context(model);
        App2.setContext(scene);
        BodyItem found = new BodyItem(null, "found");
        Vector3 x = new Vector3(1, 0, 0), y = new Vector3(0, 1, 0), z = new Vector3(0, 0, 1), size = new Vector3(0.5, 0.5, 0.1);
        new OutlineExtrusionTask(null, model, new ModelFitter(), 1, 0, 0, new Vector3[] {x, x, x}, new int[] {1, 0, 0},
                new Point3[] {new Point3(0.2, 0, 1), new Point3(), new Point3()}, 0.5, new Vector3[] {y, y, y},
                new Vector3[] {z, z, z}, new Vector3[] {size, size, size}, scene, new String[] {"P", "Q", "R"},
                home, 0.01, 0.05, 0.01, 0.0, 6, found).doInBackground();
        List<Polygon> lines = new ArrayList<>();
        found.forEachItem(item -> lines.add((Polygon) item));
        assertEquals(1, lines.size());
        for (Point3f p : lines.get(0).getPoints(false)) {
            assertEquals(0, p.y, 1e-3);
            assertEquals(1, p.z, 1e-3);
        }
        assertEquals(0.2, lines.get(0).getSize(false), 0.01);
        assertTrue(lines.get(0).getLength(false) > 1);

        Polygon middle = new Polygon("M", List.of(new Point3f(0.8f, 0, 1), new Point3f(1.2f, 0, 1)), false, 0.1f);
        BodyItem selection = new BodyItem(null, "selection");
        selection.add(middle);
        EntryData entry = new EntryData(null);
        entry.setBody(selection);
        selection.setEntry(entry);
        new ExtrusionTask(null, model, scene, selection).doInBackground();
        List<Point3f> extruded = new ArrayList<>();
        for (EntryData level : entry.getChildren())
            if (level.getBody() != null)
                level.getBody().forEachItem(item -> extruded.addAll(((Polygon) item).getPoints(false)));
        assertTrue(extruded.stream().anyMatch(p -> p.x < 0.7) && extruded.stream().anyMatch(p -> p.x > 1.3), extruded.toString());
        extruded.forEach(p -> assertEquals(1, p.z, 0.01));
    }

    @Test
    void theRouteDetectorFitsThePlaneOfItsPoints() {
        List<Element2> points = new ArrayList<>();
        Random random = new Random(3);
        for (int i = 0; i < 400; i++) {
            double px = random.nextDouble() * 4, py = random.nextDouble() * 4;
            points.add(new PointRecord(px, py, 0.3 * px - 0.2 * py + 2 + 0.001 * random.nextGaussian()));
        }
        BaseDetector detector = RouteDetector.create(new Position2(1, 1, 2.1), new Vector3(0.1, 0, 1), points, null);
        double[] p = detector.getParameters();
        double[] normal = Projection.direction(p[0], p[1]);
        double length = Math.sqrt(0.09 + 0.04 + 1);
        assertEquals(-0.3 / length, normal[0], 1e-3);
        assertEquals(0.2 / length, normal[1], 1e-3);
        assertEquals(1 / length, normal[2], 1e-3);
        assertEquals(2 / length, p[2], 1e-3);
    }
}
