package unnamed;

import Jama.EigenvalueDecomposition;
import Jama.Matrix;

import geometry.Matrix2;
import geometry.Point3;
import geometry.Vector3;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.jogamp.vecmath.Tuple3d;

/**
 * Sphere primitive detector.
 *
 * Params: [cx, cy, cz, r]
 */
public class SphereFit extends BaseDetector {

    // Strings decoded once at class load.
    private static final String[] strings = decodeStrings();

    public static final double DEFAULT_TOLERANCE = 0.1;

    // --- Detection Kind ---

    /** Sphere detector kind. */
    public static final int PRIME_MODULUS = 100003;

    // --- Flags ---
    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;
    public static final int FLAG_FOUR = 4;

    // --- Partial derivative indices ---
    /** Partial derivative index with respect to the sphere center X. */
    public static final int PARTIAL_X = 0;
    /** Partial derivative index with respect to the sphere center Y. */
    public static final int PARTIAL_Y = 1;
    /** Partial derivative index with respect to the sphere center Z. */
    public static final int PARTIAL_Z = 2;
    /** Partial derivative index with respect to the radius. */
    public static final int PARTIAL_CONST = 3;

    @Override
    public int getKind() {
        return PRIME_MODULUS;
    }

    public SphereFit() {
        setParamCount(4);
    }

    @Override
    public double residual(double x, double y, double z, double[] params, double[] paramIndex, double distX) {
        double r = params[3];
        return distX - r;
    }

    @Override
    public double distance(double x, double y, double z, double[] params, double[] paramIndex) {
        double cx = params[0], cy = params[1], cz = params[2];
        return Math.sqrt((x-cx)*(x-cx) + (y-cy)*(y-cy) + (z-cz)*(z-cz));
    }

    @Override
    public double partialDerivative(int paramIdx, double x, double y, double z,
                                     double[] params, double[] paramIndex, double distX) {
        double cx = params[0], cy = params[1], cz = params[2], r = params[3];
        switch (paramIdx) {
            case PARTIAL_X:
                return gradientX(x, y, z, cx, cy, cz, r, distX);
            case PARTIAL_Y:
                return gradientY(x, y, z, cx, cy, cz, r, distX);
            case PARTIAL_Z:
                return gradientZ(x, y, z, cx, cy, cz, r, distX);
            case PARTIAL_CONST:
                return gradientConst(x, y, z, cx, cy, cz, r);
            default:
                return 0;
        }
    }

    private static double gradientX(double x, double y, double z, double cx, double cy, double cz, double r, double distX) {
        return (cx - x) / distX;
    }

    private static double gradientY(double x, double y, double z, double cx, double cy, double cz, double r, double distX) {
        return (cy - y) / distX;
    }

    private static double gradientZ(double x, double y, double z, double cx, double cy, double cz, double r, double distX) {
        return (cz - z) / distX;
    }

    private static double gradientConst(double x, double y, double z, double cx, double cy, double cz, double r) {
        return -1.0;
    }

    // Writes (or adds) the moments [x, y, z, x^2 + y^2 + z^2] of one point.
    private static void accumulateMoments(double x, double y, double z, boolean accumulate, double[] output) {
        if (accumulate) {
            output[0] += x;
            output[1] += y;
            output[2] += z;
            output[3] += x * x + y * y + z * z;
        } else {
            output[0] = x;
            output[1] = y;
            output[2] = z;
            output[3] = x * x + y * y + z * z;
        }
    }

    private static void averageMoments(double[] points, int pointCount, double[] output) {
        for (int i = 0; i < output.length; i++) {
            output[i] = 0;
        }

        if (pointCount == 0) return;

        for (int idx = 0; idx < pointCount; idx++) {
            accumulateMoments(points[idx * 3], points[idx * 3 + 1], points[idx * 3 + 2], true, output);
        }

        for (int j = 0; j < output.length; j++) {
            output[j] /= pointCount;
        }
    }

