package unnamed;

import java.awt.Color;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import geometry.Matrix2;
import geometry.Position2;

import org.jogamp.vecmath.Point3f;

/**
 * An item of the project: its class, its title and its properties. Some properties are the
 * item's report columns; all are written to its data file.
 */
public class ClassInfo implements Layer, Document3 {

    /** Whether items are drawn with their labels; a display setting. */
    public static boolean enabled = true;

    /** Whether items draw their bounds over the views, for debugging. */
    public static boolean debugOverlay = false;

    private final String className;

    private String title;

    private final Item properties = new Item();

    private final List<String> columnNames = new ArrayList<>();

    private final Set<LayerFlag> flags = EnumSet.allOf(LayerFlag.class);

    /** The template of the item's label in the views, empty for none. */
    private String template = "";

    /**
     * @param className the name of the item's class, e.g. "Point"
     * @param title     the item's own name
     */
    /** The item's animation in the 4D plan's run. */
    private final Playback playback = new Playback();

    /** Starts the item's animation. */
    public void start() {
        playback.start();
    }

    /** Stops the item's animation. */
    public void stop() {
        playback.stop();
    }

    public ClassInfo(String className, String title) {
        this.className = className;
        this.title = title;
    }

    /** @return the name an item without one is given, from its number */
    public static String defaultName(int id) {
        return "Item" + id;
    }

    public String getClassName() {
        return className;
    }

    public String getTitle() {
        return title;
    }

    /** The item's own colour and opacity in the views (the 4D plan's groups colour their items). */
    private final Marker style = new Marker();

    /** The colour the item is drawn in now: its own, or a passing one (a group's highlight). */
    private Color shownColor = style.getColor();

    /** Whether the item is shown highlighted (the copy a plan group works on). */
    private boolean highlighted;

    /** @return the item's own colour and opacity */
    public Marker getStyle() {
        return style;
    }

    /**
     * Draws the item in the colour.
     *
     * @param notify whether the views are told
     * @param own    whether the colour becomes the item's own ({@link #getStyle()}), else it is shown only
     */
    public void setColor(Color color, boolean notify, boolean own) {
        shownColor = color;
        if (own) {
            style.setColor(color);
        }
        if (notify) {
            refreshDisplay();
        }
    }

    /** Sets the item's opacity, 0 (clear) to 1. */
    public void setAlpha(float alpha, boolean notify) {
        style.setAlpha((double) alpha);
        if (notify) {
            refreshDisplay();
        }
    }

    /** Makes the item the current layer of the views, or lets it stop being that. */
    public void setActive(boolean active, boolean notify) {
        if (active) {
            AppContext2.setCurrentLayer(this);
        } else if (AppContext2.getCurrentLayer() == this) {
            AppContext2.setCurrentLayer(null);
        }
        if (notify) {
            refreshDisplay();
        }
    }

    /** Draws or hides the item in every view. */
    public void setEnabled(boolean enabled, boolean notify) {
        setAllVisible(enabled, notify);
    }

    /** Shows the item highlighted or not. */
    public void setHighlighted(boolean highlighted, boolean notify) {
        this.highlighted = highlighted;
        if (notify) {
            refreshDisplay();
        }
    }

    /** Tells the views to draw the item again. */
    public void refresh() {
        refreshDisplay();
    }

    /** Tells the views of a change of the item (its shape or its properties). */
    public void fireChange(ChangeKind kind, boolean notify) {
        Log.logger.debug(kind + " " + title);
        refreshDisplay();
    }

    /** @return the value of a property, null when the item has none */
    public Object getValue(String name) {
        return properties.get(name);
    }

    /** @return the property as a whole number; def when it is not set or not a number */
    public int get(String name, int def) {
        Object value = getValue(name);
        try {
            return value == null ? def : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Removes a property; the views are told when notify. */
    public void clearEntry(String name, boolean notify) {
        properties.remove(name);
        if (notify) {
            fireChange(ChangeKind.METADATA_SET_MODIFIED, false);
        }
    }

    /** @return the number of the item's points */
    public int size() {
        return getPoints(false).size();
    }

    /** Sets a property that is not a report column; the views are told when notify. */
    public void setValue(String name, String value, boolean notify) {
        setProperty(name, value, false);
        if (notify) {
            fireChange(ChangeKind.METADATA_SET_MODIFIED, false);
        }
    }

    /** @return the names the item's {@link ItemGroup#KEY_GROUP_TAGS} property lists (a plan group's members) */
    public ArrayList<String> getTags() {
        ArrayList<String> tags = new ArrayList<>();
        Object value = getValue(ItemGroup.KEY_GROUP_TAGS);
        if (value != null) {
            for (String name : value.toString().split(",")) {
                if (!name.trim().isEmpty()) {
                    tags.add(name.trim());
                }
            }
        }
        return tags;
    }

    /** @return the item's content: its properties, one "name=value" a line */
    public String getText() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<Object, Object> entry : properties.<Object, Object>entrySet()) {
            text.append(DataFormat.INSTANCE.keyValue(String.valueOf(entry.getKey()), entry.getValue())).append('\n');
        }
        return text.toString();
    }

