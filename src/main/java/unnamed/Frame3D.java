package unnamed;

import geometry.AngleRange;
import geometry.ImperialUnits;
import geometry.Matrix2;
import geometry.Point3;
import geometry.Position2;
import geometry.Transform;
import geometry.Vec3;
import geometry.Vec3f;
import geometry.Vector3;

import annotations.Annotation;
import annotations.NotNull;

import app.render.PickSpace;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javafx.util.Pair;

import org.jogamp.java3d.BranchGroup;

/**
 * 3D frame item.
 */
public class Frame3D extends Item2 {
    private static final String[] strings;
    static {
        String[] table = new String[58];
        int index = 0;
        String source = "\u001B$@C'\u0002P\u0008\u0000vDZ:\u0014\u0014\"\u0008\u0001vDZ:\u0014\u0014\"\u0008\u0002vDZ:\u0014\u0014!\u0005>$DO6\u0003ix\u0015\u0005>$DO6\u0006.7IW63\u000547GG?\u000C>$DO67F1;DP*\u0002bv\u0005<3UV;\u0007\u000E7IW6Ga\u0008\u0002vDZ:\u0014\u0014\"\u0006;3KV6\u0015\u0008\u0000vDZ:\u0014\u0014!\u0007\u001B9HO6\t@\u0005\u001B9PL'\u0008\u001B3KV!\u0002\u0014!\u0008\u0002vDZ:\u0014\u0014 \u000669WO2\u000B\u0007\u000E7IW6Gf\n>$DO6(@03W\u00059.LQ\u000B\u0006.7IW64\u0008\u0001vDZ:\u0014\u0014!\u00059.LQ\n\u0006/3LE;\u0013\u0005\u001C3UV;";
        int sourceLength = "\u001B$@C'\u0002P\u0008\u0000vDZ:\u0014\u0014\"\u0008\u0001vDZ:\u0014\u0014\"\u0008\u0002vDZ:\u0014\u0014!\u0005>$DO6\u0003ix\u0015\u0005>$DO6\u0006.7IW63\u000547GG?\u000C>$DO67F1;DP*\u0002bv\u0005<3UV;\u0007\u000E7IW6Ga\u0008\u0002vDZ:\u0014\u0014\"\u0006;3KV6\u0015\u0008\u0000vDZ:\u0014\u0014!\u0007\u001B9HO6\t@\u0005\u001B9PL'\u0008\u001B3KV!\u0002\u0014!\u0008\u0002vDZ:\u0014\u0014 \u000669WO2\u000B\u0007\u000E7IW6Gf\n>$DO6(@03W\u00059.LQ\u000B\u0006.7IW64\u0008\u0001vDZ:\u0014\u0014!\u00059.LQ\n\u0006/3LE;\u0013\u0005\u001C3UV;".length();
        char chunkLength = 7;
        int pos = -1;
        decode: while (true) {
            int seed = 33;
            pos++;
            String chunk = source.substring(pos, pos + chunkLength);
            int state = -1;
            while (true) {
                int stateCopy = state;
                int unusedState = state;
                char[] chunkChars = chunk.toCharArray();
                int chunkSize = chunkChars.length;
                int charIndex = 0;
                int remaining = chunkSize;
                char[] charsCopy = chunkChars;
                int keyBase = seed;
                int more;
                if (chunkSize <= 1) {
                    more = 0;
                } else {
                    more = 1;
                }
                while (true) {
                    if (more != 0) {
                        int remainingCopy = remaining;
                        char[] charsCopy2 = charsCopy;
                        int indexCopy = keyBase;
                        remaining = remainingCopy;
                        if (remainingCopy <= charIndex) {
                            String decodedString = new String(charsCopy).intern();
                            int remainingOut = remaining;
                            switch (stateCopy) {
                                case 0:
                                    table[index++] = decodedString;
                                    if ((pos += chunkLength) < sourceLength) {
                                        chunkLength = source.charAt(pos);
                                        break;
                                    }
                                    strings = table;
                                    break decode;
                                default:
                                    table[index++] = decodedString;
                                    if ((pos += chunkLength) < sourceLength) {
                                        chunkLength = source.charAt(pos);
                                        continue decode;
                                    }
                                    source = "z@2)_v\u0008c\u0015'9YwwC\u0008b\u0015'9YwwC\u0004uT+$\u000C]G',U@2]T3-D\u0007_\\51\\e.\u0008vZ\"(Vm2_\u0014n[-/_s9\u001BE4.@a%OLf.V$\u0006TG/&Yj\u0001\u0006\u0008xP(5BawC\u0013}G',U7\u0013\u0015Q#2Sv>KA/.^\u0007}G',U>w\u0005ZM/2j\u0006o\\*5U`\u0008xP(5BawA\u0005WT$$\\\u0002nE\u0017xT(/_pwHP2a@v8KP45I$8]\u0015\u0006lP/&Xp\u0005XZ3/D\u0004\u007FZ1/\u0007mT*4U$\u0003\u0002\u0001\u0015\u0005}G',U\u0005]G',U\u0007mT*4U$\u0004\u0006MT*4UQ\u0006MT*4UV";
                                    sourceLength = "z@2)_v\u0008c\u0015'9YwwC\u0008b\u0015'9YwwC\u0004uT+$\u000C]G',U@2]T3-D\u0007_\\51\\e.\u0008vZ\"(Vm2_\u0014n[-/_s9\u001BE4.@a%OLf.V$\u0006TG/&Yj\u0001\u0006\u0008xP(5BawC\u0013}G',U7\u0013\u0015Q#2Sv>KA/.^\u0007}G',U>w\u0005ZM/2j\u0006o\\*5U`\u0008xP(5BawA\u0005WT$$\\\u0002nE\u0017xT(/_pwHP2a@v8KP45I$8]\u0015\u0006lP/&Xp\u0005XZ3/D\u0004\u007FZ1/\u0007mT*4U$\u0003\u0002\u0001\u0015\u0005}G',U\u0005]G',U\u0007mT*4U$\u0004\u0006MT*4UQ\u0006MT*4UV".length();
                                    chunkLength = 6;
                                    pos = -1;
                                    break;
                            }
                            seed = 66;
                            pos++;
                            chunk = source.substring(pos, pos + chunkLength);
                            state = 0;
                            break;
                        }
                        more = 0;
                        continue;
                    }
                    int keyCopy = keyBase;
                    char[] charsLoop = charsCopy;
                    int indexStart = charIndex;
                    while (true) {
                        char[] target = charsLoop;
                        int targetIndex = indexStart;
                        int keyValue = keyCopy;
                        char current = charsLoop[indexStart];
                        int mask;
                        switch (charIndex % 7) {
                            case 0:
                                mask = 121;
                                break;
                            case 1:
                                mask = 119;
                                break;
                            case 2:
                                mask = 4;
                                break;
                            case 3:
                                mask = 3;
                                break;
                            case 4:
                                mask = 114;
                                break;
                            case 5:
                                mask = 70;
                                break;
                            default:
                                mask = 21;
                                break;
                        }
                        target[targetIndex] = (char) (current ^ (keyValue ^ mask));
                        charIndex++;
                        if (keyBase != 0) {
                            more = 1;
                            break;
                        }
                        keyCopy = keyBase;
                        charsLoop = charsCopy;
                        indexStart = keyBase;
                    }
                }
            }
        }
    }

