package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;

import geometry.Matrix2;
import geometry.Position2;
import geometry.Vector3;

/**
 * A layer of the project's tree: a group of layers ({@link BodyItem}) or a shape drawn in one
 * ({@link Polygon}). Reports are written by walking the tree.
 */
public interface Layer {

	String getName();

	/** @return the kind of the layer, as an export's metadata names it: its class */
	default String getType() {
		return getClass().getSimpleName();
	}

	/** @return when the layer was made, or null when it does not know */
	default java.util.Date getCreated() {
		return null;
	}

	/** @return when the layer last changed, or null when it does not know */
	default java.util.Date getModified() {
		return null;
	}

	/**
	 * Copies the files the layer was read from into an export folder and notes where each went.
	 *
	 * @param mappings     filled with each file and its place relative to the export folder
	 * @param target       the package the export makes
	 * @param outDir       the export folder
	 * @param tempDir      the folder of temporary files: they are moved, not copied
	 * @param keepOriginal whether the files stay where they are (copied); else they are moved
	 */
	default void collectPaths(java.util.Map<java.nio.file.Path, java.nio.file.Path> mappings, java.io.File target,
			java.nio.file.Path outDir, java.nio.file.Path tempDir, boolean keepOriginal) {
	}

	/**
	 * Adds the lines that describe the layer's content to a report, indented below the layer's
	 * own line.
	 *
	 * @param depth     the depth of the layer below the report's root
	 * @param root      the layer the report is of
	 * @param colors    the colour in force at each depth, null for none; a group sets the entry
	 *                  below its own for its content
	 * @param transform the placement of the scene, or null
	 */
	void writeReportLines(List<String> out, int depth, Layer root, ArrayList<Color> colors, Matrix2 transform);

	/**
	 * Adds a line per layer of this one's tree to a summary, indented by depth.
	 *
	 * @param transform the placement of the scene, or null
	 * @param unit      the label of the length unit the summary is in, e.g. "mm"
	 * @param withState whether each shape's line tells if it is enabled
	 */
	void writeSummaryLines(List<String> out, int depth, Layer root, Matrix2 transform, String unit, boolean withState);

	/** Told of every layer whose display changed ({@link #refreshDisplay()}), so the views draw it again. */
	List<Consumer<Layer>> DISPLAY_LISTENERS = new CopyOnWriteArrayList<>();

	/** @return the name of the layer as the logs show it */
	default String getDescription() {
		return getName();
	}

	/** @return the group the layer is in, or null at the top of its tree */
	default BodyItem getParent() {
		return null;
	}

	/**
	 * @param world whether the points are placed in the world by the project's matrix
	 * @return the points of the layer's shapes; none for a layer without a shape
	 */
	default List<Point3f> getPoints(boolean world) {
		return new ArrayList<>();
	}

	/**
	 * @param world whether the point is placed in the world by the project's matrix
	 * @return the centre of the layer's points, where the layer's placement puts it; the origin for a layer
	 *         without points
	 */
	default Point3d getPosition(boolean world) {
		Point3d centre = new Point3d();
		List<Point3f> points = getPoints(world);
		for (Point3f point : points) {
			centre.add(new Point3d(point));
		}
		if (!points.isEmpty()) {
			centre.scale(1.0 / points.size());
		}
		Transformer2.getPlacement(this).transform(centre);
		return centre;
	}

	/** @return the centre of the layer in the world */
	default Position2 getPosition() {
		Point3d centre = getPosition(true);
		return new Position2(centre.x, centre.y, centre.z);
	}

	/** @return the unit normal of the plane of the layer's points in the world (Newell's method); up (y) when they span none */
	default Vector3 getNormal() {
		List<Point3f> points = getPoints(true);
		double x = 0.0, y = 0.0, z = 0.0;
		for (int i = 0; i < points.size(); i++) {
			Point3f a = points.get(i);
			Point3f b = points.get((i + 1) % points.size());
			x += (a.y - b.y) * (a.z + b.z);
			y += (a.z - b.z) * (a.x + b.x);
			z += (a.x - b.x) * (a.y + b.y);
		}
		double length = Math.sqrt(x * x + y * y + z * z);
		return length < 1e-12 ? new Vector3(0, 1, 0) : new Vector3(x / length, y / length, z / length);
	}