    private static Matrix buildScatterMatrix(double[] points, int pointCount) {
        double[] avg = new double[4];
        averageMoments(points, pointCount, avg);

        double[][] scatter = new double[4][4];
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                scatter[i][j] = 0;
            }
        }

        double[] moments = new double[4];
        double[] diff = new double[4];

        for (int p = 0; p < pointCount; p++) {
            accumulateMoments(points[p * 3], points[p * 3 + 1], points[p * 3 + 2], false, moments);

            for (int d = 0; d < moments.length; d++) {
                diff[d] = moments[d] - avg[d];
            }

            scatter[0][0] += diff[0] * diff[0];
            scatter[0][1] += diff[0] * diff[1];
            scatter[0][2] += diff[0] * diff[2];
            scatter[0][3] += diff[0] * diff[3];
            scatter[1][1] += diff[1] * diff[1];
            scatter[1][2] += diff[1] * diff[2];
            scatter[1][3] += diff[1] * diff[3];
            scatter[2][2] += diff[2] * diff[2];
            scatter[2][3] += diff[2] * diff[3];
            scatter[3][3] += diff[3] * diff[3];
        }

        for (int i = 1; i < 4; i++) {
            for (int j = 0; j < i; j++) {
                scatter[i][j] = scatter[j][i];
            }
        }

        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                scatter[row][col] /= pointCount;
            }
        }

        return new Matrix(scatter);
    }

    public static double rmsResidual(Point3 center, double radius, double[] points, int pointCount) {
        double rmsSum = 0;
        for (int pointIndex = 0; pointIndex < pointCount; pointIndex++) {
            double x = points[pointIndex * 3];
            double y = points[pointIndex * 3 + 1];
            double z = points[pointIndex * 3 + 2];
            double dx = x - center.x;
            double dy = y - center.y;
            double dz = z - center.z;
            double distance = Math.sqrt(dx * dx + dy * dy + dz * dz) - radius;
            rmsSum += distance * distance;
        }
        return Math.sqrt(rmsSum / pointCount);
    }

    public static Item solveSphere(double[] points, int pointCount) {
        Matrix D = null;
        // Build scatter matrix
        Matrix scatter = buildScatterMatrix(points, pointCount);

        // Compute eigendecomposition
        EigenvalueDecomposition eig = scatter.eig();
        if (eig == null) return null;
        D = eig.getD();
        if (D == null) return null;

        // Find index of minimum eigenvalue
        double[] eigenvalues = new double[4];
        for (int i = 0; i < 4; i++) {
            eigenvalues[i] = D.get(i, i);
        }
        int minIdx = -1;
        double minVal = Double.POSITIVE_INFINITY;
        for (int i = 0; i < 4; i++) {
            if (eigenvalues[i] < minVal) {
                minVal = eigenvalues[i];
                minIdx = i;
            }
        }

        // Extract eigenvector for minimum eigenvalue
        double[] eigvec = new double[4];
        Matrix V = eig.getV();
        for (int i = 0; i < 4; i++) {
            eigvec[i] = V.get(i, minIdx);
        }

        // Center and radius follow from the eigenvector q = [q0, q1, q2, q3]:
        // center = q[0..2] * (-1/(2*q3))
        // radius = sqrt(q0*q0 + q1*q1 + q2*q2 - 4*dot(avg, q)*q3) / (2*|q3|)

        double q0 = eigvec[0], q1 = eigvec[1], q2 = eigvec[2], q3 = eigvec[3];

        double q3Abs = Math.abs(q3);
        if (q3Abs < Config.epsilon) return null;

        // Average moments for the dot product
        double[] moments = new double[4];
        averageMoments(points, pointCount, moments);
        double dot = 0;
        for (int j = 0; j < 4; j++) {
            dot += moments[j] * eigvec[j];
        }

        double inv = -1.0 / (2.0 * q3);
        double cx = q0 * inv;
        double cy = q1 * inv;
        double cz = q2 * inv;
        Point3 center = new Point3(cx, cy, cz);

        double radius = Math.sqrt(q0*q0 + q1*q1 + q2*q2 + 4.0 * dot * q3) / (2.0 * q3Abs);

        Item result = new Item();
        result.put(strings[16], true);
        result.put(strings[17], center);
        result.put(strings[2], radius);
        result.put(strings[21], rmsResidual(center, radius, points, pointCount));
        return result;
    }

    private static Matrix buildQuadricMatrix(double[] points, int pointCount) {
        double sumXX = 0, sumYY = 0, sumZZ = 0, sumXY = 0, sumXZ = 0, sumYZ = 0;
        double sumX = 0, sumY = 0, sumZ = 0, sumQX = 0, sumQY = 0, sumQZ = 0;
        double sumQQ = 0, sumQ2 = 0;
        for (int pointIndex = 0; pointIndex < pointCount; pointIndex++) {
            double x = points[pointIndex * 3];
            double y = points[pointIndex * 3 + 1];
            double z = points[pointIndex * 3 + 2];
            double xx = x * x;
            double yy = y * y;
            double zz = z * z;
            double q = (xx + yy + zz) / 2.0;
            sumXX += xx;
            sumYY += yy;
            sumZZ += zz;
            sumXY += x * y;
            sumXZ += x * z;
            sumYZ += y * z;
            sumX += x;
            sumY += y;
            sumZ += z;
            sumQX += q * x;
            sumQY += q * y;
            sumQZ += q * z;
            sumQQ += q;
            sumQ2 += q * q;
        }

        double[][] moments = new double[5][5];
        moments[0][0] = sumXX;
        moments[1][0] = sumXY;
        moments[2][0] = sumXZ;
        moments[3][0] = sumX;
        moments[4][0] = sumQX;

        moments[0][1] = sumXY;
        moments[1][1] = sumYY;
        moments[2][1] = sumYZ;
        moments[3][1] = sumY;
        moments[4][1] = sumQY;

        moments[0][2] = sumXZ;
        moments[1][2] = sumYZ;
        moments[2][2] = sumZZ;
        moments[3][2] = sumZ;
        moments[4][2] = sumQZ;

        moments[0][3] = sumX;
        moments[1][3] = sumY;
        moments[2][3] = sumZ;
        moments[3][3] = pointCount;
        moments[4][3] = sumQQ;

        moments[0][4] = sumQX;
        moments[1][4] = sumQY;
        moments[2][4] = sumQZ;
        moments[3][4] = sumQQ;
        moments[4][4] = sumQ2;

        double[][] constraint = new double[5][5];
        constraint[0][0] = 1;
        constraint[1][1] = 1;
        constraint[2][2] = 1;
        constraint[3][4] = -1;
        constraint[4][3] = -1;

        double[][] product = new double[5][5];
        for (int r = 0; r < 5; r++) {
            for (int c = 0; c < 5; c++) {
                product[r][c] = 0;
                for (int i = 0; i < 5; i++) {
                    product[r][c] += moments[r][i] * constraint[i][c];
                }
                product[r][c] /= pointCount;
            }
        }

        return new Matrix(product);
    }

    public static Item solveQuadric(double[] points, int pointCount) {
        Matrix D = null;
        Matrix matrix = buildQuadricMatrix(points, pointCount);
        EigenvalueDecomposition eig = matrix.eig();
        if (eig == null) return null;
        D = eig.getD();
        if (D == null) return null;

        double[] eigenvalues = new double[5];
        for (int i = 0; i < 5; i++) {
            eigenvalues[i] = D.get(i, i);
        }
        // the constraint is indefinite: the fit is the eigenvalue nearest zero, not the most negative one
        int minIdx = -1;
        double minVal = Double.POSITIVE_INFINITY;
        for (int i = 0; i < 5; i++) {
            if (Math.abs(eigenvalues[i]) < minVal) {
                minVal = Math.abs(eigenvalues[i]);
                minIdx = i;
            }
        }

        double[] eigvec = new double[5];
        Matrix V = eig.getV();
        for (int i = 0; i < 5; i++) {
            eigvec[i] = V.get(i, minIdx);
        }

        if (Math.abs(eigvec[3]) < Config.epsilon) return null;
        eigvec[0] /= eigvec[3];
        eigvec[1] /= eigvec[3];
        eigvec[2] /= eigvec[3];
        eigvec[4] /= eigvec[3];
        eigvec[3] = 1.0;

        Point3 dCenter = new Point3(eigvec[0], eigvec[1], eigvec[2]);
        double radius = Math.sqrt(eigvec[0] * eigvec[0] + eigvec[1] * eigvec[1] + eigvec[2] * eigvec[2] - 2.0 * eigvec[4]);

        Item result = new Item();
        result.put(strings[6], true);
        result.put(strings[56], dCenter);
        result.put(strings[27], radius);
        result.put(strings[30], rmsResidual(dCenter, radius, points, pointCount));
        return result;
    }

    /**
     * Creates a sphere detector with the given center and radius and fits it to the points.
     */
    public static BaseDetector createPrimitive(Point3 center, double radius,
            List<Element2> directions, short[] offsets) {
        if (center == null || CollectionUtils.isEmpty(directions)) return null;

        double[] densities = new double[directions.size()];
        BaseDetector ds = new SphereFit();
        ds.setParameters(makeParams(center.x, center.y, center.z, radius));
        ds.fit(directions, offsets, densities);
        return ds;
    }

    /**
     * Makes a sphere param array.
     */
    public static double[] makeParams(double cx, double cy, double cz, double r) {
        return new double[]{cx, cy, cz, r};
    }

    /**
     * Detects a sphere near the given location, adds it to the document and
     * reports the detection state.
     *
     * @return a message on failure if requested by the options, otherwise null
     */
    public static String fitAndReport(List<Guard> guards, Point3 location, Vector3 direction,
            Context context, int maxPoints, boolean useContextTransform,
            int cyclesPerDirection, Path outputPath, Object planePoints,
            EntryData3 entryContext, int primitiveId) {

        boolean limitEnabled = Config.limitEnabled;
        double firstLimit = Config.firstLimit;
        double secondLimit = Config.secondLimit;
        FitContext ctx = new FitContext(
                limitEnabled,
                firstLimit,
                secondLimit);
        ctx.setOrigin(location, context);
        ctx.direction = direction;
        ctx.setPoints(guards);
        ctx.outputPath = outputPath;
        ctx.progress = Application.current().getActiveView() != null
                ? Application.current().getActiveView().getProgressPanel() : null;
        Lifecycle.begin(ctx.progress, Messages.format(strings[0], new Object[0]));
        ctx.scale = 100.0f;
        if (ctx.progress != null)
            ctx.progress.setVisible(true);

        boolean reportFailure = false;
        boolean flag0 = true;
        boolean flag1 = false;
        boolean flag2 = false;
        double tolerance = 2.0;
        boolean registerSphere = false;
        // Options may be passed as a parameter string
        if (planePoints instanceof String) {
            Item pc = TemplateParams.parse((String) planePoints);
            if (pc != null) {
                Iterator iterator = pc.entries().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String key = (String) entry.getKey();
                    String value = (String) entry.getValue();
                    String option = key.toLowerCase();
                    if (option.equals(strings[54])) {
                        flag0 = (value == null || "".equals(value));
                    } else if (option.equals(strings[36])) {
                        flag1 = (value == null || "".equals(value));
                    } else if (option.equals(strings[62])) {
                        flag2 = (value == null || "".equals(value));
                    } else if (option.equals(strings[49])) {
                        tolerance = Double.parseDouble(value.trim());
                    } else if (option.equals(strings[47])) {
                        limitEnabled = true;
                        firstLimit = Double.parseDouble(value.trim());
                    } else if (option.equals(strings[18])) {
                        limitEnabled = true;
                        secondLimit = Double.parseDouble(value.trim());
                    } else if (option.equals(strings[33])) {
                        registerSphere = (value == null || "".equals(value));
                    } else if (option.equals(strings[67])) {
                        reportFailure = (value == null || "".equals(value));
                    }
                }
                if (limitEnabled) {
                    ctx.viewport.configure(
                            limitEnabled,
                            firstLimit,
                            secondLimit);
                }
            }
        }

        // Set auto-detection state: ONGOING
        DetectionEntry task = new DetectionEntry();
        task.setPhase(Phase.DETECT);
        task.setState(State.ONGOING);
        Dispatcher.dispatch(new DispatchTask(task));

        Map<Triangle, Triangle> pointTriangleMap = new HashMap<>();
        BaseDetector ds = null;
        String primitiveName = new StringBuilder(strings[5]).append(primitiveId).toString();

        // Fit the primitive
        ds = fitPrimitive(ctx, null, useContextTransform,
                cyclesPerDirection, entryContext, (float) tolerance, 2,
                pointTriangleMap, maxPoints);

        for (Map.Entry<Triangle, Triangle> trianglePoint : pointTriangleMap.entrySet()) {
            Triangle triangle = trianglePoint.getValue();
            if (triangle != null) {
                triangle.update();
            }
        }

        if (ds == null) {
            // Set auto-detection state: DONE_FAIL
            DetectionEntry doneFail = new DetectionEntry();
            doneFail.setPhase(Phase.DETECT);
            doneFail.setState(State.DONE_FAIL);
            Dispatcher.dispatch(new DispatchTask(doneFail));
            Log.logger.error(strings[51]);
            Lifecycle.end(ctx.progress);
            return reportFailure ? strings[19] : null;
        }
        Context ctxref = (entryContext != null ? entryContext.getContext()
                : ctx.context);
        // Create the sphere from the detected parameters
        Sphere2 sphere = new Sphere2(null, ctxref);
        double[] dp = ds.getParameters();
        sphere.setCenter(
                new Point3(dp[0], dp[1], dp[2]), ctxref, false);
        sphere.setRadius(dp[3], false);
        sphere.initialize();
        sphere.setName(primitiveName, false);
        sphere.setTimestamp(new Date(), false);

        BaseDetector l = sphere.createDetector(guards, null, useContextTransform, cyclesPerDirection, pointTriangleMap, maxPoints);
        if (l != null) {
            sphere.setProperty(strings[59], l.toString(), false);
        }
        BodyItem doc = entryContext != null && entryContext.getBody() != null ? entryContext.getBody()
                : AppContext2.getBodyItem(true);
        ViewConfig ev = entryContext != null ? entryContext.getEvents() : null;

        // Add to document
        Flags3 flags = new Flags3(flag0, flag1, flag2);
        if (doc != null)
            doc.add(sphere);
        if (flags.select)
            AppContext2.getInstance().select(sphere);

        if (registerSphere) {
            AppContext2.getInstance().open(sphere);
        }

        // Set auto-detection state: DONE_SUCCESS
        DetectionEntry doneSuccess = new DetectionEntry();
        doneSuccess.setPhase(Phase.DETECT);
        doneSuccess.setState(State.DONE_SUCCESS);
        doneSuccess.setValue(2.0F * sphere.getSize(false));
        Dispatcher.dispatch(new DispatchTask(doneSuccess));
        Lifecycle.end(ctx.progress);
        Log.logger.debug(new StringBuilder(strings[52]).append(sphere.getName()).toString());
        if (ev != null)
            ev.fire(ChangeKind.ITEM_ADDED, entryContext, false, sphere);
        else
            sphere.fireChange(ChangeKind.ITEM_ADDED, true);
        return null;
    }

    /**
     * Detects a single sphere primitive from the candidate points near the context's center.
     *
     * Algorithm 1 collects the points of traced outline fragments and fits them once;
     * any other algorithm refines the fit by repeated point searches.
     *
     * @return the detected sphere, or null if detection failed
     */
    public static BaseDetector fitPrimitive(FitContext context, List<AbstractSiteCriteria> containPrims,
            boolean tri, int cycles, EntryData3 entryContext, float alpha,
            int algorithm, Map<Triangle, Triangle> pointTriangleMap,
            int maxTris) {
        Context ctxref = (entryContext != null ? entryContext.getContext()
                : context.context);
        Point3 searchLoc = context.getCenter() != null
                ? ContextUtils.transform(
                        context.getCenter(), context.context, ctxref)
                : null;
        if (searchLoc == null) {
            Log.logger.debug(strings[57]);
            return null;
        }
        double initRadius = 2.0f * alpha;

        Sphere2 initialSphere = new Sphere2(null, ctxref);
        initialSphere.setCenter(
                searchLoc, ctxref, false);
        initialSphere.setRadius(0.5 * initRadius, false);
        initialSphere.initialize();
        List<Constraint> constraints = new ArrayList<>();
        constraints.add(new Constraint(initialSphere));
        List candidates = Intersector.collectPoints(constraints, context.getCandidates(), containPrims, ctxref, maxTris, tri, cycles, null, 0, Candidate::new, pointTriangleMap);
        if (CollectionUtils.isEmpty(candidates)) {
            Log.logger.debug(strings[50]);
            return null;
        }
        Network network = new Network(100, 0.01f, candidates, ctxref);
        GridCell startCell = network.findCell(searchLoc.x, searchLoc.y,
                searchLoc.z, 0.5 * alpha);
        if (startCell == null) {
            Log.logger.error(strings[24]);
            return null;
        }
        PointSearch search = new PointSearch(network, startCell);
        List intersectionPoints = search.findPoints(
                Config.searchTolerance);
        if (intersectionPoints == null) {
            Log.logger.error(strings[63]);
            return null;
        }
        BestFit dn = BestFit.compute(
                intersectionPoints, Config.searchTolerance, false);
        if (dn == null || dn.normal == null) {
            Log.logger.debug(strings[32]);
            return null;
        }
        search.grow(1000);
        List primitivePoints = search.getPoints();
        if (primitivePoints == null) {
            Log.logger.error(strings[64]);
            return null;
        }
        Vector3 primitiveNormal = new Vector3(dn.normal);
        Vector3 bounds = Extents.measure(
                searchLoc, primitiveNormal, primitivePoints);
        int maxAxis = Extents.classify(
                bounds.x, bounds.y);
        if (maxAxis == 2) {
            primitiveNormal.negate();
            bounds = Extents.measure(
                    searchLoc, primitiveNormal, primitivePoints);
        }
        double halfY = bounds.z;
        if (halfY == 0) {
            Log.logger.error(strings[41]);
            return null;
        }
        double browseDist = 3.0 * halfY;

        if (halfY / 3 > context.viewport.getLimit()) {
            Log.logger.error(new StringBuilder(strings[48]).append(halfY).append(strings[29]).toString());
            return null;
        }

        Vector3 reverseNormal = new Vector3(primitiveNormal);
        reverseNormal.negate();

        Bounds ep0 = new Bounds();
        ep0.setOrigin((Tuple3d) searchLoc);
        ep0.setAxis((Vector3) reverseNormal, false);

        List<Element2> filteredClose;
        BaseDetector fitted;
        if (algorithm == 1) {
            if (halfY <= DEFAULT_TOLERANCE) {
                Point3 center = Geometry2.offset(searchLoc, primitiveNormal, -halfY);
                double[] smallParams = new double[4];
                smallParams[0] = center.x;
                smallParams[1] = center.y;
                smallParams[2] = center.z;
                smallParams[3] = halfY;
                BaseDetector smallFit = new SphereFit();
                smallFit.setParameters(smallParams);
                return smallFit;
            }
            String traceName = strings[55];
            double outlineSize = 3.0 * halfY;
            double minStep = 0.001;
            int segments = 12;
            double step = 2.0 * halfY / segments;
            List traced = trace(
                    ep0, outlineSize, outlineSize, candidates,
                    traceName, 0.0, Geometry2.scanFactor * outlineSize / 2.0,
                    null, null, 0.0, context.outputPath, Config.traceMode,
                    step, 0.3 * step, minStep, segments,
                    0.0, Double.POSITIVE_INFINITY, Config.traceLimit);
            if (CollectionUtils.isEmpty(traced)) {
                Log.logger.debug(strings[22]);
                return null;
            }
            // Collect the candidates referenced by fragments that are small enough
            filteredClose = new ArrayList<>();
            for (Object group : traced) {
                List fragments = (List) group;
                if (fragments == null)
                    continue;
                for (Object item : fragments) {
                    Fragment fragment = (Fragment) item;
                    if (fragment != null && !(fragment.extent > browseDist)
                            && !CollectionUtils.isEmpty(fragment.pointIndices)) {
                        for (Object index : fragment.pointIndices) {
                            filteredClose.add((Element2) candidates.get(((Integer) index).intValue()));
                        }
                    }
                }
            }
            if (CollectionUtils.isEmpty(filteredClose)) {
                Log.logger.debug(strings[4]);
                return null;
            }
            Geometry2.offset(searchLoc, primitiveNormal, -halfY);
            fitted = new SphereFit();
            if (!((SphereFit) fitted).fitFromPoints(filteredClose)) {
                return null;
            }
        } else {
            // --- Secondary path: use original selected points ---
            int refineCycles = 100000;
            double convergence_threshold = 0.005;
            filteredClose = primitivePoints;

            BaseDetector currentFit = new SphereFit();
            if (!((SphereFit) currentFit).fitFromPoints(filteredClose)) {
                Log.logger.debug(strings[4]);
                return null;
            }
            double[] fp = currentFit.getParameters();
            currentFit.getError();
            double cx = fp[0], cy = fp[1], cz = fp[2], cr = fp[3];
            double ox = searchLoc.x, oy = searchLoc.y, oz = searchLoc.z;
            double initialDist = Math.sqrt(
                    (ox - cx) * (ox - cx) +
                            (oy - cy) * (oy - cy) +
                            (oz - cz) * (oz - cz));
            // Reject if the search point does not lie on the fitted sphere
            if (Math.abs(initialDist - cr) > convergence_threshold * cr) {
                Log.logger.debug(strings[4]);
                return null;
            }

            // Iterative refinement: repeatedly find new points and refit
            int noImprovementCount = 0;
            int maxNoImprovement = 10;
            BaseDetector currentBest = currentFit;

            while (true) {
                BaseDetector newFit = refineFit(
                        search,
                        refineCycles,
                        filteredClose,
                        currentBest,
                        ctxref);
                if (newFit == null)
                    break;
                if (newFit.getError() > currentBest.getError()) {
                    if (noImprovementCount > maxNoImprovement)
                        break;
                    noImprovementCount++;
                    continue;
                }

                // Keep the refined fit only if the search point still lies on it
                double[] ip = newFit.getParameters();
                double icx = ip[0], icy = ip[1], icz = ip[2], icr = ip[3];
                double idist = Math.sqrt(
                        (searchLoc.x - icx) * (searchLoc.x - icx) +
                                (searchLoc.y - icy) * (searchLoc.y - icy) +
                                (searchLoc.z - icz) * (searchLoc.z - icz));
                if (Math.abs(idist - icr) > convergence_threshold * icr) {
                    continue;
                }

                currentBest = newFit;
            }
            fitted = currentBest;
        }
        if (fitted == null) {
            return null;
        }
        // Create sphere from fitted parameters
        Sphere2 result = new Sphere2(null, ctxref);
        double[] fittedParams = fitted.getParameters();
        result.setCenter(
                new Point3(
                        fittedParams[0],
                        fittedParams[1],
                        fittedParams[2]),
                ctxref, false);
        double radius = fittedParams[3];
        result.setRadius(radius,
                false);
        result.initialize();
        double densityCheck = 0.05;
        // Count points near the sphere surface against the expected point count
        int totalPoints = (int) (4.0 * Math.PI * radius * radius / (Config.pointSpacing * Config.pointSpacing));
        int inlierCount = 0;
        for (Element2 direction : filteredClose) {
            double distToSurface = Math.abs(result.distanceTo(direction.getX(), direction.getY(), direction.getZ()));
            if (distToSurface < Config.inlierDistance) {
                inlierCount++;
            }
        }
        if ((double) inlierCount / totalPoints < densityCheck) {
            Log.logger.debug(strings[39]);
            return null;
        }
        return fitted;
    }

    /**
     * Slices the points across the frame's z axis and links the circles found in successive slices.
     *
     * @param frame           the frame of the first slice: its z axis points along the stack of slices
     * @param width           the size of a slice along the frame's x
     * @param height          the size of a slice along the frame's y
     * @param name            the name of the slices' files
     * @param start           where the first slice lies along the frame's z
     * @param maxRadius       the greatest radius of a circle
     * @param filter          not used by the slices
     * @param unused          not used by the slices
     * @param inlierTolerance how far from a circle a point may lie and count as on it; 0 for the slice thickness
     * @param output          where the circles of each slice are written; null for nowhere
     * @param mode            the circle fit of {@link Outline#scan}
     * @param step            the distance between successive slices
     * @param thickness       the thickness of a slice
     * @param spacing         the spacing of the points
     * @param count           the number of slices
     * @param minLength       the least length of a strand kept
     * @param maxLength       the greatest length of a strand kept
     * @param maxStrands      the most strands returned
     * @return the strands of linked circles (lists of {@link Fragment}s)
     */
    private static List<List<Fragment>> trace(Bounds frame, double width, double height, List<?> points, String name,
            double start, double maxRadius, Object filter, Object unused, double inlierTolerance, Path output, int mode,
            double step, double thickness, double spacing, int count, double minLength, double maxLength,
            int maxStrands) {
        if (output != null) {
            try {
                java.nio.file.Files.createDirectories(output);
            } catch (java.io.IOException e) {
                Log.logger.warn(Log.describe(e));
                output = null;
            }
        }
        List<List<Fragment>> slices = new ArrayList<>();
        Vector3 axis = frame.getAxisVectorZ();
        Point3 origin = frame.getOrigin();
        for (int k = 0; k < count; k++) {
            Bounds slice = new Bounds();
            slice.copyFrom(frame);
            slice.setOrigin(Geometry2.offset(origin, axis, start + k * step));
            Outline outline = Outline.scan(slice, width, height, null, points,
                    inlierTolerance > 0 ? inlierTolerance : thickness, 0.0, maxRadius, output, name + k, output != null,
                    filter, spacing, thickness, thickness, 0.5, mode);
            slices.add(outline.hits);
        }
        List<List<Fragment>> strands = Outline.linkStrands(slices, minLength, 2.0 * step, true, false);
        List<List<Fragment>> kept = new ArrayList<>();
        for (List<Fragment> strand : strands) {
            Fragment first = strand.get(0);
            Fragment last = strand.get(strand.size() - 1);
            double length = Geometry2.distance(first.getX(), first.getY(), first.getZ(), last.getX(), last.getY(), last.getZ());
            if (length <= maxLength && kept.size() < maxStrands) {
                kept.add(strand);
            }
        }
        return kept;
    }

    /**
     * Searches more points and refits the sphere to the points near the previous fit.
     *
     * @param search the search with the constraint network
     * @param cycles number of cycles per point search
     * @param points the points list (will be modified)
     * @param startSphere the previous sphere fit
     * @param context the context of the filter spheres
     * @return the refined BaseDetector, or null if search failed
     */
    private static BaseDetector refineFit(PointSearch search, int cycles,
            List<Element2> points, BaseDetector startSphere, Context context) {

        if (search.isFinished())
            return null;

        // Perform new point search
        search.search(cycles);
        List directionList = search.getNewPoints();

        if (CollectionUtils.isEmpty(directionList))
            return null;

        points.addAll(directionList);

        // Get the current sphere fit
        double[] densities = startSphere.getParameters();
        Point3 searchLoc = new Point3(densities[0], densities[1], densities[2]);
        double radius = densities[3];

        // Create inner and outer spheres for filtering
        Sphere2 outerSphere = new Sphere2(null, context);
        outerSphere.setCenter(searchLoc, context, false);
        outerSphere.setRadius(1.2 * radius, false);
        outerSphere.initialize();

        Sphere2 innerSphere = new Sphere2(null, context);
        innerSphere.setCenter(searchLoc, context, false);
        innerSphere.setRadius(0.8 * radius, false);
        innerSphere.initialize();

        // Keep points inside the outer sphere but outside the inner sphere
        List<Element2> filteredPoints = new ArrayList<>();
        for (Element2 direction : points) {
            double px = direction.getX();
            double py = direction.getY();
            double pz = direction.getZ();

            if (!outerSphere.contains(px, py, pz))
                continue;
            if (innerSphere.contains(px, py, pz))
                continue;

            filteredPoints.add(direction);
        }

        // Fit a new sphere to the filtered points
        return createPrimitive(searchLoc, radius, filteredPoints, null);
    }

    /**
     * Standalone test of SphereFit with synthetic sphere data.
     */
    public static void main(String[] args) {
        Random random = new Random(0L);
        Point3 center = new Point3(100.0, 0.0, 0.0);
        double cr = 1.0;
        double area = 4.0 * Math.PI * cr * cr;
        double spacing = 0.005;
        int nPoints = (int) (area / (spacing * spacing));
        double noise = 0.001;
        double[] points = new double[3 * nPoints];
        double coverage = 1.0;
        int idx = 0;
        for (int i = 0; i < nPoints; i++) {
            double randElevation = (-0.5 + random.nextDouble()) * coverage * 2.0 * Math.PI;
            double randAzimuth = (-0.5 + random.nextDouble()) * coverage * Math.PI;
            double randR = noise * (-0.5 + random.nextDouble()) * 2.0;
            points[idx + 0] = center.x + (cr + randR) * Math.cos(randElevation) * Math.cos(randAzimuth);
            points[idx + 1] = center.y + (cr + randR) * Math.sin(randElevation) * Math.cos(randAzimuth);
            points[idx + 2] = center.z + (cr + randR) * Math.sin(randAzimuth);
            idx += 3;
        }

        // Test direct sphere solver
        System.out.println(strings[65]);
        Item res = solveSphere(points, nPoints);
        if (res == null) {
            System.out.println(strings[13]);
        } else {
            res.getBoolean(strings[6], false);
            Point3 resCenter = (Point3) res.get(strings[56]);
            double radius = res.getDouble(strings[27], 0.0);
            double error = res.getDouble(strings[30], 0.0);

            System.out.println(new StringBuilder(strings[40]).append(resCenter)
                    .append(strings[15]).append(radius)
                    .append(strings[60]).append(error).toString());
        }

        // Test quadric solver
        System.out.println(strings[9]);
        Item quadricRes = solveQuadric(points, nPoints);
        if (quadricRes == null) {
            System.out.println(strings[31]);
        } else {
            quadricRes.getBoolean(strings[6], false);
            Point3 resCenter = (Point3) quadricRes.get(strings[56]);
            double radius = quadricRes.getDouble(strings[27], 0.0);
            double error = quadricRes.getDouble(strings[30], 0.0);
            System.out.println(new StringBuilder(strings[10]).append(resCenter).append(strings[53])
                    .append(radius).append(strings[8]).append(error).toString());
        }
        System.out.println(strings[66]);
        List transformedPoints = new ArrayList<>();
        for (int i = 0; i < nPoints; i++) {
            transformedPoints.add(new PointRecord(points[3 * i + 0], points[3 * i + 1], points[3 * i + 2]));
        }
        // Fit through the first four points
        System.out.println(strings[1]);
        List subset = new ArrayList<>();
        subset.add((Element2) transformedPoints.get(0));
        subset.add((Element2) transformedPoints.get(1));
        subset.add((Element2) transformedPoints.get(2));
        subset.add((Element2) transformedPoints.get(3));
        SphereFit sphereSolve = new SphereFit();
        sphereSolve.fitFromPoints(subset);
        if (sphereSolve != null) {
            double[] icp = sphereSolve.getParameters();
            Solution s = createPrimitive(new Point3(icp[0], icp[1], icp[2]), icp[3],
                    subset, null);
            s.getError();
            double[] fcp = s.getParameters();
            Log.logger.debug(new StringBuilder(strings[10]).append(fcp[0]).append(strings[12])
                    .append(fcp[1]).append(strings[44])
                    .append(fcp[2]).append(strings[53]).append(fcp[3]).append(strings[8])
                    .append(sphereSolve.getError()).toString());
        }
        // Fit through all points
        System.out.println(strings[7]);
        SphereFit solver = new SphereFit();
        solver.fitFromPoints(transformedPoints);
        if (solver != null) {
            double[] fitres = solver.getParameters();
            Log.logger.debug(new StringBuilder(strings[10]).append(fitres[0]).append(strings[44])
                    .append(fitres[1]).append(strings[44]).append(fitres[2])
                    .append(strings[53]).append(fitres[3]).append(strings[8])
                    .append(solver.getError()).toString());
        }
        // Fit through four fixed points
        System.out.println(strings[14]);
        List testPoints = new ArrayList<>();
        testPoints.add(new PointRecord(-20.933936501996442, 0.9287282470814026, 6.548711827855398));
        testPoints.add(new PointRecord(-21.51858421167419, 0.011133721687282216, 6.598995239586808));
        testPoints.add(new PointRecord(-19.81517871410115, 0.1546376737120947, 5.849390354664491));
        testPoints.add(new PointRecord(-23.537619431789544, 0.002103257255721802, 3.064570158566127));
        SphereFit s6 = new SphereFit();
        s6.fitFromPoints(testPoints);
        double[] fitres = s6.params;
        double s6cutoff = fitres[0];
        double s6x = fitres[1];
        double s6y = fitres[2];
        double s6z = fitres[3];
        String testCase2 = new StringBuilder(strings[20]).append(s6cutoff).append(strings[44])
                .append(s6x).append(strings[44]).append(s6y).append(strings[46])
                .append(s6z).append(strings[8]).append(s6.error).toString();

        String testCase2A = strings[28];
        int badLineCount = 0;

        for (Object item : testPoints) {
            Element2 direction = (Element2) item;
            double dist = Geometry2.distance(direction.getX(), direction.getY(),
                    direction.getZ(), s6cutoff, s6x, s6y);
            double delta = Math.abs(dist - s6z);
            if (delta > 0.001) {
                testCase2A = new StringBuilder(String.valueOf(testCase2A)).append(" ").append(delta).toString();
                badLineCount++;
            }
        }

        // Report fit results
        if (badLineCount > 0) {
            System.out.println(testCase2);
            System.out.println(testCase2A);
        }
        // Random four-point fits on a fixed sphere
        int trials = 1000;
        double testRadius = 20.0;
        double locX = -500.0;
        double locY = 1000.0;
        double locZ = 20.0;
        System.out.println(new StringBuilder(strings[42]).append(testRadius).append(strings[35]).append(locX)
                .append(strings[44]).append(locY).append(strings[44]).append(locZ).append("").toString());
        for (int t = 0; t < trials; t++) {
            long seed = t;
            Random trialRandom = new Random(seed);
            List testSet3 = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                double randElevation = (-0.5 + trialRandom.nextDouble()) * 2.0 * Math.PI;
                double randAzimuth = (-0.5 + trialRandom.nextDouble()) * Math.PI;
                testSet3.add(new PointRecord(locX + testRadius * Math.cos(randElevation) * Math.cos(randAzimuth),
                        locY + testRadius * Math.sin(randElevation) * Math.cos(randAzimuth),
                        locZ + testRadius * Math.sin(randAzimuth)));
            }

            SphereFit s7 = new SphereFit();
            s7.fitFromPoints(testSet3);
            double[] fitres2 = s7.params;
            double fittedCutoff = fitres2[0];
            double fittedX = fitres2[1];
            double fittedY = fitres2[2];
            double fittedZ = fitres2[3];

            String testCase3 = new StringBuilder(strings[34]).append(seed).append(strings[37])
                    .append(fittedCutoff).append(strings[44]).append(fittedX).append(strings[44]).append(fittedY)
                    .append(strings[11]).append(fittedZ).append(strings[8]).append(s7.error)
                    .toString();
            String testCase3A = strings[25];

            int pointsHit = 0;
            for (Object item : testSet3) {
                Element2 direction = (Element2) item;
                double dist = Geometry2.distance(direction.getX(),
                        direction.getY(), direction.getZ(), fittedCutoff, fittedX, fittedY);
                double delta = Math.abs(dist - fittedZ);
                if (delta > 0.001) {
                    testCase3A = new StringBuilder(String.valueOf(testCase3A)).append(" ").append(delta).toString();
                    pointsHit++;
                }
            }

            if (pointsHit > 0) {
                System.out.println(testCase3);
                System.out.println(testCase3A);
            }
        }

        System.out.println(strings[61]);
        Point3 midPoint = new Point3(center.x + cr, center.y, center.z);
        double searchCutoff = 0.01;
        System.out.println(strings[38]);
        // Test direct initialization of SphereFit
        Solution pp1 = createPrimitive(midPoint, searchCutoff,
                transformedPoints, null);
        double cutoffDist = pp1.getError();
        double[] pps = pp1.getParameters();
        System.out.println(new StringBuilder(strings[10]).append(pps[0]).append(strings[44])
                .append(pps[1]).append(strings[44]).append(pps[2])
                .append(strings[53]).append(pps[3]).append(strings[8]).append(cutoffDist)
                .toString());
        System.out.println(strings[3]);
        Context noContext = null;
        Network pointVertices = new Network(
                100,
                0.05,
                transformedPoints, noContext);
        EntryData3 context = null;
        FitContext params = new FitContext(true, 0.0, 2.0);
        params.setNetwork(pointVertices);
        params.setOrigin(
                new Point3(center.x + cr, center.y, center.z),
                noContext);

        params.direction = null;
        params.outputPath = Paths.get(strings[58], strings[23],
                strings[43]);
        double alpha = 2.0;
        BaseDetector fit = fitPrimitive(params, null, false, 0, context, (float) alpha, 1, null, 0);
        if (fit != null) {
            double[] fitres2 = fit.getParameters();
            String fittest2 = new StringBuilder(strings[10]).append(fitres2[0]).append(strings[44])
                    .append(fitres2[1]).append(strings[44]).append(fitres2[2]).append(strings[53])
                    .append(fitres2[3]).append(strings[8]).append(fit.getError())
                    .toString();
            Log.logger.debug(fittest2);
        }
        System.out.println(strings[26]);
        BaseDetector fit2 = fitPrimitive(params, null, false, 0, context, (float) alpha, 2, null, 0);
        if (fit2 != null) {
            double[] fitres2 = fit2.getParameters();
            String fittest2 = new StringBuilder(strings[10]).append(fitres2[0]).append(strings[44])
                    .append(fitres2[1]).append(strings[44]).append(fitres2[2]).append(strings[53])
                    .append(fitres2[3]).append(strings[8]).append(fit2.getError())
                    .toString();
            Log.logger.debug(fittest2);
        }

        System.out.println(strings[45]);
    }

    public boolean fitFromPoints(List<Element2> points) {
        if (CollectionUtils.isEmpty(points) || points.size() < 4)
            return false;

        double[] params = null;
        if (points.size() == 4) {
            // Exact sphere through four points
            Point3 p1 = points.get(0).getPosition();
            Point3 p2 = points.get(1).getPosition();
            Point3 p3 = points.get(2).getPosition();
            Point3 p4 = points.get(3).getPosition();
            params = solveFromFourPoints(p1, p2, p3, p4);
        } else {
            // Compute the mean point
            double meanX = 0, meanY = 0, meanZ = 0;
            int pointCount = 0;
            for (Element2 direction : points) {
                double px = direction.getX();
                double py = direction.getY();
                double pz = direction.getZ();
                meanX += px;
                meanY += py;
                meanZ += pz;
                pointCount++;
            }
            meanX = meanX / pointCount;
            meanY = meanY / pointCount;
            meanZ = meanZ / pointCount;
            double[][] A = new double[3][3];
            double[][] b = new double[3][1];
            // Accumulate LHS and RHS of the least-squares system
            for (Element2 direction : points) {
                double x = direction.getX();
                double y = direction.getY();
                double z = direction.getZ();
                double dist = x * x + y * y + z * z;
                A[0][0] += x * (x - meanX);
                A[0][1] += x * (y - meanY);
                A[0][2] += x * (z - meanZ);
                A[1][0] += y * (x - meanX);
                A[1][1] += y * (y - meanY);
                A[1][2] += y * (z - meanZ);
                A[2][0] += z * (x - meanX);
                A[2][1] += z * (y - meanY);
                A[2][2] += z * (z - meanZ);
                b[0][0] += dist * (x - meanX);
                b[1][0] += dist * (y - meanY);
                b[2][0] += dist * (z - meanZ);
            }
            double mn = 2.0 / pointCount;
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    A[i][j] *= mn;
                }
            }
            for (int i = 0; i < 3; i++) {
                b[i][0] /= pointCount;
            }
            Matrix M = new Matrix(A);
            Matrix MT = M.transpose();
            Matrix MTM = MT.times(M);
            Matrix InverseMTM = MTM.inverse();
            Matrix InverseMTMMT = InverseMTM.times(MT);
            Matrix rhs = new Matrix(b);
            Matrix result = InverseMTMMT.times(rhs);
            double cx = result.get(0, 0);
            double cy = result.get(1, 0);
            double cz = result.get(2, 0);
            double radiusVar = 0;
            for (Element2 direction : points) {
                double x = direction.getX();
                double y = direction.getY();
                double z = direction.getZ();
                radiusVar += (x - cx) * (x - cx) +
                        (y - cy) * (y - cy) +
                        (z - cz) * (z - cz);
            }
            double radius = Math.sqrt(radiusVar / pointCount);
            params = makeParams(cx, cy, cz, radius);
        }
        if (params == null)
            return false;
        setParameters(params);
        evaluate(points, null);
        return true;
    }

    @Override
    public int getParamCount() {
        return 4;
    }

    /**
     * Exact sphere through 4 points, solved via determinant ratios.
     * Returns null when the points are (nearly) coplanar or no real radius exists.
     */
    private static double[] solveFromFourPoints(Point3 advancedPlanePoint, Point3 p,
            Point3 b, Point3 u) {
        double x = advancedPlanePoint.x, y = advancedPlanePoint.y, z = advancedPlanePoint.z;
        double x1 = p.x, y1 = p.y, z1 = p.z;
        double x2 = b.x, y2 = b.y, z2 = b.z;
        double x3 = u.x, y3 = u.y, z3 = u.z;
        double v = x * x + y * y + z * z;
        double v1 = x1 * x1 + y1 * y1 + z1 * z1;
        double v2 = x2 * x2 + y2 * y2 + z2 * z2;
        double v3 = x3 * x3 + y3 * y3 + z3 * z3;
        Matrix2 matrix = new Matrix2();
        matrix.m00 = x;
        matrix.m01 = y;
        matrix.m02 = z;
        matrix.m03 = 1;
        matrix.m10 = x1;
        matrix.m11 = y1;
        matrix.m12 = z1;
        matrix.m13 = 1;
        matrix.m20 = x2;
        matrix.m21 = y2;
        matrix.m22 = z2;
        matrix.m23 = 1;
        matrix.m30 = x3;
        matrix.m31 = y3;
        matrix.m32 = z3;
        matrix.m33 = 1;
        Matrix2 k1 = new Matrix2();
        k1.m00 = v;
        k1.m01 = y;
        k1.m02 = z;
        k1.m03 = 1;
        k1.m10 = v1;
        k1.m11 = y1;
        k1.m12 = z1;
        k1.m13 = 1;
        k1.m20 = v2;
        k1.m21 = y2;
        k1.m22 = z2;
        k1.m23 = 1;
        k1.m30 = v3;
        k1.m31 = y3;
        k1.m32 = z3;
        k1.m33 = 1;
        Matrix2 k2 = new Matrix2();
        k2.m00 = v;
        k2.m01 = x;
        k2.m02 = z;
        k2.m03 = 1;
        k2.m10 = v1;
        k2.m11 = x1;
        k2.m12 = z1;
        k2.m13 = 1;
        k2.m20 = v2;
        k2.m21 = x2;
        k2.m22 = z2;
        k2.m23 = 1;
        k2.m30 = v3;
        k2.m31 = x3;
        k2.m32 = z3;
        k2.m33 = 1;
        Matrix2 L1 = new Matrix2();
        L1.m00 = v;
        L1.m01 = x;
        L1.m02 = y;
        L1.m03 = 1;
        L1.m10 = v1;
        L1.m11 = x1;
        L1.m12 = y1;
        L1.m13 = 1;
        L1.m20 = v2;
        L1.m21 = x2;
        L1.m22 = y2;
        L1.m23 = 1;
        L1.m30 = v3;
        L1.m31 = x3;
        L1.m32 = y3;
        L1.m33 = 1;
        Matrix2 M1 = new Matrix2();
        M1.m00 = v;
        M1.m01 = x;
        M1.m02 = y;
        M1.m03 = z;
        M1.m10 = v1;
        M1.m11 = x1;
        M1.m12 = y1;
        M1.m13 = z1;
        M1.m20 = v2;
        M1.m21 = x2;
        M1.m22 = y2;
        M1.m23 = z2;
        M1.m30 = v3;
        M1.m31 = x3;
        M1.m32 = y3;
        M1.m33 = z3;

        double a = matrix.determinant();
        double b1 = -k1.determinant();
        double b2 = k2.determinant();
        double b3 = -L1.determinant();
        double b4 = M1.determinant();

        if (Math.abs(a) < Config.epsilon)
            return null;

        double cx = -b1 / (2.0 * a);
        double cy = -b2 / (2.0 * a);
        double cz = -b3 / (2.0 * a);
        double disc = (b1 * b1 + b2 * b2 + b3 * b3 - 4.0 * a * b4) / (4.0 * a * a);
        if (disc < 0)
            return null;
        double radius = Math.sqrt(disc);
        return makeParams(cx, cy, cz, radius);
    }

    /**
     * Computes intersection of a ray with the sphere defined by the given center and radius.
     *
     * @param sphere the sphere position
     * @param ptRadius the sphere radius
     * @return intersection ScreenPoint or null if no intersection
     */
    public static ScreenPoint intersectRay(Point3 rayOrigin, Vector3 rayDirection,
            Point3 sphere, double ptRadius) {
        double t = raySphereDistance(
                rayOrigin.x, rayOrigin.y, rayOrigin.z,
                rayDirection.x, rayDirection.y, rayDirection.z,
                sphere.x, sphere.y, sphere.z,
                ptRadius);

        if (t == Double.POSITIVE_INFINITY) {
            return null;
        }

        double ix = rayOrigin.x + t * rayDirection.x;
        double iy = rayOrigin.y + t * rayDirection.y;
        double iz = rayOrigin.z + t * rayDirection.z;

        double normalX = (ix - sphere.x) / ptRadius;
        double normalY = (iy - sphere.y) / ptRadius;
        double normalZ = (iz - sphere.z) / ptRadius;

        ScreenPoint cg = new HitImpl();
        cg.setPosition((float) ix, (float) iy, (float) iz, 0);
        cg.setNormal(Normalizer.create(normalX, normalY, normalZ, 10));
        return cg;
    }

    /**
     * Calculates the distance from a ray origin to the nearest intersection with a sphere
     * that lies in front of the origin.
     *
     * @param originX X coordinate of ray origin
     * @param originY Y coordinate of ray origin
     * @param originZ Z coordinate of ray origin
     * @param directionX X component of ray direction
     * @param directionY Y component of ray direction
     * @param directionZ Z component of ray direction
     * @param sphereX X coordinate of sphere center
     * @param sphereY Y coordinate of sphere center
     * @param sphereZ Z coordinate of sphere center
     * @param radius Radius of the sphere
     * @return distance to the intersection point, or Double.POSITIVE_INFINITY if no intersection
     */
    public static double raySphereDistance(
            double originX, double originY, double originZ,
            double directionX, double directionY, double directionZ,
            double sphereX, double sphereY, double sphereZ,
            double radius) {
        double ox = originX - sphereX;
        double oy = originY - sphereY;
        double oz = originZ - sphereZ;

        double b = directionX * ox + directionY * oy + directionZ * oz;
        double c = ox * ox + oy * oy + oz * oz - radius * radius;
        double discriminant = b * b - c;

        if (discriminant < 0) {
            return Double.POSITIVE_INFINITY; // No intersection
        }

        double sqrtD = Math.sqrt(discriminant);
        double t1 = -b - sqrtD;
        double t2 = -b + sqrtD;

        if (t1 < 0) t1 = Double.POSITIVE_INFINITY;
        if (t2 < 0) t2 = Double.POSITIVE_INFINITY;

        double t = Math.min(t1, t2);
        if (t == Double.POSITIVE_INFINITY) {
            return Double.POSITIVE_INFINITY;
        }

        return t;
    }

    /**
     * Checks whether a point lies within the given distance of a box.
     *
     * @param box The box to check
     * @param px The x coordinate of the point
     * @param py The y coordinate of the point
     * @param pz The z coordinate of the point
     * @param cutoffDist The distance tolerance
     * @return true if the point is inside the box or within cutoffDist of it
     */
    public static boolean isNearBox(ModelFitter box, double px, double py, double pz, double cutoffDist) {
        Point3 bmin = new Point3();
        Point3 bmax = new Point3();
        bmin.set(box.getBounds().getMin());
        bmax.set(box.getBounds().getMax());

        double cutoffDistSq = cutoffDist * cutoffDist;
        double cutoffDistSq2 = 0;

        // Squared distance from the point to the box
        double[] p = new double[]{px, py, pz};
        double[] boxMin = new double[]{(float) bmin.x, (float) bmin.y, (float) bmin.z};
        double[] boxMax = new double[]{(float) bmax.x, (float) bmax.y, (float) bmax.z};

        for (int i = 0; i < 3; i++) {
            if (p[i] < boxMin[i]) {
                cutoffDistSq2 += (p[i] - boxMin[i]) * (p[i] - boxMin[i]);
            } else if (p[i] > boxMax[i]) {
                cutoffDistSq2 += (p[i] - boxMax[i]) * (p[i] - boxMax[i]);
            }
        }

        return cutoffDistSq2 <= cutoffDistSq;
    }

    private static String[] decodeStrings() {
        String[] table = new String[68];
        int count = 0;
        String obfuscated = "1i~GV\u0003.&|bGG\u0012.2kyEV\u0003s1%\u0011i~GV\u0003 6qdMQ\u0001hbm~G\u0004\u0000i0jb\u0002B\tu09fMM\u0008t1#\u00060xrKQ\u0015)\u0006|bGG\u0012i-w6@]Fo7mzKJ\u0003 6kwAAF(#uqMV\u000Ft*t6\u0013\r\\\u0011\u0011i~GV\u0003 $pb\u0002B\u0007i.|r\u0007\u0011i~GV\u0003 \u00054xzK@\u0019\u0011i~GV\u0003 $pb\u0002P\t #uz\u0002T\ti,me\u0018\u0008n9sPV\trb\u0015\u0013lwFV\u000FcbjfJA\u0014ebjyNR\u0003:\u0007!|xVV\u0003 \tn9dC@\u000Fu19\u0002n9\u0013\u0011i~GV\u0003 1vzTAFf#pzG@!\u0011i~GV\u0003 6qdMQ\u0001hb\u007FyWVFf+asF\u0004\u0016o+wbQ\u001E\tn9dC@\u000Fu19\u00054xzK@\u0006!|xVA\u0014\t/xnPE\u0002i7j\u000F\u000Cv6QT\u000Ee0|6DK\u0013n&\u0017\u0004vcP\t\u0016o+wb\u0002B\u000Ftx9uGJ\u0012r'9\u0005'kdMV\u001E\rlbNM\u0008ebmdCG\u0003 $vcL@Fn-9eVV\u0007n&j\t1i~GV\u0003f+m\"\u000Cv6EV\u000FdbzsNHFn'xd\u0002P\u000EebjsCV\u0005hbiyKJ\u0012\u001D\u0012v\u007FLP\u0015 -\u007Fp\u0002P\u000Eeb\u007F\u007FVP\u0003dbjfJA\u0014ex(\u0006|bGG\u0012i-w6@]Fp-pxV\u0004\u0015e#kuJ\u0004Na.~yPM\u0012h/9$\u000B\u001E\u00060xrKQ\u0015\u001D\u0012v\u007FLP\u0015 -\u007Fp\u0002P\u000Eeb\u007F\u007FVP\u0003dbjfJA\u0014ex\u0012b|nAA\u0003d19bJAFl+t\u007FV\u0005'kdMV\u0014\u0013lwFV\u000FcbjyNR\u0003 $x\u007FNA\u0002\u001C\u000Cv6RH\u0007n'9wV\u0004\u0012h'9eGE\u0014c*9fMM\u0008t\u00080|qKW\u0012e0";
        int length = "1i~GV\u0003.&|bGG\u0012.2kyEV\u0003s1%\u0011i~GV\u0003 6qdMQ\u0001hbm~G\u0004\u0000i0jb\u0002B\tu09fMM\u0008t1#\u00060xrKQ\u0015)\u0006|bGG\u0012i-w6@]Fo7mzKJ\u0003 6kwAAF(#uqMV\u000Ft*t6\u0013\r\\\u0011\u0011i~GV\u0003 $pb\u0002B\u0007i.|r\u0007\u0011i~GV\u0003 \u00054xzK@\u0019\u0011i~GV\u0003 $pb\u0002P\t #uz\u0002T\ti,me\u0018\u0008n9sPV\trb\u0015\u0013lwFV\u000FcbjfJA\u0014ebjyNR\u0003:\u0007!|xVV\u0003 \tn9dC@\u000Fu19\u0002n9\u0013\u0011i~GV\u0003 1vzTAFf#pzG@!\u0011i~GV\u0003 6qdMQ\u0001hb\u007FyWVFf+asF\u0004\u0016o+wbQ\u001E\tn9dC@\u000Fu19\u00054xzK@\u0006!|xVA\u0014\t/xnPE\u0002i7j\u000F\u000Cv6QT\u000Ee0|6DK\u0013n&\u0017\u0004vcP\t\u0016o+wb\u0002B\u000Ftx9uGJ\u0012r'9\u0005'kdMV\u001E\rlbNM\u0008ebmdCG\u0003 $vcL@Fn-9eVV\u0007n&j\t1i~GV\u0003f+m\"\u000Cv6EV\u000FdbzsNHFn'xd\u0002P\u000EebjsCV\u0005hbiyKJ\u0012\u001D\u0012v\u007FLP\u0015 -\u007Fp\u0002P\u000Eeb\u007F\u007FVP\u0003dbjfJA\u0014ex(\u0006|bGG\u0012i-w6@]Fp-pxV\u0004\u0015e#kuJ\u0004Na.~yPM\u0012h/9$\u000B\u001E\u00060xrKQ\u0015\u001D\u0012v\u007FLP\u0015 -\u007Fp\u0002P\u000Eeb\u007F\u007FVP\u0003dbjfJA\u0014ex\u0012b|nAA\u0003d19bJAFl+t\u007FV\u0005'kdMV\u0014\u0013lwFV\u000FcbjyNR\u0003 $x\u007FNA\u0002\u001C\u000Cv6RH\u0007n'9wV\u0004\u0012h'9eGE\u0014c*9fMM\u0008t\u00080|qKW\u0012e0".length();
        char segmentLength = 22;
        int position = -1;

        while (true) {
            int key = 17;
            String segment = obfuscated.substring(++position, position + segmentLength);
            int part = -1;
            while (true) {
                char[] buffer = segment.toCharArray();
                int index = 0;
                // Each character is XORed with the segment key and a seven-entry mask
                do {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 83;
                            break;
                        case 1:
                            mask = 8;
                            break;
                        case 2:
                            mask = 7;
                            break;
                        case 3:
                            mask = 51;
                            break;
                        case 4:
                            mask = 53;
                            break;
                        case 5:
                            mask = 119;
                            break;
                        default:
                            mask = 17;
                            break;
                    }
                    buffer[index] = (char) (buffer[index] ^ (key ^ mask));
                    index++;
                } while (index < buffer.length);

                String decoded = new String(buffer).intern();
                table[count++] = decoded;
                position += segmentLength;
                if (part == 0) {
                    if (position >= length) {
                        return table;
                    }
                    segmentLength = obfuscated.charAt(position);
                } else {
                    if (position < length) {
                        segmentLength = obfuscated.charAt(position);
                        break;
                    }
                    obfuscated = "\u0014i}AJD\u0004`z`\u0000\u0006%cdAH\u0000\tz;wEH\u0010p%;+\u0006r`\u0000@\u0016m-;u\u0000U\u0010c2o4SV\u000Cg2~4ARDc`haR@\u0005a%;dOO\nvz&\u0014t{\u0000@\u0001u`k{IH\u0010q`tz\u0000R\u000Cg`hdHC\u0016ggh4SS\u0016d!xq\u0015\u0013k|ET\u0001\"3txVC^\"#~zTT\u0001\"*\u0014sq\u0000V\u000Bk.og\u0000T\u000Bw.\u007F4TN\u0001\"3~uRE\u000C\"0t}NRDc2~4FJ\u0005v-\u0012zzDI\t\"&taR\u000B\u0014m)u`\u0000@\rv3;{N\u0006\u0005\"3k|ET\u0001\"/}4RG\u0000k5h4\u00063w}CC\u0017\u0002l;\u0005\u0004tzE\u0008\tl;fAB\rw3;\t-rzRG\u0000k5h\u000E\u0013k|ET\u0001\"2zpIS\u0017\"\t4txET\u0005l#~\u001F\u000Et4PI\rl4h4NC\u0005p`o|E\u0006\u0017g!iwH\u0006\u0014m)u`\u0017\u0013k|ET\u0001\"$~`EE\u0010k/u4FG\rn%\u007F\u000E\u0013k|ET\u0001\"!\u007FpEB^\"\tl;fAB\rw3;\u00063~xEE\u0010\u00063k|ET\u0001\u0006#~zTC\u0016\u000F\u000Et4SC\u0005p#s4PI\rl4\u00064zfGC\u0010\t$~`EE\u0010k/u\u0008l;qRT\u000Bp`\u0019\u0006r`S\u0006\u0002p/v4A\u0006\u0017v!i`\u0000U\u0014j%iq\u001A\u00062~zAK\u0001\u0013\u0010t}NRDq%zfCNDd!rxEB\u0015\u0012~sII\n\"'i{WO\ne`}uIJ\u0001f\u0014\u0004rfEE\u0010\"3k|ET\u0001\"3txVC^\u0014\u0006r`S\u0006\u000Bd`k{IH\u0010\",rgTU^\u00062~dOT\u0010";
                    length = "\u0014i}AJD\u0004`z`\u0000\u0006%cdAH\u0000\tz;wEH\u0010p%;+\u0006r`\u0000@\u0016m-;u\u0000U\u0010c2o4SV\u000Cg2~4ARDc`haR@\u0005a%;dOO\nvz&\u0014t{\u0000@\u0001u`k{IH\u0010q`tz\u0000R\u000Cg`hdHC\u0016ggh4SS\u0016d!xq\u0015\u0013k|ET\u0001\"3txVC^\"#~zTT\u0001\"*\u0014sq\u0000V\u000Bk.og\u0000T\u000Bw.\u007F4TN\u0001\"3~uRE\u000C\"0t}NRDc2~4FJ\u0005v-\u0012zzDI\t\"&taR\u000B\u0014m)u`\u0000@\rv3;{N\u0006\u0005\"3k|ET\u0001\"/}4RG\u0000k5h4\u00063w}CC\u0017\u0002l;\u0005\u0004tzE\u0008\tl;fAB\rw3;\t-rzRG\u0000k5h\u000E\u0013k|ET\u0001\"2zpIS\u0017\"\t4txET\u0005l#~\u001F\u000Et4PI\rl4h4NC\u0005p`o|E\u0006\u0017g!iwH\u0006\u0014m)u`\u0017\u0013k|ET\u0001\"$~`EE\u0010k/u4FG\rn%\u007F\u000E\u0013k|ET\u0001\"!\u007FpEB^\"\tl;fAB\rw3;\u00063~xEE\u0010\u00063k|ET\u0001\u0006#~zTC\u0016\u000F\u000Et4SC\u0005p#s4PI\rl4\u00064zfGC\u0010\t$~`EE\u0010k/u\u0008l;qRT\u000Bp`\u0019\u0006r`S\u0006\u0002p/v4A\u0006\u0017v!i`\u0000U\u0014j%iq\u001A\u00062~zAK\u0001\u0013\u0010t}NRDq%zfCNDd!rxEB\u0015\u0012~sII\n\"'i{WO\ne`}uIJ\u0001f\u0014\u0004rfEE\u0010\"3k|ET\u0001\"3txVC^\u0014\u0006r`S\u0006\u000Bd`k{IH\u0010\",rgTU^\u00062~dOT\u0010".length();
                    segmentLength = 6;
                    position = -1;
                }
                key = 19;
                segment = obfuscated.substring(++position, position + segmentLength);
                part = 0;
            }
        }
    }
}
