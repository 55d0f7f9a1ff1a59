package unnamed;

import geometry.AngleRange;
import geometry.Point3;
import geometry.Position2;
import geometry.Transform;
import geometry.Vector3;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jogamp.java3d.Transform3D;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Vector3d;

/**
 * A station (locator) of the project: a panorama image taken at a position, turned by a heading about the
 * vertical; or a group of stations (a district), which shows its first station. A project keeps its stations
 * in a folder: the panorama images (equirectangular, 2:1) and a file {@value #STATIONS_FILE} with one line a
 * station, {@code name;image;x;y;z[;heading in degrees]} (image relative to the folder, y up, '#' starts a
 * comment); {@link #readStations} reads it.
 */
public class Entity implements FeatureNode, DataSource {

    /** The file of a stations folder that lists its stations. */
    public static final String STATIONS_FILE = "stations.csv";

    private final String name;
    private final Path image;
    private final Point3 position;
    private final double heading;
    private final Context context;
    private final List<Entity> children = new ArrayList<>();
    private final List<LocatorListener> listeners = new CopyOnWriteArrayList<>();
    private Entity parent;
    private DetailItem detail;
    private boolean highlighted;
    private final java.util.Set<app.render.ImageSource<?>> busySources = new java.util.HashSet<>();
    private boolean dirty = true;

    /**
     * A station.
     *
     * @param image the panorama image (equirectangular)
     * @param position where the image was taken, in the project's coordinates
     * @param heading the turn of the image's centre column about the vertical, radians
     * @param context the project the station belongs to
     */
    public Entity(String name, Path image, Point3 position, double heading, Context context) {
        this.name = name;
        this.image = image;
        this.position = new Point3(position);
        this.heading = heading;
        this.context = context;
    }

    /** A group of stations; it stands at its first station. */
    public Entity(String name, List<Entity> stations, Context context) {
        this(name, null, stations.isEmpty() ? new Point3() : stations.get(0).getPosition(), 0, context);
        for (Entity station : stations) {
            station.parent = this;
            children.add(station);
        }
    }

    /**
     * Reads the stations of a stations folder ({@value #STATIONS_FILE} with its images).
     *
     * @return the group of the folder's stations, named after the folder
     */
    public static Entity readStations(Path folder, Context context) throws IOException {
        List<Entity> stations = new ArrayList<>();
        int lineNumber = 0;
        for (String line : Files.readAllLines(folder.resolve(STATIONS_FILE), StandardCharsets.UTF_8)) {
            lineNumber++;
            // the byte-order mark Windows editors write before the first line is no part of it
            line = (lineNumber == 1 && line.startsWith("\uFEFF") ? line.substring(1) : line).trim();
            if (line.isEmpty() || line.startsWith("#"))
                continue;
            String[] f = line.split(";");
            if (f.length < 5)
                throw new IOException(STATIONS_FILE + ":" + lineNumber + ": name;image;x;y;z expected");
            try {
                Point3 p = new Point3(Double.parseDouble(f[2].trim()), Double.parseDouble(f[3].trim()),
                        Double.parseDouble(f[4].trim()));
                double heading = f.length > 5 ? Math.toRadians(Double.parseDouble(f[5].trim())) : 0;
                stations.add(new Entity(f[0].trim(), folder.resolve(f[1].trim()), p, heading, context));
            } catch (NumberFormatException e) {
                throw new IOException(STATIONS_FILE + ":" + lineNumber + ": " + e.getMessage(), e);
            }
        }
        Path folderName = folder.toAbsolutePath().normalize().getFileName();
        return new Entity(folderName == null ? folder.toString() : folderName.toString(), stations, context);
    }

    /**
     * @param grouped true gives the group of a station, false the station a group shows
     * @return the station or group to open for the locator
     */
    public static Entity resolve(Entity locator, boolean grouped) {
        if (locator == null)
            return null;
        if (grouped && !locator.isGroup() && locator.getParent() != null)
            return locator.getParent();
        if (!grouped && locator.isGroup())
            return locator.getTarget();
        return locator;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return name;
    }

    /** @return the key of the station: its name within its group */
    public String getKey() {
        return parent == null ? name : parent.getKey() + "/" + name;
    }

