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
	 * @return the centre of the layer's points; the origin for a layer without points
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
	 * @param only whether the other layers of its tree stop being drawn there (its groups stay)
	 */
	default void setFlag(LayerFlag flag, boolean only) {
		if (only) {
			Layer root = this;
			while (root.getParent() != null) {
				root = root.getParent();
			}
			if (root instanceof BodyItem) {
				((BodyItem) root).forEachLayer(layer -> layer.setFlag(flag, false, false));
			}
			for (BodyItem group = getParent(); group != null; group = group.getParent()) {
				group.setFlag(flag, true, false);
			}
		}
		setFlag(flag, true, true);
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
}