    /**
     * Writes the item to the options' binary output ({@link InstanceFactory#read} reads it back): its class,
     * title, properties (whether a report column), own colour and opacity.
     */
    public void write(FormatOptions options) throws IOException {
        java.io.DataOutputStream out = options.getOutput();
        out.writeUTF(getClassName());
        out.writeUTF(title);
        out.writeInt(properties.size());
        for (Map.Entry<Object, Object> entry : properties.<Object, Object>entrySet()) {
            out.writeUTF(String.valueOf(entry.getKey()));
            out.writeUTF(String.valueOf(entry.getValue()));
            out.writeBoolean(columnNames.contains(String.valueOf(entry.getKey())));
        }
        Color color = style.getColor();
        out.writeInt(color.getRGB());
        out.writeDouble(style.getAlpha() == null ? 1.0 : style.getAlpha());
    }

    /** The tags an item can be given from its right-click menu (a tag names the item after it); null for none. */
    public static String[] tags;

    /** Whether the item is locked: it can then be neither edited nor deleted. */
    private boolean locked;

    /** When the item was last marked as seen in a table, and how often; whether it changed since. */
    private java.util.Date timestamp;
    private boolean dirty;
    private int count;

    /** @return the item's properties, by name */
    public Item getProperties() {
        return properties;
    }

    /** @return the running program the item belongs to */
    public Application getApp() {
        return Application.current();
    }

    /** @return the item's name as menus and lists show it */
    public String getLabel() {
        return getName();
    }

    /** @return whether the item may be edited or deleted: it is not locked */
    public boolean canEdit() {
        return !isLocked();
    }

    @Override
    public boolean isLocked() {
        return locked;
    }

    /** Locks or unlocks the item; the views are told when notify. */
    public void setEnabledState(boolean locked, boolean notify) {
        this.locked = locked;
        if (notify) {
            fireChange(ChangeKind.METADATA_SET_MODIFIED, false);
        }
    }

    /** @return the group of the running project's tree that holds the item, null when none does */
    @Override
    public BodyItem getParent() {
        Project2 project = App2.getProject();
        BodyItem root = project == null ? null : project.getModel();
        return root == null ? null : root.groupOf(this);
    }

    /** Takes the item out of the running project's tree and tells the views. */
    public void delete() {
        BodyItem group = getParent();
        if (group != null && group.remove(this)) {
            group.refreshDisplay();
        }
    }

    /** @return the flag of that number ({@link LayerFlag} order), e.g. 2 whether it is drawn in 3D */
    public boolean getFlagValue(byte flag) {
        return getFlag(LayerFlag.values()[flag]);
    }

    /** Gives the item a new name and tells the views. */
    public void rename(String name) {
        title = name;
        fireChange(ChangeKind.METADATA_SET_MODIFIED, false);
    }

    /** Renames the item; with notify, it is drawn again. */
    public void setName(String name, boolean notify) {
        rename(name);
        if (notify) {
            refresh();
        }
    }

    /** @return the value the name reads on the item: its property of that name, else its getter's value */
    public Object format(String name, String... args) {
        Object value = getValue(name);
        return value != null ? value : Evaluator.evaluate(name, this);
    }

    /** Marks when the item was seen; the views are told when notify. */
    public void setTimestamp(java.util.Date timestamp, boolean notify) {
        this.timestamp = timestamp;
        if (notify) {
            refreshDisplay();
        }
    }

    /** Marks whether the item changed since it was seen. */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /** @return how often the item was marked as seen */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** @return the item's own name */
    @Override
    public String getName() {
        return title;
    }

