package unnamed;

import geometry.Point3;
import geometry.Vector3;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.PolygonAttributes;
import org.jogamp.java3d.Texture;
import org.jogamp.java3d.Texture2D;
import org.jogamp.java3d.TextureAttributes;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.utils.geometry.Primitive;
import org.jogamp.java3d.utils.geometry.Sphere;
import org.jogamp.java3d.utils.image.TextureLoader;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

/**
 * Shows one station in a panorama panel: its image mapped inside a sphere around the station's eye, the
 * panel's camera kept at the eye and turned by dragging. Made by {@link Entity#createDisplayOptions}.
 */
public class PanoramaController {

    /** Whether a panel without a controller counts as animating. */
    public static boolean animatingByDefault = false;

    /** Whether the controllers keep the camera at the station after each frame. */
    public static boolean postRenderEnabled = true;

    /** Radius of the sphere the image is mapped on, in world units. */
    private static final float SPHERE_RADIUS = 50f;

    /** Widest image the texture is made of (its height is half of it). */
    private static final int MAX_TEXTURE_WIDTH = 4096;

    private final PovPanel panel;
    private final Entity station;
    private final boolean interpolate;

    /** The sphere of the panorama; null until an image is loaded. */
    public volatile BranchGroup panoramaGroup;

    private HistoryEntry entry;
    private LayerType layer;
    private BufferedImage image;
    private Texture texture;
    private Transition transition;
    private boolean imageReady;
    private boolean smoothing = true;

    /**
     * @param interpolate whether the camera moves smoothly to the station rather than jumping
     */
    public PanoramaController(PovPanel panel, Entity station, boolean interpolate) {
        this.panel = panel;
        this.station = station;
        this.interpolate = interpolate;
    }

    /**
     * Loads the station's image and shows it in the panel (then {@link PovPanel#showEntry} runs on the event
     * thread).
     *
     * @return the milliseconds the loading took
     */
    public long load(HistoryEntry newEntry, LayerType newLayer, boolean smooth, Transition fade) {
        long start = System.currentTimeMillis();
        this.entry = newEntry;
        this.layer = newLayer;
        this.transition = fade;
        Path file = station.getImage();
        try {
            image = file == null ? null : ImageIO.read(file.toFile());
        } catch (IOException e) {
            Log.logger.error("Cannot read the panorama " + file + ": " + e.getMessage());
            image = null;
        }
        imageReady = image != null;
        buildSphere();
        Runnable show = () -> {
            panel.getCanvas().showPanorama(panoramaGroup);
            panel.showEntry(newEntry, newLayer, this, fade);
            panel.onLoadFinished();
        };
        if (SwingUtilities.isEventDispatchThread())
            show.run();
        else
            SwingUtilities.invokeLater(show);
        return System.currentTimeMillis() - start;
    }

    /** Builds the sphere with the image (in grey for a grey layer); none without image. */
    private void buildSphere() {
        if (image == null) {
            panoramaGroup = null;
            return;
        }
        BufferedImage shown = prepare(image, layer != null && layer.getColorMode() == ColorMode.GRAY);
        texture = new TextureLoader(shown).getTexture();
        texture.setCapability(Texture.ALLOW_SIZE_READ);
        applyFilters();
        Appearance appearance = new Appearance();
        appearance.setTexture(texture);
        appearance.setTextureAttributes(new TextureAttributes());
        PolygonAttributes sides = new PolygonAttributes();
        sides.setCullFace(PolygonAttributes.CULL_NONE);
        appearance.setPolygonAttributes(sides);
        appearance.setTransparencyAttributes(panel.getCanvas().getPanoramaFade());
        Sphere sphere = new Sphere(SPHERE_RADIUS,
                Primitive.GENERATE_TEXTURE_COORDS | Primitive.GENERATE_NORMALS_INWARD, 96, appearance);
        sphere.setPickable(false);
        // the centre column of the image faces the station's direction, as the projection and the picks take it
        Vector3 facing = station.getDirection();
        Transform3D placement = new Transform3D();
        placement.rotY(Math.atan2(facing.x, facing.z));
        placement.setTranslation(new Vector3d(station.getPosition()));
        TransformGroup placed = new TransformGroup(placement);
        // a station with a cube map shows its six faces, cut in tiles, in place of the sphere
        if (!addCube(placed, station.getTexture(), appearance))
            placed.addChild(sphere);
        BranchGroup group = new BranchGroup();
        group.setCapability(BranchGroup.ALLOW_DETACH);
        group.addChild(placed);
        panoramaGroup = group;
    }

    /**
     * Adds the station's cube map to the group: the faces (z up, turned to the scene's y up) cut in their tiles,
     * each tile drawn with its part of the face's image and, where there is one, its own image over it.
     *
     * @return false when the station has no cube map
     */
    private boolean addCube(TransformGroup placed, CubeMapTexture cube, Appearance sphereLook) {
        int n = cube.countCubeFaces();
        if (n <= 0 || !cube.hasValidSamples())
            return false;
        // the faces turned to y up, and turned half round so that the front faces the station's direction
        Transform3D zUp = new Transform3D();
        zUp.rotY(Math.PI);
        Transform3D yUp = new Transform3D();
        yUp.rotX(-Math.PI / 2);
        zUp.mul(yUp);
        TransformGroup turned = new TransformGroup(zUp);
        for (CubeFace face : CubeFace.values()) {
            if (cube.getTile(LayerType.TILED, face) == null)
                continue;
            TileGeometry geometry = new TileGeometry(cube, face, SPHERE_RADIUS, this, LayerType.TILED);
            Texture whole = geometry.createFullTexture().get();
            for (int y = 0; y < n; y++) {
                for (int x = 0; x < n; x++) {
                    Texture own = cube.getTileAt(LayerType.REGION, face, x, n - 1 - y) == null ? null
                            : geometry.createRegionTexture(x, y).get();
                    Appearance look = new Appearance();
                    look.setTextureUnitState(new org.jogamp.java3d.TextureUnitState[] {
                            new org.jogamp.java3d.TextureUnitState(whole, new TextureAttributes(), null),
                            new org.jogamp.java3d.TextureUnitState(own, new TextureAttributes(), null) });
                    look.setPolygonAttributes(sphereLook.getPolygonAttributes());
                    look.setTransparencyAttributes(sphereLook.getTransparencyAttributes());
                    TileShape tile = geometry.createTile(x, y);
                    tile.setAppearance(look);
                    tile.setPickable(false);
                    turned.addChild(tile);
                }
            }
        }
        placed.addChild(turned);
        return true;
    }