	/** @return whether the layer may not be moved or turned; layers of the tree may */
	default boolean isLocked() {
		return false;
	}

	/** @return the ways the layer can be moved: all */
	default TransformMode[] getSupportedModes() {
		return TransformMode.values();
	}

	/** @return whether the layer can be moved in the mode: it is not locked and supports the mode */
	default boolean accepts(TransformMode mode, CommandSource view) {
		return !isLocked() && java.util.Arrays.asList(getSupportedModes()).contains(mode);
	}

	/** @return whether the layer is drawn where the flag says */
	boolean getFlag(LayerFlag flag);

	/**
	 * Sets where the layer is drawn.
	 *
	 * @param notify whether the views are told ({@link #refreshDisplay()})
	 */
	void setFlag(LayerFlag flag, boolean value, boolean notify);

	/**
	 * Draws the layer where the flag says, and tells the views.
	 *
	 * @param only whether the other layers of its tree stop being drawn there (its groups and its content stay)
	 */
	default void setFlag(LayerFlag flag, boolean only) {
		if (only) {
			// each group above is drawn, the layers beside them hidden (what those hold keeps its own flag)
			Layer kept = this;
			for (BodyItem group = getParent(); group != null; kept = group, group = group.getParent()) {
				Layer path = kept;
				group.forEachChild(layer -> layer.setFlag(flag, layer == path, false));
				group.forEachOwnItem(layer -> layer.setFlag(flag, layer == path, false));
				group.setFlag(flag, true, false);
			}
			if (this instanceof BodyItem group) { // a group is drawn with what it holds
				group.forEachLayer(layer -> layer.setFlag(flag, true, false));
			}
		}
		setFlag(flag, true, true);
	}

	/** @return whether the layer is drawn where the flag says: it and each group above it */
	default boolean isDrawn(LayerFlag flag) {
		for (Layer layer = this; layer != null; layer = layer.getParent()) {
			if (!layer.getFlag(flag)) {
				return false;
			}
		}
		return true;
	}

	/** Draws or hides the layer in the point-of-view view. */
	default void setPovVisible(boolean visible, boolean notify) {
		setFlag(LayerFlag.DRAWN, visible, notify);
	}

	/** Draws or hides the layer in the top view (the map). */
	default void setTopViewVisible(boolean visible, boolean notify) {
		setFlag(LayerFlag.DRAWN_IN_MAP, visible, notify);
	}

	/** Draws or hides the layer in the 3D view. */
	default void setView3dVisible(boolean visible, boolean notify) {
		setFlag(LayerFlag.DRAWN_IN_3D, visible, notify);
	}

	/** Draws or hides the layer in every view. */
	default void setAllVisible(boolean visible, boolean notify) {
		setFlag(LayerFlag.DRAWN, visible, false);
		setFlag(LayerFlag.DRAWN_IN_MAP, visible, false);
		setFlag(LayerFlag.DRAWN_IN_3D, visible, notify);
	}

	/** Tells the views that the layer's display changed. */
	default void refreshDisplay() {
		for (Consumer<Layer> listener : DISPLAY_LISTENERS) {
			listener.accept(this);
		}
	}

	/**
	 * Adds the layer's own menu entries: drawn or not in the views, its properties.
	 *
	 * @param layer the layer the entries act on
	 */
	default void fillMenu(EntryGroup group, Layer layer) {
		List<MenuItem> items = new ArrayList<>();
		ContextMenus.addVisibilityItems(items, layer);
		ContextMenus.addDrawnInMapItems(items, layer);
		group.addAllEntries(items);
	}

	/**
	 * @return how many of the 3×3 pixels around (x, y), {@code span} pixels apart, show this layer in the
	 *         canvas's scene
	 */
	default int countPixelHits(int x, int y, Condition canvas, Position2 eye, double span) {
		int step = (int) Math.max(1, Math.round(span));
		int hits = 0;
		for (int dx = -1; dx <= 1; dx++)
			for (int dy = -1; dy <= 1; dy++)
				if (canvas.pickLayer(x + dx * step, y + dy * step) == this)
					hits++;
		return hits;
	}