    //Properties
    public static final int TYPE_ID = 3503;
    public static final int SEGMENTS = 32;

    //Members
    private Sphere2 primaryPanel;
    private Sphere2 secondaryPanel;
    private List<ImperialUnits> vertices = new ArrayList<>();
    private List<ImperialUnits> baseVertices = new ArrayList<>();
    public static final double STEP = 0.05;
    public static final double MIN_STEP = 0.03;
    public static final double MAX_STEP = 0.08;

    @Override
    public List<ImperialUnits> getBaseVertices() {
        return baseVertices;
    }

    @Override
    public List<ImperialUnits> getVertices() {
        return vertices;
    }

    /////////////////////////////////////////////////////////////////////
    // Construction
    /////////////////////////////////////////////////////////////////////

    public Frame3D() {
        super();
        defaultMode = 1;
    }

    public Frame3D(Application p, Context context) {
        super(p, context);
        defaultMode = 1;
    }

    /////////////////////////////////////////////////////////////////////
    // Identity
    /////////////////////////////////////////////////////////////////////

    @Override
    public int getTypeId() {
        return TYPE_ID;
    }

    @Override
    @Annotation
    public String getTypeName() {
        return strings[53];
    }

    @Override
    @Annotation
    public String getDescription() {
        return Messages2.getMessage(strings[40]);
    }