    /** @return the image as the sphere shows it from inside: turned half round, at most the texture size, maybe grey */
    private static BufferedImage prepare(BufferedImage source, boolean gray) {
        int w = Math.min(MAX_TEXTURE_WIDTH, source.getWidth());
        int h = Math.max(1, w / 2);
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.setColor(Color.BLACK);
        g.drawImage(source, w, h, -w, -h, null);
        g.dispose();
        if (gray) {
            BufferedImage grey = new ColorConvertOp(ColorSpace.getInstance(ColorSpace.CS_GRAY), null).filter(out, null);
            out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            out.getGraphics().drawImage(grey, 0, 0, null);
        }
        return out;
    }

    private void applyFilters() {
        if (texture == null || texture.isLive())
            return;
        texture.setMinFilter(smoothing ? Texture.BASE_LEVEL_LINEAR : Texture.BASE_LEVEL_POINT);
        texture.setMagFilter(smoothing ? Texture.BASE_LEVEL_LINEAR : Texture.BASE_LEVEL_POINT);
    }

    /** Shows the image in place of the station's (the result of a patch run) until the station is loaded again. */
    public void showImage(BufferedImage shown) {
        image = shown;
        buildSphere();
        panel.getCanvas().showPanorama(panoramaGroup);
    }

    /** @return whether the station's image is loaded */
    public boolean isImageReady() {
        return imageReady;
    }

    /** Takes the result of a new loading of the station's image. */
    public void onImageLoaded(ImageProjectionTask task, boolean result) {
        imageReady = result || imageReady;
    }

    /** @return whether a fade is running */
    public boolean isAnimating() {
        return transition != null && transition.isRunning();
    }

    /** Sets whether the image is drawn smoothed; shown with the next image. */
    public void setSmoothing(boolean smooth) {
        this.smoothing = smooth;
        applyFilters();
    }

    /** Shows the station in another layer: a change between colour and grey builds the sphere again. */
    public void setLayer(LayerType newLayer) {
        boolean recolour = newLayer != null && layer != null && newLayer.getColorMode() != layer.getColorMode();
        this.layer = newLayer;
        if (recolour && image != null) {
            buildSphere();
            panel.getCanvas().showPanorama(panoramaGroup);
        }
    }

    /** Puts the camera at the station's eye looking at the entry's point, with the entry's field of view. */
    public void reset() {
        Condition view = panel.getCanvas();
        Point3 eye = station.getEyePosition();
        Point3 focus = entry == null ? null : entry.getPosition();
        if (focus == null || focus.distance(eye) < 1e-6) {
            Vector3d ahead = station.getDirection();
            focus = new Point3(eye);
            focus.add(ahead);
        }
        view.placeCamera(eye, focus);
        if (entry != null && entry.getRange() != null && entry.getRange() > 0)
            view.setFieldOfView(entry.getRange());
    }

    /** Keeps the camera at the station before a frame. */
    public void preRender() {
        updateView(panel.getCanvas(), false);
    }

    /**
     * Keeps the view's camera at the station's eye, its direction unchanged.
     *
     * @param force also applies the entry's field of view
     * @return whether the camera was changed
     */
    public boolean updateView(Condition view, boolean force) {
        Point3 eye = station.getEyePosition();
        Point3d camera = new Point3d();
        view.getCameraVectors(null, null, null, camera);
        boolean changed = false;
        if (camera.distance(eye) > 1e-6) {
            Vector3 axis = new Vector3();
            view.getCameraVectors(axis, null, null, null);
            Point3 focus = new Point3(eye);
            focus.add(axis);
            view.placeCamera(eye, focus);
            changed = true;
        }
        if (force && entry != null && entry.getRange() != null && entry.getRange() > 0
                && Math.abs(view.getFieldOfView() - entry.getRange()) > 1e-9) {
            view.setFieldOfView(entry.getRange());
            changed = true;
        }
        return changed;
    }

    /** Applies the entry again to the view. */
    public void update() {
        updateView(panel.getCanvas(), true);
    }

    /** Tells the other views where the panel looks, so their marker of it follows. */
    public void track() {
        panel.cameraMoved();
    }

    /** @return whether the camera moves smoothly between stations */
    public boolean isInterpolating() {
        return interpolate;
    }

    /** Takes the panorama off the panel's canvas. */
    public void close() {
        BranchGroup group = panoramaGroup;
        if (group != null && group.isLive())
            group.detach();
    }

    /** Takes the panorama off and lets its image go. */
    public void dispose() {
        close();
        panoramaGroup = null;
        texture = null;
        image = null;
        imageReady = false;
    }
}