    /** @return whether the other is the same station (same key) */
    public boolean isSameAs(Entity other) {
        return other != null && getKey().equals(other.getKey());
    }

    /** @return the panorama image; null for a group */
    public Path getImage() {
        return isGroup() ? getTarget() == null ? null : getTarget().getImage() : image;
    }

    public Point3 getPosition() {
        return new Point3(position);
    }

    /** @return where the camera stands to see the panorama: the station's position */
    public Point3 getEyePosition() {
        return getPosition();
    }

    /** @return the distance from the station to the point */
    public double distanceTo(Position2 point) {
        return position.distance(point);
    }

    /** @return the placement of the panorama: turned by the heading about the vertical, at the position */
    public Transform getTransform() {
        Transform3D t = new Transform3D();
        t.rotY(heading);
        t.setTranslation(new Vector3d(position));
        Matrix4d m = new Matrix4d();
        t.get(m);
        return new Transform(m);
    }

    /** @return the direction the panorama's centre column faces, in world coordinates (turned by the heading) */
    public Vector3 getDirection() {
        return new Vector3(Math.sin(heading), 0, -Math.cos(heading));
    }

    /** @return the station's radius: a station is a point, 0 */
    public double getRadius() {
        return 0;
    }

    /** @return the station's up direction in world coordinates */
    public Vector3 getUpVector() {
        Transform3D t = new Transform3D();
        t.rotY(heading);
        Vector3d up = new Vector3d(0, 1, 0);
        t.transform(up);
        return new Vector3(up);
    }

    /**
     * @param direction a direction in world coordinates
     * @param span the angles are given within -span..span
     * @return the direction's angles in the panorama: x turn from the image's centre column, y elevation (radians)
     */
    public AngleRange getAngleRange(Vector3 direction, double span) {
        double yaw = Math.atan2(direction.x, -direction.z) - heading;
        while (yaw > span)
            yaw -= 2 * Math.PI;
        while (yaw < -span)
            yaw += 2 * Math.PI;
        double pitch = Math.atan2(direction.y, Math.hypot(direction.x, direction.z));
        return new AngleRange(yaw, pitch);
    }

    /** @return the world point the world direction reaches from the station (with {@code direction}: the direction) */
    public Position2 toWorld(PickOptions options, Vector3 point, boolean direction) {
        Vector3d v = new Vector3d(point);
        if (direction)
            return new Position2(v);
        return new Position2(position.x + v.x, position.y + v.y, position.z + v.z);
    }

    public Context getContext() {
        return context;
    }

    public Project3 getProject() {
        return context == null ? null : context.getProject();
    }

    public Entity getParent() {
        return parent;
    }

    /** @return the group the station belongs to; a group is its own district */
    public Entity getDistrict() {
        return isGroup() ? this : parent;
    }

    /** @return the layer to show in this district: the layer if its stations have it, else the primary image */
    public LayerType adjustLayer(LayerType layer) {
        if (layer == null)
            return null;
        return supportsLayer(layer) ? layer : LayerType.PRIMARY;
    }

    public boolean isGroup() {
        return image == null;
    }

    public List<Entity> getChildren() {
        return Collections.unmodifiableList(children);
    }

    /** @return the station a group shows: its first; a station is its own target */
    public Entity getTarget() {
        return isGroup() ? children.isEmpty() ? null : children.get(0) : this;
    }

    /** @return for a group, the station it shows; for a station, none */
    public Entity getSecondary() {
        return isGroup() ? getTarget() : null;
    }

    /** @return whether the station has the layer: the primary image (in colour or grey), or a group's grouping */
    public boolean hasLayer(LayerType layer) {
        if (layer == null)
            return false;
        String n = layer.name();
        if (n.equals(LayerType.GROUPED.name()))
            return isGroup() || parent != null;
        return n.equals(LayerType.PRIMARY.name()) && getImage() != null;
    }

    /** @return whether the station can show the layer, highlighted or not */
    public boolean supportsLayer(LayerType layer) {
        return hasLayer(layer);
    }