    /////////////////////////////////////////////////////////////////////
    // Properties
    /////////////////////////////////////////////////////////////////////

    @Override
    public String getLabel() {
        return buildLabel();
    }

    @Override
    public String getOrientationLabel() {
        Vector3 e = getDirection();
        if (e == null) {
            return "";
        }
        return e.y > 0.9999 ? strings[46]  :
                e.y < -0.9999? strings[50] :
                        strings[43];
    }

    /////////////////////////////////////////////////////////////////////
    // Config
    /////////////////////////////////////////////////////////////////////

    @Override
    public Item createSettings(String name, Item node) {
        Item item = super.createSettings(name, node);
        RenderSettings ds =
                (RenderSettings) item.get(strings[34]);
        ds.setValueT(Config2.valueT);
        ds.setValueU(Config2.valueU);
        ds.setValueR(Config2.valueR);
        ds.setValueS(Config2.valueS);
        ds.offset = 0;
        ds.filled = false;
        ds.outlined = true;
        ds.precision = 3;
        ds.pickSpace = PickSpace.STANDARD;
        ds.flagD = isActive() ? Config2.flagD : false;
        ds.count = Config2.countC;
        ds.weight = Config2.weightC;
        ds.depth = Config2.depthC;
        return item;
    }

    @Override
    public void configure(LogBuffer env) {
        super.configure(env);
        if (template == null) return;
        String text = (String) template.get(strings[8]);
        if (getName() == null || getName().isEmpty()) {
            //Default label
            setName(text, false);
        }
        if (getOwner() == null) {
            return;
        }
        primaryPanel = new Sphere2(null, getContext());
        primaryPanel.setRadius(STEP, false);
        primaryPanel.setCenter(getCenter(), false);
        primaryPanel.setAlpha(0.5f, false);
        primaryPanel.updateBounds();
    }

    /////////////////////////////////////////////////////////////////////
    // Modelling
    /////////////////////////////////////////////////////////////////////

    @Override
    public Item createSceneNode() {
        Item sketchGroup = new Item();
        fillSceneNode(sketchGroup, -1,
                getLabel(), baseShape, width, height, shape, getContext());
        return sketchGroup;
    }

    /**
     * Drags the frame.
     * @param handle Handle.
     * @param selection Selection.
     * @param mouse Mouse.
     * @param x Screen x.
     * @param y Screen y.
     * @return Whether successful.
     */
    @Override
    public boolean drag(MeasureOverlay handle, Condition selection, ClickEvent mouse, int x, int y, Position2 center, boolean forceMove, Entity pos) {
        if (shape == null) return false;
        int num = 0;
        Item overlay = handle != null ? handle.getDragState() : null;
        if (overlay == null) return false;
        Rotation mc = new Rotation(selection);
        Bounds box = mc.hasConfig() ? mc.resolveFrame(this) : (Bounds) overlay.get(strings[6]);
        if (box == null) {
            box = new Bounds(shape);
            overlay.put(strings[4], box);
        }
        DragRays plane = new DragRays(selection,
                new AngleRange(x, y),
                new AngleRange(mouse.mouse.getX(), mouse.mouse.getY()),
                getContext());
        Position2 p0 = plane.getEndOrigin();
        Position2 p1 = plane.getStartOrigin();
        Point3 p0_
                = Geometry2.intersectPlane(box.getUnits(), box.getNormal(),
                p1, plane.startDirection);
        if (p0_ == null) return false;
        Point3 p1_
                = Geometry2.intersectPlane(box.getUnits(), box.getNormal(),
                p0, plane.endDirection);
        if (p1_ == null) return false;
        shape.moveTo(Geometry2.offset(box.getOrigin(),
                Geometry2.difference(p0_, p1_)));
        num = 1;
        if (num == 1) {
            fireChanged();
            invalidate();
            rebuildGeometry();
        }
        return num == 1;
    }

