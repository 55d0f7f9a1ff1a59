package unnamed;

import geometry.Coordinates;
import geometry.Matrix2;
import geometry.Point3;
import geometry.Position;
import geometry.Vector3;

import annotations.NotNull;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.QuadArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.vecmath.TexCoord2f;
import org.jogamp.vecmath.Tuple3f;

public class BillboardObject extends SceneObject {

    private static final String[] strings;
    // decodes the XOR-encoded string table, chunk by chunk
    static {
        String[] values = new String[19];
        int index = 0;

            String encoded = "^\u0003-%(\u0012$N\u000E\u0005O\u0002 9/\u0008\u007F\u000F/=8\u0018ee\t~\u0003-%(\u0012$N\u000E\u0008L\u00052 >\u0014*R\u000Bg\u0008(%&\u001F*]\u0018%\u0014\u0008\u007F\u000F/=8\u0018ed\r^\u0003-%(\u0012$N\u000E\u0012 0\u0018\t^\u0003-%(\u0012$N\u000E\u001C\u007F\u00054%.]+S\u001Ea;/\u001C!\u001C\u001E),j\u001F,P\u0006#&+\u000F!";
            int encodedLength = encoded.length();
            char chunkLength = 9;
            int offset = -1;
            int seed = 35;
            boolean lastPart = false;
            while (true) {
                offset++;
                String chunk = encoded.substring(offset, offset + chunkLength);
                char[] chars = chunk.toCharArray();
                int pos = 0;
                int keyMask;
                char ch;
                do {
                    ch = chars[pos];
                    if (pos % 7 != 0) {
                        if (pos % 7 != 1) {
                            if (pos % 7 != 2) {
                                if (pos % 7 != 3) {
                                    if (pos % 7 != 4) {
                                        if (pos % 7 != 5) {
                                            keyMask = 102;
                                        } else {
                                            keyMask = 94;
                                        }
                                    } else {
                                        keyMask = 105;
                                    }
                                } else {
                                    keyMask = 106;
                                }
                            } else {
                                keyMask = 98;
                            }
                        } else {
                            keyMask = 73;
                        }
                    } else {
                        keyMask = 31;
                    }
                    chars[pos] = (char) (ch ^ (seed ^ keyMask));
                    pos++;
                } while (pos < chars.length);
                values[index++] = new String(chars).intern();
                if ((offset += chunkLength) < encodedLength) {
                    chunkLength = encoded.charAt(offset);
                    continue;
                }
                if (lastPart) {
                    break;
                }
                encoded = "\u0012bBPUu\u0008\u000B\t\u0013n@HE\u007FI#c\u0005\"oMTB\u0001l\t\u0013n@HE\u007FI#c\t!h_MSyG?:\u00057uMIB\u001D\u0012hYHC0F>s\u000CSUy\\4'XLB0J8k@FHqZ5\r3n@HE\u007FI#c\u007FM]u";
                encodedLength = encoded.length();
                chunkLength = 8;
                offset = -1;
                seed = 78;
                lastPart = true;
            }
            strings = values;
        }
    private static final String TEXTURE_KEY = strings[3];
    private static final int TEXTURE_INDEX = 3;

    public static final int TYPE_ID = 3204;

    public BillboardObject() {
        setCacheable(false);
        setSelectable(true);
        name = strings[14];
        setScope(Scope.LOCAL);
    }

    public BillboardObject(AppHost host, CampaignEntry entry) {
        super(host, entry);
        name = TEXTURE_KEY;
        initDefaults();
    }

    @Override
    public void configure(AppHost host, CampaignEntry entry) {
        super.configure(host, entry);
        initDefaults();
    }

    private void initDefaults() {
        setCacheable(false);
        setSelectable(true);
        setScope(Scope.LOCAL);
        setDelay(0L, false);
        setVisible(true);
        updateFlags(false, false);
    }

    @Override
    public boolean isSelectable() { return false; }
    @Override
    public boolean isMovable() { return false; }

    @Override
    public void onReset() {
    }

    @Override
    public void bind(Object value, ProjectRef ref) {
        updateState(true, false, false);
        super.bind(value, ref);
    }

    @Override
    public boolean applyName(String name, boolean templateSource, boolean replaceExisting) {
        if (name == null || name.equals("")) {
            name = TEXTURE_KEY;
        }

        return super.applyName(name, templateSource, replaceExisting);
    }