    /** @return whether the station shows the layer */
    public boolean matches(LayerType layer, boolean exact) {
        return exact ? LayerType.PRIMARY.equals(layer) && hasLayer(layer) : hasLayer(layer);
    }

    /** @return the item of the project tree that stands for the station, or null; reads the project's site tree */
    public DetailItem getDetail() {
        if (detail == null && getProject() != null)
            getProject().getContext();
        return detail;
    }

    /** Sets the item of the project's site tree that stands for the station (when the tree is read). */
    void setDetail(DetailItem detail) {
        this.detail = detail;
    }

    /** @return the station's property: {@link PropKey#DETAIL} the file name of the panorama it shows */
    public Object getProperty(PropKey key) {
        if (key == PropKey.DETAIL) {
            Path shown = getImage();
            return shown == null || shown.getFileName() == null ? null : shown.getFileName().toString();
        }
        return null;
    }

    /** @return the class of the items the station stands among in the site tree, or null */
    public ClassInfo getPrimaryClass() {
        DetailItem item = getDetail();
        return item == null || item.getLeaf() == null ? null : item.getLeaf().getOwnerClass();
    }

    /** @return the order of the station's projection jobs: a highlighted station's run first */
    public int getPriority() {
        return highlighted ? 1 : 0;
    }

    /**
     * @return whether the item shows in the station's panorama at the zoom: drawn in panoramas with its groups, zoomed
     *         in at all
     */
    public boolean isVisible(ClassInfo item, float zoom) {
        return item != null && zoom > 0 && item.isDrawn(LayerFlag.DRAWN);
    }

    /** Marks the station busy: a projection from the image source runs on it. */
    public synchronized void register(app.render.ImageSource<?> source) {
        busySources.add(source);
    }

    /** The projection from the image source on the station has ended. */
    public synchronized void unregister(app.render.ImageSource<?> source) {
        busySources.remove(source);
    }

    /** @return whether a projection runs on the station */
    public synchronized boolean isBusy() {
        return !busySources.isEmpty();
    }

    /** An unnamed station at the origin, as a block file section starts before it reads its own. */
    public Entity() {
        this("", null, new Point3(), 0, null);
    }