    @Override
    public void rebuildGeometry() {
        super.rebuildGeometry();
        //Update base shape
        if (baseShape == null) return;
        baseVertices = Arrays.asList(FrameSampler.sample(
                baseShape, STEP, SEGMENTS));
        //Update shape
        if (shape == null) return;
        controlPoints = new ArrayList<>();
        controlPoints.add(shape.getUnits());
        modified = true;
        vertices = Arrays.asList(FrameSampler.sample(shape, STEP,
                SEGMENTS));
        //Update panels
        if (secondaryPanel == null) {
            secondaryPanel = new Sphere2(null, getContext());
        }
        secondaryPanel.setRadius(STEP, false);
        secondaryPanel.setCenter((Point3) shape.getOrigin(), false);
        secondaryPanel.setAlpha(0.5f, false);
        secondaryPanel.updateBounds();
        //Update radius
        radius = 1.1f * (float) Math.max(width, height);
        updateExtent();
    }

    /////////////////////////////////////////////////////////////////////
    // Rendering
    /////////////////////////////////////////////////////////////////////

    @Override
    public void render(BranchGroup sketchGroup, Condition selection, Mesher mesher) {
        Color color = getColor();
        boolean selected = isSelected();
        int[] flags = RuntimeFlags.get();
        int color_id = getColorIndex(true);
        setContext(selection.getContext());
        Rotation ds = new Rotation(selection);
        if (ds.hasConfig()) {
            addShape(sketchGroup,
                    vertices,
                    baseVertices, null,
                    selection, Config2.flagG,
                    false,
                    false, true, selected,
                    "",
                    true, getLineStyle(), getLineWidth(),
                    color_id, color, -1);
            if (flags != null) {
                addChildren(sketchGroup, selection);
                return;
            }
        }
        String colorName = color_id == 1 ? strings[9] :
                color_id == 0 ? strings[33] :
                        strings[22];
        Vec3 ids = Condition.findStyle(SelectionState.UNSELECTED, colorName, null, selection);
        Color color1 = ids != null ?
                AppearanceStyles.toNamedColor(ids) : getColor();
        color = color1;
        if ((Config2.flagG) && primaryPanel != null) {
            ShapeNode node
                    = primaryPanel.createVisual(
                    selection, this).node;
            if (node != null) {
                sketchGroup.addChild(node);
            }
        }
        if (secondaryPanel != null) {
            secondaryPanel.setColor(color, false, false);
            secondaryPanel.setAlpha(0.5f, false);
            ShapeNode node
                    = secondaryPanel.createVisual(
                    selection, this).node;
            if (node != null) {
                sketchGroup.addChild(node);
            }
        }
        addChildren(sketchGroup, selection);
    }

    @Override
    public void draw2D(Condition selection, Graphics2D g) {
        MeasureOverlay mc = MeasureOverlay.getInstance();
        Color color =
                Condition.resolveColor(SelectionState.SELECTED_VERTEX, "",
                getColor(),
                null, selection);
        Color color_noPointDraw1 = Color.DARK_GRAY;
        Color color_noPointDraw3 = Color.WHITE;
        Color color_noPointDraw2 =
                Condition.resolveColor(SelectionState.UNSELECTED, "",
                getColor(),
                null, selection);
        Rotation ds = new Rotation(selection);
        boolean selected = isSelectedIn(selection.getContext(),
                false, true);
        if (ds.hasConfig()) {}
        if (selected) {
            color_noPointDraw3 = getColor();
            color_noPointDraw1 = color;
        }
        if (!mc.labelsEnabled) {
            ThreadGuard.drawHandle(getAnchor(),
                    getPointStyle() == 0 ? 12 : 6,
                    selection, g,
                    color_noPointDraw3,
                    color_noPointDraw1,
                    true, true,
                    AppearanceStyles.hoveredComposite);
        }
        drawLabel(selection, g);
    }

    /**
     * Get properties.
     * @return Properties.
     */
    @Override
    public List<String> getInfoLines() {
        List<String> properties = super.getInfoLines();
        if (shape != null) {
            properties.add(
                    strings[41]
                            + shape.toText());
        }
        return properties;
    }

    /**
     * Import data from lines.
     * @param lines Lines.
     * @param context Context.
     */
    @Override
    public void importLines(List<String> lines,
                           ContextData context) {
        int[] flags = RuntimeFlags.get();
        super.importLines(lines, context);
        for (String line : lines) {
            String[] val = line.split(strings[38]);
            String key = val[0];
            String value = val.length == 2 ? val[1] : "";
            if (val.length == 2 && flags == null) {
                value = "";
            }
            if (key.equals(strings[54])) {
                shape = new Bounds();
                shape.fromText(value.trim());
            }
        }
        //--------------------------------
        // Post-processing
        //--------------------------------
        configure(null);
        rebuildGeometry();
        finishLoading();
    }

