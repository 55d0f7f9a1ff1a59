package unnamed;

import geometry.ImperialUnits;
import geometry.Position2;
import geometry.Vector3;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RouteDetector extends BaseDetector {
    public static final int TYPE_ID = 100004;
    private static final float MAX_AREA = 500;
    public static final int MODE_THREE = 3;
    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    private static final String[] STRINGS;

    // Decodes the class's string table chunk by chunk.
    static {
        String[] decoded = new String[45];
        int count = 0;
        String data = "E\u0013ey\u001EIJn\\)b\u001FYM+\u001A*~\u001FX\u001CE\u0013e{\u0010HVx\\#y\u001EQ\u001E\u007F\u0014 +\u0002H_y\u0008eh\u0014PR\u000B[\u001D1c\u0002\u001CXd\t+o\u0005+\u001D+oQ\tf\u001D=g\u0014RY\u007F\u0014\u0008d\n y\u0019]Pl\u000EE\u0013ey\u001EIJn\\\"y\u0010LV\u0003+\u00116\u0003+\u0004e\u0008{\u000E*l\u0003YMx\u0003+\u0011w%X\u0008$y\u0005\u001CNd\u0015+\u007FQUM+\u0012*\u007FQSP+\u0008-nQNQ~\u0008 +\u0016N_{\u0014\u0003+\u0004e\u0008j\u0018!g\u0010^[g\u0003+\u0004e\u0006`\u00197e\u0014P\u000EE\u0013ey\u001EIJn\\#d\u0004RZ\u0016Y\u00130\u007F\u0014\u001CZn\u0008 h\u0005UQe\\#j\u0018P[o\t+\u0011i+\u0010N[j\\\u000EE\u0013ey\u001EIJn\\#d\u0004RZ\u000Bf\u001D5X\u0014HJb\u0012\"x\u0016Y\u00130\u007F\u0014\u001CRb\u0012 xQVQb\u0012 oQUP+";
        int dataLength = "E\u0013ey\u001EIJn\\)b\u001FYM+\u001A*~\u001FX\u001CE\u0013e{\u0010HVx\\#y\u001EQ\u001E\u007F\u0014 +\u0002H_y\u0008eh\u0014PR\u000B[\u001D1c\u0002\u001CXd\t+o\u0005+\u001D+oQ\tf\u001D=g\u0014RY\u007F\u0014\u0008d\n y\u0019]Pl\u000EE\u0013ey\u001EIJn\\\"y\u0010LV\u0003+\u00116\u0003+\u0004e\u0008{\u000E*l\u0003YMx\u0003+\u0011w%X\u0008$y\u0005\u001CNd\u0015+\u007FQUM+\u0012*\u007FQSP+\u0008-nQNQ~\u0008 +\u0016N_{\u0014\u0003+\u0004e\u0008j\u0018!g\u0010^[g\u0003+\u0004e\u0006`\u00197e\u0014P\u000EE\u0013ey\u001EIJn\\#d\u0004RZ\u0016Y\u00130\u007F\u0014\u001CZn\u0008 h\u0005UQe\\#j\u0018P[o\t+\u0011i+\u0010N[j\\\u000EE\u0013ey\u001EIJn\\#d\u0004RZ\u000Bf\u001D5X\u0014HJb\u0012\"x\u0016Y\u00130\u007F\u0014\u001CRb\u0012 xQVQb\u0012 oQUP+"
                .length();
        char chunkLength = '\u0014';
        int position = -1;
        outer:
        while (true) {
            int key = 75;
            position++;
            String chunk = data.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int index = 0;
                boolean checkLength = chars.length > 1;
                while (!checkLength || index < chars.length) {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 64;
                            break;
                        case 1:
                            mask = 55;
                            break;
                        case 2:
                            mask = 14;
                            break;
                        case 3:
                            mask = 64;
                            break;
                        case 4:
                            mask = 58;
                            break;
                        case 5:
                            mask = 119;
                            break;
                        default:
                            mask = 117;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (key ^ mask));
                    index++;
                    checkLength = true;
                }
                String text = new String(chars).intern();
                switch (stage) {
                    case 0:
                        decoded[count++] = text;
                        if ((position += chunkLength) < dataLength) {
                            chunkLength = data.charAt(position);
                            break;
                        }
                        STRINGS = decoded;
                        break outer;
                    default:
                        decoded[count++] = text;
                        if ((position += chunkLength) < dataLength) {
                            chunkLength = data.charAt(position);
                            continue outer;
                        }
                        data = "-\u0017,\u007F\u0012\u0003-\u00170\u0006_\u00156y\u0012\u001A\u0006~\u001F/h\u0014N\u000F\u007F\u00156y\u0012e_\u007F\u001B3eYJVj\u0008y\u001F;y\u0002H]R\u000Cl\u001E'y\u0018^Yy\u001B0h\u0003\r_\u00156y\u0012\u001AH\u007F\u001F5d\u0012M\u0013_\u00156y\u0012\u001APl\tcc\u0018\u001AW\u007F\u0013$d\u0019\u0015i\u001F7h\u0014N\u0016\u007F\u00156y\u0012\u0014H\u007F\u0015$\u007F\u0012IK\u0007!Z0d\r_\u0018\u0019_\u00156y\u0012\u001ATd\u0014&~W_@y\u0008\"n\u0003_\\-\u0013--\u0011_\u00156y\u0012\u001ATd\u0014&~W\\Wx\u0014'\u000En\u0008&l\u0003_Lh\u00027x\u0005_K\tb\u000C&\u007F\u001F[Vj\t\u0008J\u0008*iW[L-\u0016_\u00156y\u0012\u001A\\h\u000E&n\u0003SWcZ%l\u001EV]i\u0008I\u001F7h\u0014NW\u007F\r_\u00156y\u0012\u001AYi\u001E&iM\u001A\u0007{\u001F1o\u0018I]\u0007c\u0015+b\u001B_K\u0012A\u001B1j\u0012\u001AJb\u000F7hW[Jh\u001By-\tz\u00137e\u001FUTh\t";
                        dataLength = "-\u0017,\u007F\u0012\u0003-\u00170\u0006_\u00156y\u0012\u001A\u0006~\u001F/h\u0014N\u000F\u007F\u00156y\u0012e_\u007F\u001B3eYJVj\u0008y\u001F;y\u0002H]R\u000Cl\u001E'y\u0018^Yy\u001B0h\u0003\r_\u00156y\u0012\u001AH\u007F\u001F5d\u0012M\u0013_\u00156y\u0012\u001APl\tcc\u0018\u001AW\u007F\u0013$d\u0019\u0015i\u001F7h\u0014N\u0016\u007F\u00156y\u0012\u0014H\u007F\u0015$\u007F\u0012IK\u0007!Z0d\r_\u0018\u0019_\u00156y\u0012\u001ATd\u0014&~W_@y\u0008\"n\u0003_\\-\u0013--\u0011_\u00156y\u0012\u001ATd\u0014&~W\\Wx\u0014'\u000En\u0008&l\u0003_Lh\u00027x\u0005_K\tb\u000C&\u007F\u001F[Vj\t\u0008J\u0008*iW[L-\u0016_\u00156y\u0012\u001A\\h\u000E&n\u0003SWcZ%l\u001EV]i\u0008I\u001F7h\u0014NW\u007F\r_\u00156y\u0012\u001AYi\u001E&iM\u001A\u0007{\u001F1o\u0018I]\u0007c\u0015+b\u001B_K\u0012A\u001B1j\u0012\u001AJb\u000F7hW[Jh\u001By-\tz\u00137e\u001FUTh\t"
                                .length();
                        chunkLength = '\u0005';
                        position = -1;
                        break;
                }
                key = 77;
                position++;
                chunk = data.substring(position, position + chunkLength);
                stage = 0;
            }
        }
    }

    public int getTypeId() {
        return TYPE_ID;
    }

    public RouteDetector() {
        setParamCount(MODE_THREE);
    }

    @Override
    public double partialDerivative(int mode, double x, double y, double o, double[] params, double[] cache, double b) {
        switch (mode) {
            case 0:
                return evaluateFirst(x, y, o, params, cache, b);
            case 1:
                return evaluateSecond(x, y, o, params, cache, b);
            case 2:
                return evaluateConstant(x, y, o, params, cache, b);
        }
        return 0;
    }

    @Override
    public double residual(double e, double f, double x, double[] y, double[] z, double d) {
        return d - y[2];
    }

    @Override
    public double distance(double u, double v, double w, double[] d, double[] distance) {
        return u * distance[0] + v * distance[1] + w * distance[2];
    }

    @Override
    public double[] projectPoint(double[] distance) {
        return Projection.direction(distance[0], distance[1]);
    }

    private static double evaluateFirst(double x, double y, double o, double[] u, double[] v, double z) {
        return Geometry2.dot(x, y, o, v[3], v[4], v[5]);
    }

    private static double evaluateSecond(double l, double m, double n, double[] o, double[] p, double q) {
        double a = p[6], b = p[7], c = p[8];
        return p[13] * Geometry2.dot(l, m, n, a, b, c);
    }

    private static double evaluateConstant(double x, double y, double o, double[] t, double[] v, double z) {
        return -1;
    }

    public static BaseDetector create(Position2 start, Vector3 end, List<Element2> cells, short[] offset) {
        if (start == null || end == null || CollectionUtils.isEmpty(cells)) {
            return null;
        }
        RouteDetector segmentationDetector = new RouteDetector();
        double[] startCoords = computeCoordinates(start.x, start.y, start.z, end.x, end.y, end.z);
        segmentationDetector.setParameters(startCoords);
        segmentationDetector.setCells(cells, offset, new double[cells.size()]);
        return segmentationDetector;
    }

    /** The points the plane is fitted to, which of them count (null for all) and their residuals after the fit. */
    private List<Element2> cells;
    private short[] mask;
    private double[] residuals;

    /** Sets the points of the plane and fits the plane set to them, keeping the residuals of the points. */
    public void setCells(List<Element2> cells, short[] mask, double[] residuals) {
        this.cells = cells;
        this.mask = mask;
        this.residuals = residuals;
        fit(cells, mask, residuals);
    }

    public static double[] computeCoordinates(double gx, double gy, double gz, double nx, double ny, double nz) {
        double[] result = new double[3];
        double[] planeData = Projection.planeBasis(nx, ny, nz);
        double ux = planeData[16], uy = planeData[17], nxx = planeData[0], nyy = planeData[1], nzz = planeData[2];
        double normalDistance = gx * nxx + gy * nyy + gz * nzz;
        result[0] = ux;
        result[1] = uy;
        result[2] = normalDistance;
        return result;
    }

    private static DetectionResult runDetection(Bounds bounds, List<Cell> cells, Extent expand, double gridSize,
                                                ImperialUnits imperialUnits, int sensitivity, boolean closed, boolean noBounds, boolean noHoles,
                                                Path resourcePath) {
        Registry2[] registries = getRegistries();
        long startTime = System.currentTimeMillis();
        RouteGraph routeGraph = RouteGraph.build(bounds, cells, expand, gridSize, resourcePath);
        if (routeGraph == null) {
            Log.logger.debug(STRINGS[6]);
            return null;
        }
        boolean validParamFlag = false;
        ImperialUnits transformed = bounds.toGrid(imperialUnits);
        RouteNode root = routeGraph.nodeAt(transformed.x, transformed.y);
        if (root == null || root.getId() == -1) {
            Log.logger.debug(STRINGS[11]);
            return null;
        }
        int rootId = root.getId();
        List<Integer> rootIds = new ArrayList<>();
        rootIds.add(rootId);
        routeGraph.setRoots(rootIds);
        if (closed) {
            double smoothingFactor = 0.2;
            routeGraph.setSmoothing(smoothingFactor);
        }
        List paths = validParamFlag ? routeGraph.pathsFrom(root) : (List) routeGraph.getPaths().get(rootId);
        if (paths == null) {
            Log.logger.debug(STRINGS[1]);
            return null;
        }
        Log.logger.debug(STRINGS[2]);
        Path path = resourcePath != null ? resourcePath.resolve(STRINGS[26]) : null;
        String pathStr = path != null ? path.toString() : null;
        List<Polyline> polylines = routeGraph.extract(paths, bounds, sensitivity, noBounds, noHoles, pathStr);
        Log.logger.debug(STRINGS[33] + (System.currentTimeMillis() - startTime) + STRINGS[7]);
        long extractionTime = System.currentTimeMillis();
        if (polylines == null || polylines.isEmpty()) {
            Log.logger.debug(STRINGS[0]);
            return null;
        }
        Log.logger.debug(STRINGS[34] + (polylines.size() > 1 ? STRINGS[3] + (polylines.size() - 1) + STRINGS[22] : ""));
        double scale = gridSize / 16;
        double dx = expand.getMin().x * gridSize;
        double dxMax = expand.getMax().x * gridSize;
        double dy = expand.getMin().y * gridSize;
        double dyMax = expand.getMax().y * gridSize;
        int gridWidth = (int) ((dxMax - dx + 1) / scale);
        int gridHeight = (int) ((dyMax - dy + 1) / scale);
        List<Polyline> expandedPolylines = new ArrayList<>();
        Iterator<Polyline> iter = polylines.iterator();
        // Without registries the first element is taken before hasNext() is checked.
        boolean checkNext = registries != null;
        while (!checkNext || iter.hasNext()) {
            checkNext = true;
            Polyline polyline = iter.next();
            Polyline expandedPolyline = new Polyline();
            expandedPolylines.add(expandedPolyline);
            int i = 0;
            boolean checkPoint = registries != null;
            while (!checkPoint || i < polyline.size()) {
                checkPoint = true;
                ImperialUnits point = polyline.pointAt(i);
                double wx = bounds.worldX(point.x, point.y, point.z);
                double wy = bounds.worldY(point.x, point.y, point.z);
                expandedPolyline.addPoint(new ImperialUnits(bounds.toWorld(wx, wy, 0)));
                i++;
            }
        }
        List<Polyline> finalPolylines = new ArrayList<>();
        Iterator<Polyline> expandedIter = expandedPolylines.iterator();
        checkNext = registries != null;
        while (!checkNext || expandedIter.hasNext()) {
            checkNext = true;
            Polyline polyline = expandedIter.next();
            Polyline adjustedPolyline = closed ? RouteUtils.smooth(polyline, false) : polyline;
            if (adjustedPolyline.size() <= 3) {
                if (CollectionUtils.isEmpty(finalPolylines)) {
                    return null;
                }
                continue;
            }
            if (!CollectionUtils.isEmpty(finalPolylines)) {
                finalPolylines.add(adjustedPolyline);
                if (registries != null) {
                    continue;
                }
            }
            finalPolylines.add(adjustedPolyline);
        }
        DetectionResult result = new DetectionResult(null);
        result.items = finalPolylines;
        Log.logger.debug(STRINGS[21] + (System.currentTimeMillis() - extractionTime) + STRINGS[23]);
        System.currentTimeMillis();
        return result;
    }

    public static MapSettings detect(DetectionInput input, int gridSize, List<AbstractSiteCriteria> criteria,
                                     boolean smoothingFlag, int maxPoints, boolean addToDatasetFlag,
                                     boolean updateCacheFlag, EntryData entry, String status) {
        Registry2[] registries = getRegistries();
        MapSettings properties = detectWithInput(input, gridSize, criteria, smoothingFlag, maxPoints, addToDatasetFlag, updateCacheFlag, entry, status);
        if (properties == null) {
            if (updateCacheFlag) {
                PropagationEntry progress = new PropagationEntry();
                progress.setPhase(Phase.DETECT);
                progress.setSource(null);
                progress.setState(State.DONE_FAIL);
                Dispatcher.dispatch(new DispatchTask(progress));
            }
            return null;
        }

        Bounds bounds = properties.bounds;
        Extent extent = properties.extent;
        List<Cell> cells = properties.cells;
        if (bounds == null || extent == null || cells == null) {
            return null;
        }
        boolean closed = input.closed;
        DetectionResult result = runDetection(bounds, cells, extent, Config.GRID_SIZE, bounds.getUnits(), Config.SENSITIVITY, closed, input.noBounds, input.noHoles, input.workDir);
        properties.result = result;
        if (updateCacheFlag) {
            PropagationEntry progress = new PropagationEntry();
            progress.setPhase(Phase.DETECT);
            progress.setSource(null);
            if (result != null) {
                progress.setState(State.ONGOING);
                double accuracy = result.getLength(false);
                progress.setValue(RouteUtils.length(accuracy));
                if (registries == null) {
                    progress.setState(State.DONE_FAIL);
                }
            } else {
                progress.setState(State.DONE_FAIL);
            }
            Dispatcher.dispatch(new DispatchTask(progress));
        }
        return properties;
    }

    private static MapSettings detectWithInput(DetectionInput input, int gridSize, List<AbstractSiteCriteria> criteria,
                                               boolean smoothingFlag, int maxPoints, boolean addToDatasetFlag,
                                               boolean updateCacheFlag, EntryData entry, String status) {
        Position2 origin = input.getStart();
        if (origin == null) {
            return null;
        }
        Context context = entry != null ? entry.getContext() : null;
        Bounds bounds = BestFit.fit(input.getStart(), input.end, input.orientation, context, Config.FIT_MODE, input.getGuards(), gridSize, criteria, smoothingFlag, maxPoints, true, true, 0.0001);
        if (bounds == null) {
            return null;
        }
        Log.logger.debug(STRINGS[37] + bounds.getOrigin() + STRINGS[32] + bounds.getColumns() + STRINGS[12] + bounds.getRows() + STRINGS[8] + bounds.getLayers());
        return propagate(bounds, context, Config.GRID_SIZE, Config.BRANCH_MIN, Config.BRANCH_MAX, Config.CELL_SIZE, input.getGuards(), gridSize, criteria, smoothingFlag, maxPoints, addToDatasetFlag, updateCacheFlag, entry, status, input.progress);
    }

    private static MapSettings propagate(Bounds bounds, Context context, double value, double bounds2, double delta,
                                         short cell, List<Guard> guards, int gridSize, List<AbstractSiteCriteria> criteria,
                                         boolean smoothingFlag, int maxPoints, boolean addToDatasetFlag,
                                         boolean updateCacheFlag, EntryData entry, String status, Lifecycle lifeCycle) {
        Registry2[] registries = getRegistries();
        Extent totalExpand = new Extent();
        List<Cell> allCells = new ArrayList<>();
        RouteBranch currentBranch = null;
        Map<String, RouteBranch> branches = new HashMap<>();
        SceneItem preview = null;
        ItemBuilder itemBuilder = null;
        if (addToDatasetFlag && entry != null) {
            itemBuilder = new ItemBuilder(null);
            itemBuilder.labels = new ArrayList<>();
            Label label = new Label("");
            itemBuilder.labels.add(label);
        }
        boolean done = false;
        boolean first = true;
        while (!done) {
            if (Lifecycle.isCancelled(lifeCycle)) {
                if (preview == null || Application.current() == null) {
                    return null;
                }
                List items = new ArrayList<>();
                items.add(preview);
                Application.current().dispatch(EventType.DELETE_ITEMS, items);
                return null;
            }
            RouteBranch branch = null;
            if (first) {
                int x = 0;
                int y = 0;
                String branchKey = new StringBuilder(String.valueOf(x)).append(",").append(y).toString();
                branch = new RouteBranch((short) x, (short) y, cell, (float) value, (float) delta, (float) bounds2, bounds);
                branch.configure(bounds.getRules());
                currentBranch = branch;
                branches.put(branchKey, branch);
            } else {
                Iterator<Map.Entry<String, RouteBranch>> iterator = branches.entrySet().iterator();
                boolean checkNext = registries != null;
                while (!checkNext || iterator.hasNext()) {
                    checkNext = true;
                    Map.Entry<String, RouteBranch> branchEntry = iterator.next();
                    String key = branchEntry.getKey();
                    RouteBranch candidate = branchEntry.getValue();
                    if (!candidate.isFinished()) {
                        branch = candidate;
                        break;
                    }
                }
            }
            if (branch == null) {
                done = true;
                if (registries != null) {
                    break;
                }
            }
            boolean expanded = false;
            List<Polyline> polylinesList = branch.getSegments();
            if (first || !CollectionUtils.isEmpty(polylinesList)) {
                expanded = branch.expand(guards, context, gridSize, criteria, smoothingFlag, maxPoints);
            }
            first = false;
            if (expanded) {
                if (addToDatasetFlag && entry != null) {
                    Polyline currentPolyline = branch != null ? branch.getPolyline() : null;
                    preview = RouteLabeler.updatePreview(currentPolyline, itemBuilder, preview, entry, status, STRINGS[29]);
                }
                Extent expandedExtent = branch.getExtent();
                List<Cell> branchCells = branch.getCells();
                if (Extent.isValid(expandedExtent) && branchCells != null) {
                    allCells.addAll(branchCells);
                    totalExpand.expandTo(expandedExtent.getMin());
                    totalExpand.expandTo(expandedExtent.getMax());
                    branch.store(branches);
                }
                if (totalExpand != null && !done) {
                    float width = (float) ((totalExpand.getMax().x - totalExpand.getMin().x) * value);
                    float height = (float) ((totalExpand.getMax().y - totalExpand.getMin().y) * value);
                    float area = width * height;
                    if (area > MAX_AREA) {
                        Log.logger.debug(STRINGS[43] + width + STRINGS[14] + height + STRINGS[18] + area + STRINGS[10]);
                    }
                }
                if (updateCacheFlag) {
                    PropagationEntry progress = new PropagationEntry();
                    progress.setPhase(Phase.PROPAG);
                    progress.setState(State.ONGOING);
                    progress.setSource(null);
                    if (allCells != null) {
                        double totalLength = allCells.size() * value;
                        double totalArea = totalLength * value;
                        progress.setValue(totalArea);
                    }
                    Dispatcher.dispatch(new DispatchTask(progress));
                }
            }
        }
        if (totalExpand != null && totalExpand.hasArea() && allCells != null) {
            MapSettings properties = new MapSettings();
            properties.extent = totalExpand;
            properties.cells = allCells;
            properties.preview = preview;
            properties.bounds = bounds;
            properties.rootBranch = currentBranch;
            properties.branches = branches;
            properties.scale = value;
            properties.cellSize = cell;
            properties.context = context;
            Position2 origin = currentBranch != null ? currentBranch.getOrigin() : null;
            if (origin == null) {
                Log.logger.error(STRINGS[30]);
                if (registries != null) {
                    return properties;
                }
            }
            short[] originCells = Cell.gridIndex(origin.x, origin.y, origin.z, bounds, value);
            properties.originCell = currentBranch.cellAt(originCells[0], originCells[1]);
            return properties;
        }
        return null;
    }

    public static String process(List<Guard> guards, Position2 start, Vector3 end, Context context, int segmentCount,
                                 boolean extended, int pointCount, Path workDir, Object paramsObject, EntryData entry,
                                 int counter) {
        Registry2[] registries = getRegistries();
        DetectionInput detectionInput = new DetectionInput(false, false, false, Config.INPUT_MODE);
        detectionInput.configure(start, context);
        detectionInput.end = end;
        detectionInput.setGuards(guards);
        detectionInput.workDir = workDir;
        detectionInput.progress = Application.current() != null ? Application.current().getProgress() : null;
        Lifecycle.setStatus(detectionInput.progress, Messages2.getMessage(STRINGS[31]));
        detectionInput.progressMax = (float) 100;
        if (detectionInput.progress != null) {
            detectionInput.progress.setBusy(true);
        }
        List<AbstractSiteCriteria> criteria = null;
        boolean addToDatasetFlag = false;
        boolean updateCacheFlag = true;
        boolean returnMessageFlag = false;
        boolean kernelIntegration = true;
        boolean addLabelFlag = true;
        boolean maxLengthFlag = false;
        boolean showFlag = false;
        if (paramsObject instanceof String) {
            String paramsStr = (String) paramsObject;
            Item item = ParamParser.parse(paramsStr);
            if (item != null) {
                Iterator iterator = item.entries().iterator();
                boolean checkNext = registries != null;
                while (!checkNext || iterator.hasNext()) {
                    checkNext = true;
                    Map.Entry param = (Map.Entry) iterator.next();
                    String key = (String) param.getKey();
                    String value = (String) param.getValue();
                    String lowerKey = key.toLowerCase();
                    // Each option sets its flag and, without registries, also the flags listed after it.
                    int target;
                    switch (lowerKey.hashCode()) {
                        case 124732746: // "maxlength"
                            if (!lowerKey.equals(STRINGS[4])) {
                                continue;
                            }
                            target = 6;
                            break;
                        case -1224391949: // "addlabel"
                            if (!lowerKey.equals(STRINGS[13])) {
                                continue;
                            }
                            target = 5;
                            break;
                        case 268444188: // "addtodataset"
                            if (!lowerKey.equals(STRINGS[28])) {
                                continue;
                            }
                            target = 1;
                            break;
                        case 529691462: // "overhang"
                            if (!lowerKey.equals(STRINGS[5])) {
                                continue;
                            }
                            target = 8;
                            break;
                        case -906021636:
                            if (!lowerKey.equals(STRINGS[25])) {
                                continue;
                            }
                            target = 9;
                            break;
                        case 2118452882: // "noholes"
                            if (!lowerKey.equals(STRINGS[42])) {
                                continue;
                            }
                            target = 7;
                            break;
                        case -1134867395: // "kernel"
                            if (!lowerKey.equals(STRINGS[15])) {
                                continue;
                            }
                            target = 4;
                            break;
                        case -1001078227: // "progress"
                            if (!lowerKey.equals(STRINGS[9])) {
                                continue;
                            }
                            target = 2;
                            break;
                        case -144723020:
                            if (!lowerKey.equals(STRINGS[35])) {
                                continue;
                            }
                            target = 0;
                            break;
                        case -759433747: // "overhangs"
                            if (!lowerKey.equals(STRINGS[36])) {
                                continue;
                            }
                            target = 8;
                            break;
                        case 351107458:
                            if (!lowerKey.equals(STRINGS[41])) {
                                continue;
                            }
                            target = 3;
                            break;
                        case 920878765:
                            if (!lowerKey.equals(STRINGS[44])) {
                                continue;
                            }
                            detectionInput.noBounds = value == null || "true".equals(value);
                            if (registries != null) {
                                continue;
                            }
                            target = 0;
                            break;
                        default:
                            continue;
                    }
                    switch (target) {
                        case 0:
                            detectionInput.textured = value == null || "true".equals(value);
                            if (registries != null) {
                                break;
                            }
                        case 1:
                            addToDatasetFlag = value == null || "true".equals(value);
                            if (registries != null) {
                                break;
                            }
                        case 2:
                            updateCacheFlag = value == null || "true".equals(value);
                            if (registries != null) {
                                break;
                            }
                        case 3:
                            returnMessageFlag = value == null || "true".equals(value);
                            if (registries != null) {
                                break;
                            }
                        case 4:
                            kernelIntegration = value == null || "true".equals(value);
                            if (registries != null) {
                                break;
                            }
                        case 5:
                            addLabelFlag = value == null || "true".equals(value);
                            if (registries != null) {
                                break;
                            }
                        case 6:
                            maxLengthFlag = value == null || "true".equals(value);
                            if (registries != null) {
                                break;
                            }
                        case 7:
                            detectionInput.noHoles = value == null || "true".equals(value);
                            if (registries != null) {
                                break;
                            }
                        case 8:
                            detectionInput.overhang = value == null || "true".equals(value);
                            if (registries != null) {
                                break;
                            }
                        case 9:
                            showFlag = value == null || "true".equals(value);
                            break;
                    }
                }
            }
        }
        String baseObjectName = STRINGS[24] + counter;
        Context finalContext = entry != null ? entry.getContext() : null;
        String textureBaseName = STRINGS[27] + baseObjectName;
        MapSettings properties = detect(detectionInput, segmentCount, criteria, extended, pointCount, addToDatasetFlag, updateCacheFlag, entry, textureBaseName);
        if (properties == null) {
            Lifecycle.end(detectionInput.progress);
            Log.logger.error(STRINGS[38]);
            return returnMessageFlag ? STRINGS[17] : null;
        }
        DetectionResult result = properties.result;
        if (result == null) {
            Lifecycle.end(detectionInput.progress);
            Log.logger.error(STRINGS[19]);
            return returnMessageFlag ? STRINGS[16] : null;
        }
        ConfigProperties attributes = result.attributes;
        attributes.setValue(STRINGS[20], properties);
        SceneItem preview = properties.preview;
        ClassInfo built = result.build(true, null, finalContext, false, false);
        BaseDetector detector = null;
        if (built instanceof SourceObject) {
            Map faceCache = new HashMap<>();
            detector = ((SourceObject) built).generate(guards, criteria, extended, pointCount, faceCache, segmentCount);
            Iterator faceIterator = faceCache.entrySet().iterator();
            boolean checkFace = registries != null;
            while (!checkFace || faceIterator.hasNext()) {
                checkFace = true;
                Face face = (Face) ((Map.Entry) faceIterator.next()).getValue();
                if (face != null) {
                    face.release();
                }
            }
        }
        double length = RouteUtils.length(result.getLength(false));
        if (detectionInput.textured && updateCacheFlag) {
            Lifecycle.setProgress(detectionInput.progress, 50.0);
            if (detectionInput.progress != null) {
                detectionInput.progress.setBusy(false);
            }
            PropagationEntry texturingProgress = new PropagationEntry();
            texturingProgress.setPhase(Phase.TEXTURING);
            texturingProgress.setSource(null);
            texturingProgress.setState(State.ONGOING);
            Dispatcher.dispatch(new DispatchTask(texturingProgress));
        }
        DetectionResult candidate = result;
        if (detectionInput.textured) {
            candidate = Refiner.refine(result, entry.getContext(), detectionInput, true);
        }
        if (preview != null) {
            List entityList = new ArrayList<>();
            entityList.add(preview);
            Application.current().dispatch(EventType.DELETE_ITEMS, entityList);
        }
        if (candidate == null) {
            Lifecycle.end(detectionInput.progress);
            Log.logger.error(STRINGS[19]);
            if (updateCacheFlag) {
                PropagationEntry errorProgress = new PropagationEntry();
                errorProgress.setPhase(Phase.DETECT);
                errorProgress.setState(State.DONE_FAIL);
                Dispatcher.dispatch(new DispatchTask(errorProgress));
            }
            return returnMessageFlag ? STRINGS[16] : null;
        }
        if (candidate.attributes != null) {
            candidate.attributes.clear();
        }
        ClassInfo classInfo = candidate.build(true, Application.current(), entry.getContext(), false, true);
        if (detectionInput.textured && classInfo instanceof SceneItem) {
            SceneItem sourceObj = (SceneItem) classInfo;
            sourceObj.setTextured(true);
        }
        classInfo.setName(baseObjectName, false);
        classInfo.setTimestamp(new Date(), false);
        if (detector != null) {
            classInfo.setValue(STRINGS[39], detector.toString(), false);
        }
        Project3 project = App2.forEntry(entry);
        if (project == null) {
            project = App2.getInstance().getCurrentProject();
        }
        DataStore store = project.getStore();
        ViewConfig viewConfig = project.getBus();
        Flags3 flags = new Flags3(kernelIntegration, addLabelFlag, maxLengthFlag);
        store.add(classInfo, entry, flags, true, -1, null);
        if (showFlag) {
            AppContext2.getInstance().open(classInfo);
        }
        Log.logger.debug(STRINGS[40] + classInfo.getName());
        viewConfig.post(ChangeKind.ITEM_ADDED, entry, false, classInfo);
        if (updateCacheFlag) {
            PropagationEntry finalEntry = new PropagationEntry();
            finalEntry.setPhase(Phase.DETECT);
            finalEntry.setSource(null);
            finalEntry.setState(State.DONE_SUCCESS);
            finalEntry.setValue(length);
            Dispatcher.dispatch(new DispatchTask(finalEntry));
        }
        Lifecycle.end(detectionInput.progress);
        return null;
    }

    @Override
    public int getKind() {
        return 5;
    }
}