    /** The number and tag a block file keeps the station under; 0 while it has none. */
    private int id;
    private String tag = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean hasId() {
        return id != 0;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /** @return whether the station's file is a point file rather than an image ImageIO reads */
    public boolean isPointFile() {
        return image != null && !javax.imageio.ImageIO.getImageReadersBySuffix(
            org.apache.commons.io.FilenameUtils.getExtension(image.toString())).hasNext();
    }

    /** @return a block file section filter for this station */
    public Filter4 createFilter() {
        return new Filter4(this);
    }

    /** @return whether the station's image is there and no projection runs on it */
    public boolean isReady() {
        return getImage() != null && !isBusy();
    }

    /** @return the folder the station's cube map texture is read from: {@code folder}, or by default the one next to its image */
    public Path openCache(Path folder) {
        if (folder != null || getImage() == null)
            return folder;
        return getImage().toAbsolutePath().getParent().resolve(CubeMapTexture.cacheDir);
    }

    /** @return for a group, the texture of the station it shows; for a station, none */
    public StationTexture getOriginTexture() {
        Entity shown = getSecondary();
        return shown == null ? null : shown.getTexture();
    }

    /** @return the station's cube map texture */
    public CubeMapTexture getTexture() {
        return new CubeMapTexture(this);
    }

    /** Marks whether the station's projected images are out of date. */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /** @return whether the station's projected images are out of date */
    public boolean isDirty() {
        return dirty;
    }

    /** @return the filters of the station's panorama and its image layers; null for a station without an image */
    public synchronized ImageProcessor getImageProcessor() {
        if (processor == null && getImage() != null)
            processor = new ImageProcessor(getImage());
        return processor;
    }

    private ImageProcessor processor;

    /** @return the box of the station: its position */
    public BoundingBox getBounds() {
        BoundingBox box = new BoundingBox();
        box.add(position);
        return box;
    }

    /**
     * @param layers the layers to count; {@link LayerType#TOTAL} counts all the station's image layers
     * @return the bytes the loaded images of the layers take
     */
    public long getSize(LayerType[] layers) {
        ImageProcessor ops = getImageProcessor();
        long size = 0;
        for (LayerType layer : layers) {
            if (ops == null)
                break;
            if (layer.equals(LayerType.TOTAL))
                size += getSize(TileTask.DEFAULT_MODE);
            else
                size += ops.getLayer(layer).getByteSize();
        }
        return size;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void addListener(LocatorListener listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public void removeListener(LocatorListener listener) {
        listeners.remove(listener);
    }

    public boolean hasListener(LocatorListener listener) {
        return listeners.contains(listener);
    }

    /**
     * When the station's projected images are out of date, projects the points of the project's items into its
     * panorama on OpenCL ({@link ImageProjectionTask}):
     * the layers it makes are written into the cache folder beside the panorama; then tells the station's listeners.
     *
     * @param near the distance from the station, in metres, from which points count
     * @param far the distance up to which they count
     * @return how the run ended; SKIPPED when the images are up to date
     */
    public PublishResult project(float near, float far, ProgressReporter reporter) {
        synchronized (projection) {
            return isDirty() ? runProjection(near, far, reporter) : PublishResult.SKIPPED;
        }
    }

    /** Held while a projection of the station runs: one at a time, the next one only if still out of date. */
    private final Object projection = new Object();

    private PublishResult runProjection(float near, float far, ProgressReporter reporter) {
        ImageProjectionTask task = new ImageProjectionTask(getImageProcessor());
        task.setEntity(this);
        task.getSettings().setVolume(near, far);
        BodyItem model = context == null ? null : context.getModel();
        for (ClassInfo item : model == null ? List.<ClassInfo>of() : BodyItem.collectItems(model)) {
            List<org.jogamp.vecmath.Point3f> points = item.getPoints(true);
            float[] coords = new float[3 * points.size()];
            int[] ids = new int[points.size()];
            for (int i = 0; i < ids.length; i++) {
                coords[3 * i] = points.get(i).x;
                coords[3 * i + 1] = points.get(i).y;
                coords[3 * i + 2] = points.get(i).z;
                ids[i] = i;
            }
            task.getSettings().addItem(item, new Face(coords, ids));
        }
        PublishResult result = task.runPipeline(reporter);
        for (LocatorListener listener : listeners)
            listener.onLocatorUpdated(this, task, result == PublishResult.SUCCESS);
        return result;
    }

    /** @return the controller that shows the station in the panel */
    public PanoramaController createDisplayOptions(PovPanel panel, boolean interpolate) {
        return new PanoramaController(panel, this, interpolate);
    }

    @Override
    public String toString() {
        return getKey();
    }

    /** The naming of the description file of a station's tiled panorama, written next to its tiles. */
    public static final FileExtension NAMING = new FileExtension("tiles");

    /** What the tiler records of the station's panorama once it is cut into tiles. */
    private Resolution resolution;
    private geometry.Matrix2 placement;
    private boolean tiled;
    private int offset, stepCount = 1, maxValue = 255;
    private String comment = "", baseName;
    private FileHandle titleFile;
    private java.util.Date creationDate;
    private final java.util.Map<String, Object> properties = new java.util.HashMap<>();
    private boolean modified;

    /** @return the station's place among its group's stations; 0 for a station alone */
    public int getIndex() {
        return parent == null ? 0 : parent.getChildren().indexOf(this);
    }

    /** @return the kind of the station's image: a tiled panorama is too wide for the normal view */
    public Settings getSettings() {
        return tiled ? Settings.UHD : Settings.PANO;
    }

    /** @return the stations file that lists the station, in its image's folder */
    public Path getProjectFile() {
        return image.toAbsolutePath().resolveSibling(STATIONS_FILE);
    }

    public void setResolution(Resolution resolution) {
        this.resolution = resolution;
    }

    public void setTransform(geometry.Matrix2 placement) {
        this.placement = placement;
    }

    public void setTiled(boolean tiled) {
        this.tiled = tiled;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setTitleFile(FileHandle titleFile) {
        this.titleFile = titleFile;
    }

    public void setCreationDate(java.util.Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }

    /** @return the station's further properties, by name */
    public java.util.Map<String, Object> getProperties() {
        return properties;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }
}