    @Override
    public double distanceTo(double x, double y, double z) {
        double distance = Double.POSITIVE_INFINITY;
        if (primaryPanel != null) {
            double tmp = primaryPanel.distanceTo(x, y, z);
            if (Math.abs(tmp) < Math.abs(distance)) distance = tmp;
        }
        if (secondaryPanel != null) {
            double tmp = secondaryPanel.distanceTo(x, y, z);
            if (Math.abs(tmp) < Math.abs(distance)) distance = tmp;
        }
        return distance;
    }

    @Override
    public ModelFitter getBounds() {
        ModelFitter bounds = new ModelFitter();
        if (primaryPanel != null) {
            ModelFitter tmp =
                    primaryPanel.getBounds();
            if (ModelFitter.canFit(tmp)) {
                bounds.include(tmp);
            }
        }
        if (secondaryPanel != null) {
            ModelFitter tmp =
                    secondaryPanel.getBounds();
            if (ModelFitter.canFit(tmp)) {
                bounds.include(tmp);
            }
        }
        return bounds;
    }

    @Override
    public List<Position2> getPointsNear(Position2 point) {
        if (secondaryPanel != null) {
            return secondaryPanel.getPointsNear(point);
        } else if (primaryPanel != null) {
            return primaryPanel.getPointsNear(point);
        }
        return null;
    }

    @Override
    public int getPriority() {
        int delta =
                compareFeature(
                        FeatureName.toKey(strings[14]));
        if (delta != 1) return delta;
        delta =
                compareFeature(FeatureName.toKey(strings[42]));
        if (delta != 1) return delta;
        delta =
                compareFeature(FeatureName.toKey(strings[23]));
        if (delta != 1) return delta;
        delta =
                compareFeature(FeatureName.toKey(strings[26]));
        if (delta != 1) return delta;
        delta =
                compareFeature(FeatureName.toKey(strings[20]));
        if (delta != 1) return delta;
        delta =
                compareFeature(FeatureName.toKey(strings[37]));
        if (delta != 1) return delta;
        delta =
                compareFeature(FeatureName.toKey(strings[45]));
        if (delta != 1) return delta;
        return 1;
    }

    @Override
    public boolean restoreFromBase() {
        Bounds baseBox = template != null ?
                getTemplateShape() : baseShape;
        if (baseBox == null) {
            return false;
        }
        shape = new Bounds(baseBox);
        modified = true;
        rebuildGeometry();
        mode = defaultMode;
        refresh();
        return true;
    }


    @Override
    public int hitTest(int x, int y, Condition selection, Position2 point, double precision) {
        if (shape == null || getContext() == null)
            return -1;
        Position2 pix = new Position2(shape.getOrigin());
        getContext().toPixelSpace(pix, false);
        double distance =
                PickDistance.compute(x, y,
                        pix.x, pix.y,
                        pix.z, selection,
                        precision);
        return distance != Double.POSITIVE_INFINITY ? 0 : -1;
    }

    @Override
    public Item copyState() {
        Item master = super.copyState();
        master.put(strings[4], new Bounds(shape));
        return master;
    }

    @Override
    public void applyTransform(UndoRecord record, Transform trans) {
        if (trans == null || record == null)
            return;
        if (shape == null) return;
        Bounds prevBox =
                (Bounds) record.get(strings[4]);
        if (prevBox == null) return;
        boolean jobAdded = false;
        record.prepare();
        if (record.getTarget() == null) return;
        shape.moveTo(CoordinateConverter.transform(
                prevBox.getOrigin(),
                new Matrix2(trans)));
        jobAdded = true;
        if (jobAdded) {
            //Sync
            invalidate();
            rebuildGeometry();
            fireChanged();
        }
    }

    /////////////////////////////////////////////////////////////////////
    // Feature implementation
    /////////////////////////////////////////////////////////////////////

    @Override
    public boolean hasBaseData() {
        return baseShape != null;
    }

    @Override
    public Bounds getBaseData() {
        return baseShape;
    }

