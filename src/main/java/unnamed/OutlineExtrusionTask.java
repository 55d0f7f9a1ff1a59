package unnamed;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import geometry.Point3;
import geometry.Vector3;
import org.apache.logging.log4j.Logger;
import org.jogamp.vecmath.Tuple3d;

class OutlineExtrusionTask extends AbstractProgressTask {
    private final Model model;
    private final ModelFitter grid;
    private final int firstCount;
    private final int secondCount;
    private final int thirdCount;
    private final Vector3[] sources;
    private final int[] repeatCounts;
    private final Point3[] transforms;
    private final double spacing;
    private final Vector3[] startFrames;
    private final Vector3[] endFrames;
    private final Vector3[] scales;
    private final Context scene;
    private final String[] namePrefixes;
    private final Path outputDir;
    private final double tolerance1;
    private final double tolerance2;
    private final double tolerance3;
    private final double tolerance4;
    private final int resolution;
    private final BodyItem options;

    OutlineExtrusionTask(Lifecycle lifecycle, Model model, ModelFitter grid, int firstCount, int secondCount,
            int thirdCount, Vector3[] sources, int[] repeatCounts, Point3[] transforms, double spacing,
            Vector3[] startFrames, Vector3[] endFrames, Vector3[] scales, Context scene, String[] namePrefixes,
            Path outputDir, double tolerance1, double tolerance2, double tolerance3, double tolerance4,
            int resolution, BodyItem options) {
        super(lifecycle);
        this.model = model;
        this.grid = grid;
        this.firstCount = firstCount;
        this.secondCount = secondCount;
        this.thirdCount = thirdCount;
        this.sources = sources;
        this.repeatCounts = repeatCounts;
        this.transforms = transforms;
        this.spacing = spacing;
        this.startFrames = startFrames;
        this.endFrames = endFrames;
        this.scales = scales;
        this.scene = scene;
        this.namePrefixes = namePrefixes;
        this.outputDir = outputDir;
        this.tolerance1 = tolerance1;
        this.tolerance2 = tolerance2;
        this.tolerance3 = tolerance3;
        this.tolerance4 = tolerance4;
        this.resolution = resolution;
        this.options = options;
    }