	/** @return how many edges between the layer's consecutive points pass within span pixels of the pixel's ray */
	default int countIndexHits(int x, int y, Condition canvas, Position2 eye, double span) {
		Vector3 dir = pixelRay(canvas, x, y);
		List<Point3f> points = getPoints(true);
		int hits = 0;
		for (int i = 0; i + 1 < points.size(); i++) {
			Point3d a = new Point3d(points.get(i)), b = new Point3d(points.get(i + 1));
			// the point of the edge nearest to the ray (closest approach of two lines, clamped to the edge)
			Vector3 ab = new Vector3(b.x - a.x, b.y - a.y, b.z - a.z), ea = new Vector3(a.x - eye.x, a.y - eye.y, a.z - eye.z);
			double dd = dir.dot(dir), db = dir.dot(ab), bb = ab.dot(ab), de = dir.dot(ea), be = ab.dot(ea);
			double den = dd * bb - db * db;
			double t = den < 1e-12 ? 0 : Math.max(0, Math.min(1, (db * de - dd * be) / den));
			Point3d q = new Point3d(a.x + t * ab.x, a.y + t * ab.y, a.z + t * ab.z);
			if (rayDistance(eye, dir, q) <= span * canvas.getScale(new Position2(q)))
				hits++;
		}
		return hits;
	}

	/** @return how many of the layer's points lie within span pixels of the pixel's ray, in front of the camera */
	default int countPointHits(int x, int y, Condition canvas, Position2 eye, double span) {
		Vector3 dir = pixelRay(canvas, x, y);
		int hits = 0;
		for (Point3f p : getPoints(true)) {
			Point3d q = new Point3d(p);
			if (rayDistance(eye, dir, q) <= span * canvas.getScale(new Position2(q)))
				hits++;
		}
		return hits;
	}

	/**
	 * @return how many of the layer's points lie within span pixels of the pixel's ray and are not hidden by
	 *         the scene (no nearer than the scene's hit along the view direction)
	 */
	default int countCloudHits(int x, int y, SceneView view, Condition canvas, Position2 eye, Vector3 viewDirection,
			double span) {
		Vector3 dir = pixelRay(canvas, x, y);
		Position2 scene = canvas.pickPoint(x, y);
		double limit = scene == null ? Double.POSITIVE_INFINITY : scene.distance(eye);
		int hits = 0;
		for (Point3f p : getPoints(true)) {
			Point3d q = new Point3d(p);
			if (q.distance(eye) <= limit + span * canvas.getScale(new Position2(q))
					&& rayDistance(eye, dir, q) <= span * canvas.getScale(new Position2(q)))
				hits++;
		}
		return hits;
	}

	/** @return the unit direction of the ray from the canvas's eye through the pixel, in world coordinates */
	private static Vector3 pixelRay(Condition canvas, int x, int y) {
		Point3d eye = new Point3d();
		Point3d pixel = new Point3d();
		canvas.getCenterEyeInImagePlate(eye);
		canvas.getPixelLocationInImagePlate(x, y, pixel);
		org.jogamp.java3d.Transform3D toWorld = new org.jogamp.java3d.Transform3D();
		canvas.getImagePlateToVworld(toWorld);
		toWorld.transform(eye);
		toWorld.transform(pixel);
		Vector3 dir = new Vector3(pixel.x - eye.x, pixel.y - eye.y, pixel.z - eye.z);
		if (dir.length() > 0)
			dir.normalize();
		return dir;
	}

	/** @return the distance of the point from the ray (from its start when the point lies behind it) */
	private static double rayDistance(Position2 start, Vector3 unitDir, Point3d point) {
		Vector3 v = new Vector3(point.x - start.x, point.y - start.y, point.z - start.z);
		double along = v.dot(unitDir);
		if (along <= 0)
			return v.length();
		return Math.sqrt(Math.max(0, v.lengthSquared() - along * along));
	}
}