    @Override
    public void write(@NotNull FormatOptions stream) {
        try {
            super.write(stream);
            DataOutputStream ds = stream.getOutput();
            //Write bounds
            boolean hasShape = shape != null;
            ds.writeBoolean(hasShape);
            if (hasShape) {
                MatrixAngles.write(
                        shape.getMatrix(), ds);
            }
        } catch(Exception e) {
            Log.logger.error(Log.describe(e));
        }
    }

    @Override
    public boolean read(DataInputStream stream,
                         String documentVersion,
                         String productVersion)
    {
        super.read(stream, documentVersion,
                productVersion);
        String dv = documentVersion != null ?
                documentVersion : strings[5];
        dv = dv.trim().toLowerCase();
        try {
            //Read shape
            final boolean hasShape = stream.readBoolean();
            if (hasShape) {
                Matrix2 trans =
                        MatrixAngles.read(stream, false);
                shape = new Bounds(trans);
            }
            //--------------------------------
            // Post-processing
            //--------------------------------
            configure(null);
            rebuildGeometry();
            finishLoading();
            return true;
        } catch(Exception exc) {
            Log.logger.debug(Log.describe(exc));
            return false;
        }
    }

    /////////////////////////////////////////////////////////////////////
    // Editing
    /////////////////////////////////////////////////////////////////////

    @Override
    public ImperialUnits getCenterPoint() {
        if (shape == null) return null;
        return shape.getUnits();
    }

    @Override
    public Map<DataSource, String> getPropertyLabels() {
        Map<DataSource, String> keys =
                super.getPropertyLabels();
        keys.put(FrameField.CENTER_X,
                strings[39]);
        keys.put(FrameField.CENTER_Y,
                strings[18]);
        keys.put(FrameField.CENTER_Z,
                strings[44]);
        keys.put(AxisProperty.DIR_X_X,
                strings[30]);
        keys.put(AxisProperty.DIR_X_Y,
                strings[15]);
        keys.put(AxisProperty.DIR_X_Z,
                strings[1]);
        keys.put(AxisProperty.DIR_Y_X,
                strings[31]);
        keys.put(AxisProperty.DIR_Y_Y,
                strings[25]);
        keys.put(AxisProperty.DIR_Y_Z,
                strings[2]);
        keys.put(AxisProperty.DIR_Z_X,
                strings[19]);
        keys.put(AxisProperty.DIR_Z_Y,
                strings[3]);
        keys.put(AxisProperty.DIR_Z_Z,
                strings[13]);
        return keys;
    }

    @Override
    public Map<DataSource, String> getPropertyValues() {
        Map<DataSource, String> values =
                super.getPropertyValues();
        if (shape != null) {
            ImperialUnits center
                    = shape.getUnits();
            Position2 inPixelSpace
                    = getContext().pointToPixelSpace(center, true);
            Vec3f xAxis = shape.getXAxis();
            Vec3f yAxis = shape.getYAxis();
            Vec3f zAxis = shape.getZAxis();
            Vector3 xAxis_c
                    = getContext().vectorToPixelSpace(xAxis, true);
            Vector3 yAxis_c
                    = getContext().vectorToPixelSpace(yAxis, true);
            Vector3 zAxis_c
                    = getContext().vectorToPixelSpace(zAxis, true);
            ReportExport.putFormatted(FrameField.CENTER_X,
                    inPixelSpace.x, values);
            ReportExport.putFormatted(FrameField.CENTER_Y,
                    inPixelSpace.y, values);
            ReportExport.putFormatted(FrameField.CENTER_Z,
                    inPixelSpace.z, values);
            ReportExport.putFormatted(AxisProperty.DIR_X_X,
                    xAxis_c.x, values);
            ReportExport.putFormatted(AxisProperty.DIR_X_Y,
                    xAxis_c.y, values);
            ReportExport.putFormatted(AxisProperty.DIR_X_Z,
                    xAxis_c.z, values);
            ReportExport.putFormatted(AxisProperty.DIR_Y_X,
                    yAxis_c.x, values);
            ReportExport.putFormatted(AxisProperty.DIR_Y_Y,
                    yAxis_c.y, values);
            ReportExport.putFormatted(AxisProperty.DIR_Y_Z,
                    yAxis_c.z, values);
            ReportExport.putFormatted(AxisProperty.DIR_Z_X,
                    zAxis_c.x, values);
            ReportExport.putFormatted(AxisProperty.DIR_Z_Y,
                    zAxis_c.y, values);
            ReportExport.putFormatted(AxisProperty.DIR_Z_Z,
                    zAxis_c.z, values);
        }
        return values;
    }