    /** @return the item's "Code" property as a number, -1 when it has none */
    public int getCode() {
        Object code = properties.get("Code");
        if (code instanceof Number) {
            return ((Number) code).intValue();
        }
        try {
            return code == null ? -1 : Integer.parseInt(code.toString().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** @return the id of the item's class, drawn from its class name; the measured items give their own */
    public int getTypeId() {
        return className == null ? 0 : className.hashCode();
    }

    /**
     * @param standard the tolerance of ordinary items
     * @return how far from the item a pick may land and still count as a hit of it
     */
    public double getPickTolerance(double standard) {
        return standard;
    }

    /** Whether a ray pick may hit the item, and the style of its surface in the views (empty: plain). */
    private boolean pickable = true;
    private String texture = "";

    public void setPickable(boolean pickable) {
        this.pickable = pickable;
    }

    /** Sets the style of the item's surface; the views are told when notify. */
    public void setTexture(String texture, boolean notify) {
        this.texture = texture;
        if (notify) {
            refreshDisplay();
        }
    }

    /** Makes the item's shape again after a change: the views draw it again. */
    public void rebuild() {
        refreshDisplay();
    }

    /** @return the distance from the point to the nearest of the item's points, infinite when it has none */
    public double distanceTo(double x, double y, double z) {
        double d = Double.POSITIVE_INFINITY;
        for (Point3f p : getPoints(true)) {
            d = Math.min(d, Math.sqrt((p.x - x) * (p.x - x) + (p.y - y) * (p.y - y) + (p.z - z) * (p.z - z)));
        }
        return d;
    }

    /**
     * @return the item's point nearest the ray from the origin along the direction, when it lies within the pick
     *         tolerance of the ray; null when none does or the item is not pickable
     */
    public ScreenPoint pick(geometry.Point3 origin, geometry.Vector3 direction) {
        if (!pickable || direction == null || direction.lengthSquared() == 0) {
            return null;
        }
        geometry.Vector3 unit = new geometry.Vector3(direction);
        unit.normalize();
        ScreenPoint best = null;
        double bestDistance = getPickTolerance(0.05);
        for (Point3f p : getPoints(true)) {
            geometry.Vector3 v = new geometry.Vector3(p.x - origin.x, p.y - origin.y, p.z - origin.z);
            double along = v.dot(unit);
            if (along < 0) {
                continue;
            }
            double off = Math.sqrt(Math.max(0.0, v.lengthSquared() - along * along));
            if (off <= bestDistance) {
                best = new ScreenPoint(new geometry.Point3(p.x, p.y, p.z));
                bestDistance = off;
            }
        }
        return best;
    }

    /** @return the item's points drawn for the owner in the view, in the item's colour and surface style */
    public ItemVisual createNode(Condition view, Item2 owner) {
        List<Point3f> points = getPoints(true);
        if (points.isEmpty()) {
            return new ItemVisual(null);
        }
        org.jogamp.java3d.PointArray array = new org.jogamp.java3d.PointArray(points.size(),
                org.jogamp.java3d.GeometryArray.COORDINATES);
        array.setCoordinates(0, points.toArray(new Point3f[0]));
        ShapeNode node = new ShapeNode();
        node.setGeometry(array);
        node.setAppearance(Condition.createAppearance(SelectionState.UNSELECTED, texture, className, null, shownColor,
                view, false));
        node.setPickable(pickable);
        return new ItemVisual(node);
    }

    /** @return whether the item is picked by its points (it has points of its own) */
    public boolean isPointPickable() {
        return !getPoints(true).isEmpty();
    }

    /** @return whether the item is drawn in the view (it and its groups), so that a pick there may hit it */
    public boolean isPickableBy(CommandSource view) {
        if (view == null) {
            return true;
        }
        return isDrawn(switch (view.getViewMode()) {
        case POV -> LayerFlag.DRAWN;
        case TOP_VIEW -> LayerFlag.DRAWN_IN_MAP;
        default -> LayerFlag.DRAWN_IN_3D;
        });
    }

    /**
     * Snaps a pick to the item: sets the pick's snap position to the item's point nearest to the asked
     * position, when that lies within the pick's span.
     *
     * @return whether the pick snapped
     */
    public boolean refinePick(PickOutcome pick) {
        if (pick.requestPosition == null) {
            return false;
        }
        Position2 best = null;
        double bestDistance = pick.span;
        for (Point3f point : getPoints(true)) {
            Position2 p = new Position2(point);
            double d = p.distance(pick.requestPosition);
            if (d <= bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        pick.snapPosition = best;
        return best != null;
    }

    /** @param template the template of the item's label in the views, empty for none */
    public void setTemplate(String template) {
        this.template = template;
    }

    /** @return whether the item may be selected to be shown alone in a 3D view: it is drawn in 3D */
    public boolean isSelectable() {
        return getFlag(LayerFlag.DRAWN_IN_3D);
    }

    /**
     * @return the name of the class of the id ({@link #getTypeId()}), from the items of the run's model; the id as
     *         text when none of them is of that class
     */
    public static String nameOf(int typeId) {
        BodyItem model = App2.getContext().getModel();
        String[] name = { null };
        if (model != null)
            model.forEachItem(item -> {
                if (name[0] == null && item.getTypeId() == typeId)
                    name[0] = item.getClassName();
            });
        return name[0] != null ? name[0] : String.valueOf(typeId);
    }

    /** @return the number of the group of a model package the item belongs to (its "group" property), -1 for none */
    public int getGroupNumber() {
        return get("group", -1);
    }

    /** @return whether the item was read whole: it has a class */
    public boolean isValid() {
        return className != null && !className.isBlank();
    }

    /**
     * Places the item by the transform. A plain item has no points of its own (see {@link #getPoints}), so it
     * stays as it is; items with points place them.
     */
    public void transform(geometry.Transform transform) {
    }

    /** @return the context of the run the item is in: items belong to the running project */
    public Context getContext() {
        return App2.getContext();
    }

    /** @return the fitter of the item's bounds, from its points in the world */
    public ModelFitter getFitter() {
        return new ModelFitter(this);
    }

    @Override
    public boolean getFlag(LayerFlag flag) {
        return flags.contains(flag);
    }

    @Override
    public void setFlag(LayerFlag flag, boolean value, boolean notify) {
        if (value) {
            flags.add(flag);
        } else {
            flags.remove(flag);
        }
        if (notify) {
            refreshDisplay();
        }
    }

    /** A plain item has no content below its own line. */
    @Override
    public void writeReportLines(List<String> out, int depth, Layer root, ArrayList<Color> colors, Matrix2 transform) {
    }

    /** Adds the item's line: its title and its class. */
    @Override
    public void writeSummaryLines(List<String> out, int depth, Layer root, Matrix2 transform, String unit, boolean withState) {
        out.add("  ".repeat(depth) + title + "\t" + className);
    }

    /**
     * Sets a property.
     *
     * @param isColumn whether the property is one of the item's report columns
     */
    public void setProperty(String name, Object value, boolean isColumn) {
        properties.put(name, value);
        if (isColumn && !columnNames.contains(name)) {
            columnNames.add(name);
        }
    }

    /**
     * Sets a text property of the item, as {@link #setProperty(String, Object, boolean)}: an item's properties are
     * its own, not the plan's store of {@link Document3} (what {@link #setValue} and {@link InstanceFactory#read} set).
     */
    @Override
    public void setProperty(String name, String value, boolean isColumn) {
        setProperty(name, (Object) value, isColumn);
    }

    /** @return a property set by {@link #setProperty(String, String, boolean)}: the item's own, null when not set */
    @Override
    public Object getProperty(String key) {
        return getValue(key);
    }

    /** @return the names of the report columns, in the order they were first set */
    public List<String> getColumnNames() {
        return columnNames;
    }

    /** @return the fields of the item's annotation: one a property, each shown at the item's centre */
    public List<AnnotationField> getFields() {
        org.jogamp.vecmath.Point3f centre = new org.jogamp.vecmath.Point3f(getPosition(true));
        List<AnnotationField> fields = new ArrayList<>();
        for (Map.Entry<Object, Object> entry : properties.<Object, Object>entrySet())
            fields.add(new AnnotationField(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()), centre));
        return fields;
    }

    /** @return whether the item has report columns */
    public boolean hasReportFile() {
        return !columnNames.isEmpty();
    }

    /** @return whether the item has properties to write to a data file */
    public boolean hasDataFile() {
        return properties.size() > 0;
    }

    /** Writes the values of the report columns as one tab-separated line. */
    public void writeReportRow(Writer writer) throws IOException {
        List<String> values = new ArrayList<>();
        for (String column : columnNames) {
            Object value = properties.get(column);
            values.add(value == null ? "" : value.toString().replace('\t', ' ').replace('\n', ' '));
        }
        writer.write(String.join("\t", values) + "\n");
    }

    /** Writes the properties as "name=value" lines, then an empty line. */
    public void writeDataRow(Writer writer) throws IOException {
        for (Map.Entry<Object, Object> entry : properties.entrySet()) {
            writer.write(DataFormat.INSTANCE.keyValue(String.valueOf(entry.getKey()), entry.getValue()) + "\n");
        }
        writer.write("\n");
    }

    /** Writes the item and its properties to an export; points are placed by the scene's matrix. */
    public void export(ExportWriter writer, Matrix2 sceneMatrix) throws IOException {
        writer.writeItem(getClassName(), title, properties.entrySet(), sceneMatrix);
    }
}