    @Override
    public double getNodeScale() {
        return (Double) getEnvironment().getSettings().getValue(strings[18]);
    }

    @Override
    public boolean applyAppearance(ObjectInstance obj) {
        if (obj == null) {
            return true;
        }
        PropertyMap map = (PropertyMap) obj.getProperties();
        if (map == null) {
            return true;
        }

        Shape3D renderShape = (Shape3D) map.get(strings[1]);
        if (renderShape == null) {
            return true;
        }

        Holder host = obj.holder;
        renderShape.setAppearance(AppearanceFactory.create(strings[8], host));
        return true;
    }

    @Override
    public ObjectInstance createObject(Holder v, Object ctx) {
        ObjectInstance inst = super.createObject(v, ctx);
        BranchGroup group = inst.group;

        Appearance appearance = AppearanceFactory.create(strings[0], v);
        double settingsValue = (Double) getEnvironment().getSettings().getValue(strings[7]);

        Point3 viewPoint = v.measure(getMode());
        Position p = null;

        PickEnvironment target = v.getTarget();
        if (target == null) {
            return inst;
        }
        ActivationContext activationContext = target.getActivation();

        Vector3 up = Constants.geometry();

        if (activationContext != null) {
            up = activationContext.getCenter();
        }

        double halfSize = settingsValue;

        p = getLocation();

        Vector3 direction = new Vector3(
            p.x - viewPoint.x, p.y - viewPoint.y, p.z - viewPoint.z);
        direction.normalize();

        Vector3 horizontal = Constants.cross(direction, up);

        BoundsBox bs = new BoundsBox();
        bs.setOrigin((Tuple3f) p);
        bs.setAxes(horizontal, up, false, false);

        QuadArray quadArray = new QuadArray(4, GeometryArray.COORDINATES | GeometryArray.TEXTURE_COORDINATE_2);

        quadArray.setCoordinate(0, bs.toWorld(-halfSize, -halfSize, 0.0));
        quadArray.setCoordinate(1, bs.toWorld(halfSize, -halfSize, 0.0));
        quadArray.setCoordinate(2, bs.toWorld(halfSize, halfSize, 0.0));
        quadArray.setCoordinate(3, bs.toWorld(-halfSize, halfSize, 0.0));

        quadArray.setTextureCoordinate(0, 0, new TexCoord2f(0.0f, 0.0f));
        quadArray.setTextureCoordinate(0, 1, new TexCoord2f(1.0f, 0.0f));
        quadArray.setTextureCoordinate(0, 2, new TexCoord2f(1.0f, 1.0f));
        quadArray.setTextureCoordinate(0, 3, new TexCoord2f(0.0f, 1.0f));

        Shape3D shape3D = new Shape3D(quadArray, appearance);
        shape3D.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
        group.addChild(shape3D);

        PropertyMap propertyMap = new PropertyMap();
        propertyMap.put(strings[12], shape3D);

        inst.setProperties(propertyMap);
        return inst;
    }

    @Override
    public boolean canPick(ObjectInstance instance, int index) {
        return false;
    }

    @Override
    public void onPlace(MeasureOverlay overlay, Holder v, Point3 p, int type, ActivationContext context, boolean placed) {
        setSource(CampaignProvider.project(p, getMode()), false);
        reset();
    }

    @Override
    public void parseLines(List<String> ls, ProjectRef entryTxtRef) {
        String title = Messages.title();
        String value;
        boolean cull = false;

        for (Iterator iter = ls.iterator(); iter.hasNext(); ) {
            String line = (String) iter.next();
            String[] needle = line.split(strings[13]);
            String key = needle[0];
            value = needle.length == 2 ? needle[1] : "";

            if (title == null) {
                value = "";
            }

            if (key.equals(strings[16])) {
                cull = "".equals(value.trim());
            } else if (key.equals(strings[4])) {
                setSource(Exporter.parseValue(value, cull ? null : entryTxtRef.resolve(defaultKey)), false);
            }
        }

        rebuild();
        setDirty(true);
    }

    @Override
    public List<String> describe() {
        List result = new ArrayList();
        result.add(strings[5]);
        Position filter = getLocation();

        if (filter != null) {
            String str = Exporter.format(filter);
            result.add(new StringBuilder(strings[15]).append(str).toString());
        }

        return result;
    }