    @Override
    public boolean snapToSurface() {
        if (!isSnapEnabled()) return false;
        if (shape == null) return false;
        boolean changed = false;
        SurfaceHit n =
                SurfaceHit.find(shape.getOrigin(),
                        getContext(), 0.1,
                        App2.getContext().getModel(),
                        2, null,
                        false,
                        0, true, true);
        if (n != null) {
            if (n.normal != null && n.error < 0.01) {
                shape = shape.alignTo(
                        shape.getOrigin(),
                        n.normal);
                double delta = shape.distanceTo(n.point);
                shape.moveTo(shape.toWorld(0, 0, delta));
                changed = true;
            }
        }
        if (!changed) return false;
        invalidate();
        rebuildGeometry();
        return true;
    }

    @Override
    public Stream<DataSource> getPropertyKeys() {
        return Stream.concat(
                super.getPropertyKeys(),
                Stream.of(FrameField.values()));
    }

    @Override
    public Object getProperty(DataSource src) {
        AxisProperty key = src.as(AxisProperty.class);
        if (key == null) return super.getProperty(src);
        switch (key) {
        }
        Log.logger.error(strings[36] + getClass().getSimpleName()
                + strings[10] + src);
        return null;
    }

    @Override
    public boolean setProperty(DataSource src, Object value, boolean live) {
        AxisProperty key = src.as(AxisProperty.class);
        if (key == null) return super.setProperty(src, value, live);
        switch (key) {
        }
        Log.logger.error(strings[47] + getClass().getSimpleName()
                + strings[52] + src);
        return false;
    }

    @Override
    public List<Pair<String, String>> getProperties(String filter) {
        List<Pair<String, String>> list = new ArrayList<>();
        List<String> filters = new ArrayList<>();
        list.add(new Pair<>(strings[32], getDisplayName()));
        filters.add(strings[29]);
        filters.add(strings[16]);

        for (String f : filters) {
            String value = getProperty(f);
            list.add(new Pair<>(f, value != null ? value : ""));
        }

        list.add(new Pair<>(strings[0], getCreationInfo()));
        list.add(new Pair<>(strings[35], getModificationInfo()));
        list.add(new Pair<>(strings[51], formatSetting(strings[7])));
        list.add(new Pair<>(strings[12], formatSetting(strings[56])));
        list.add(new Pair<>(strings[17], formatSetting(strings[49])));
        list.add(new Pair<>(strings[55], formatSetting(strings[24])));
        list.add(new Pair<>(strings[48], formatSetting(strings[27])));
        list.add(new Pair<>(strings[28], formatSetting(strings[11])));
        list.add(new Pair<>(strings[21], formatSetting(strings[57])));
        return list;
    }

    @Override
    public ScreenPoint pick(Position2 p, Vector3 ray) {
        if (!isPickable()) return null;
        ScreenPoint bestJoint = null;
        if (primaryPanel != null) {
            ScreenPoint tmp
                    = primaryPanel.intersect(p, ray);
            if (tmp != null) {
                if (bestJoint == null || Geometry2
                        .distance(p, tmp.getPosition()) <
                        Geometry2.distance(p, bestJoint
                                .getPosition())) {
                    bestJoint = tmp;
                }
            }
        }
        if (secondaryPanel != null) {
            ScreenPoint tmp
                    = secondaryPanel.intersect(p, ray);
            if (tmp != null) {
                if (bestJoint == null || Geometry2
                        .distance(p, tmp.getPosition()) <
                        Geometry2.distance(p, bestJoint
                                .getPosition())) {
                    bestJoint = tmp;
                }
            }
        }
        return bestJoint;
    }

    /////////////////////////////////////////////////////////////////////
    // Cleanup
    /////////////////////////////////////////////////////////////////////

    @Override
    public void clearData(boolean removeSubModels) {
        secondaryPanel = null;
        vertices = null;
        shape = null;
        super.clearData(removeSubModels);
    }
}