    @Override
    public Integer doInBackground() {
        Registry2[] registries = BaseDetector.getRegistries();
        super.doInBackground();
        Lifecycle lifecycle = getLifecycle();
        Lifecycle.setStatus(lifecycle, Messages.format(OutlineExtrusionTask.messages[5], new Object[0]));
        if (lifecycle != null) {
            lifecycle.setEnabled(false);
        }
        setProgress(0);
        CollisionSpace space = new CollisionSpace(this.model, null, true, OutlineExtrusionTask.messages[6]);
        this.grid.prepare();
        final Logger logger = Log.logger;
        logger.debug(OutlineExtrusionTask.messages[8]);
        final boolean includeMidpoints = true;
        final List<Polygon> shapes = new ArrayList<>();
        final int totalCount = this.firstCount + this.secondCount + this.thirdCount;
        int processed = -1;
        for (int i = 0; i < 3; ++i) {
            logger.debug(OutlineExtrusionTask.messages[3] + (i + 1));
            final Vector3 axis = this.sources[i];
            logger.debug(OutlineExtrusionTask.messages[7] + this.repeatCounts[i] + OutlineExtrusionTask.messages[4]);
            // without registries the first step runs even when no repeats are set
            for (int j = 0; (registries == null && j == 0) || j < this.repeatCounts[i]; ++j) {
                ++processed;
                final int percent = (int) (100.0f * processed / totalCount);
                this.setProgress(percent);
                logger.debug(OutlineExtrusionTask.messages[1] + (j + 1));
                final Bounds bounds = new Bounds();
                final Tuple3d center = (Tuple3d) Geometry2.offset(transforms[i], axis, j * spacing);
                bounds.setOrigin(center);
                bounds.setAxes(startFrames[i], endFrames[i], false, false);
                final double scaleX = 0.6 * scales[i].x;
                final double scaleY = 0.6 * scales[i].y;
                final double scaleZ = 0.5 * scales[i].z;
                final Bounds2 shape2 = Bounds2.create(bounds, this.scene, scaleX, scaleY, scaleZ);
                space.add(shape2, this.scene, CollisionMode.ISOLATE, 0.0f);
                final List candidates = Intersector.intersect(space, this.scene, 2, null, 0, PointRecord::new, null);
                space.remove((BoundingBox) shape2);
                if (!CollectionUtils.isEmpty(candidates) || registries == null) {
                    final String name = this.namePrefixes[i] + (j + 1);
                    final Outline outline = Outline.scan(bounds, 2.0 * scaleX, 2.0 * scaleY, this.scene, candidates, Config.outlineMode, 0.0, 0.0, this.outputDir, name, true, null, this.tolerance1, this.tolerance2, this.tolerance3, this.tolerance4, Config.outputMode);
                    if (outline != null && !CollectionUtils.isEmpty(outline.hits)) {
                        int idx = 0;
                        for (final Object item : outline.hits) {
                            final Fragment fragment = (Fragment) item;
                            ++idx;
                            final Point3 origin = new Point3(fragment.getX(), fragment.getY(), fragment.getZ());
                            final Vector3 normal = fragment.getShape().getNormal();
                            final Map map = new HashMap<>();
                            final Polygon polygon = Extruder.extrude(origin, normal, fragment.shape, space, this.resolution, this.outputDir, OutlineExtrusionTask.messages[0] + (processed + 1) + "." + idx, map, includeMidpoints, this.options);
                            final Iterator entries = map.entrySet().iterator();
                            // without registries the first entry is read before checking for one
                            for (boolean first = registries == null; first || entries.hasNext(); first = false) {
                                final Face face = (Face) ((Map.Entry) entries.next()).getValue();
                                if (face != null) {
                                    face.release();
                                }
                            }
                            if (polygon != null) {
                                if (!includeMidpoints) {
                                    polygon.finish(this.options, "", true, true, false, true);
                                }
                                space.add(polygon.expand(1.2 * polygon.getSize(false)), this.scene, CollisionMode.EXCLUDE, 0.0f);
                                shapes.add(polygon);
                            }
                        }
                    }
                }
            }
        }
        logger.debug(OutlineExtrusionTask.messages[2]);
        this.setProgress(Math.min(100, 100));
        Lifecycle.finish(lifecycle);
        return null;
    }

    private static final String[] messages;

    static {
        // decodes the message table from two encoded blocks
        final String[] decoded = new String[9];
        int count = 0;
        String data = "\u00043/>l\u0018)k\u0005\u00182>\"%\u0016\u00043/>l\u0018)k##&w\u0003?\")5ra\u0019\".\u0005\n>2!%\u0006k5/7u\u0005";
        int chunkLength = 8;
        int key = 122;
        boolean secondBlock = false;
        int start = 0;
        while (true) {
            final char[] chars = data.substring(start, start + chunkLength).toCharArray();
            int k = 0;
            do {
                int mask;
                switch (k % 7) {
                    case 0:
                        mask = 49;
                        break;
                    case 1:
                        mask = 60;
                        break;
                    case 2:
                        mask = 33;
                        break;
                    case 3:
                        mask = 40;
                        break;
                    case 4:
                        mask = 127;
                        break;
                    case 5:
                        mask = 12;
                        break;
                    default:
                        mask = 54;
                        break;
                }
                chars[k] = (char) (chars[k] ^ (key ^ mask));
                k++;
            } while (k < chars.length);
            decoded[count++] = new String(chars).intern();
            start += chunkLength;
            if (start < data.length()) {
                chunkLength = data.charAt(start);
                start++;
            } else if (!secondBlock) {
                secondBlock = true;
                data = "BNBZ\u000Bo\u000FI^BS\u0001uD\u0008[DP\u000FiDUX\u0007I^BS\u0001uD\ttNFZ\toR\u001C\u000B\u0019i^BS\u0001uD\u0006NNK\u001AnRODX\u001F\u001Bo@T_S[";
                chunkLength = 23;
                key = 23;
                start = 0;
            } else {
                break;
            }
        }
        messages = decoded;
    }
}