    @Override
    public void onDeselect() {
    }

    @Override
    public boolean canSelect(MeasureOverlay parent, Holder v) {
        if (parent == null || !parent.isEditing()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onClick(boolean active, Holder v, ClickEvent event, int x, int y, Point3 p, boolean apply, boolean modifier) {
        boolean selectable = canSelect(MeasureOverlay.getInstance(), v);

        if (apply) {
            setModified(new Date());
            setSource(CampaignProvider.project(p, getMode()), false);
            reset();
            rebuild();
            setDirty(true);
            fireEvent(EventType2.STRUCTURE_MODIFIED, true);
        }

        return selectable;
    }

    @Override
    public void onToggle(boolean selected) {
    }

    @Override
    public ArrayList<Point3> snapPoints(Point3 p) {
        return null;
    }

    @Override
    public void onViewChanged(Viewport v, Matrix2 instance) {
    }

    @Override
    public String getName() {
        return strings[11];
    }

    @Override
    public String getDisplayName() {
        return getName();
    }

    @Override
    public void paint(Holder arenaDrawable, Graphics2D g2) {
        String title = Messages.title();

        Color color = Holder.resolveColor(SelectionState.SELECTED_VERTEX, "", getColorKey(), null, arenaDrawable);

        Point3 screenPoint = CampaignProvider.unproject(getLocation(), getMode());
        double scale = arenaDrawable.scaleAt(screenPoint, null);

        double dist = (Double) getEnvironment().getSettings().getValue(strings[18]);

        int intDist = isSelected() ? 12 : (int) (scale * dist);

        if (intDist == 0) {
            intDist = 1;
        }

        Composite composite = isSelected() ? AppearanceStyles.hoveredComposite : AppearanceStyles.selectedComposite;

        boolean smaller = isSelected();

        LineRenderer.drawMarker(screenPoint.x, screenPoint.y, screenPoint.z, intDist, arenaDrawable, g2, getColorKey(), color, true, smaller, composite);
        super.paint(arenaDrawable, g2);

        if (Registry2.current() == null) {
            Messages.report("");
        }
    }

    @Override
    public int getTypeId() {
        return TYPE_ID;
    }

    @Override
    public boolean matches(PickOutcome ray) {
        Point3 point = CampaignProvider.unproject(getLocation(), getMode());

        return ray.contains(point);
    }

    @Override
    public Map<FilterKey, String> getLabels() {
        Map result = super.getLabels();

        result.put(Axis.CENTER_X, Messages.format(strings[6], new Object[0]));
        result.put(Axis.CENTER_Y, Messages.format(strings[2], new Object[0]));
        result.put(Axis.CENTER_Z, Messages.format(strings[10], new Object[0]));

        return result;
    }

    @Override
    public Map<FilterKey, String> getExtraLabels() {
        Map result = super.getExtraLabels();

        addLabels(result);

        return result;
    }

    @Override
    public TransformMode[] getCapabilities() {
        return TransformDefaults.ALL;
    }

    @Override
    public int getMinValue() {
        return 0;
    }

    @Override
    public int getMaxValue() {
        return 0;
    }

    @Override
    public int getMinCount() {
        return 0;
    }

    @Override
    public int getMaxCount() {
        return 0;
    }

    @Override
    public void rebuild() {
        if (!dirty) {
            return;
        }

        updateSource(getSource());
        minBounds = new BoundingBox();
        maxBounds = new BoundingBox();

        minBounds.setValues(0.0, 0.0, 0.0);
        maxBounds.setFrom((Coordinates) getLocation());
    }

    @Override
    public void exportTo(@NotNull FormatOptions conf) {
        try {
            Exporter.write(getLocation(), null, conf.getOutput());
        } catch (Exception ex) {
            Log.logger.error(Messages.format(strings[17], new Object[0]));
        }
    }

    @Override
    public boolean importFrom(DataInputStream data, String fileName, String name) {
        try {
            Position p = new Position();
            Exporter.read(data, fileName, null, p);

            setSource((Coordinates) p, false);
            setDirty(true);
        } catch (Exception ex) {
            Log.logger.error(Messages.format(strings[9], new Object[0]));
            return false;
        }

        return true;
    }

}
