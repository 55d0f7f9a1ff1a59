package unnamed;

import java.awt.Color;
import java.util.List;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.Geometry;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.Group;
import org.jogamp.java3d.LineArray;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.LineStripArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;

import geometry.ImperialUnits;

/**
 * Builds the scene's construction lines: straight lines and polylines in one colour.
 */
public final class ParamParser {

	private ParamParser() {
	}

	/**
	 * Makes the line from (x1, y1, z1) to (x2, y2, z2).
	 *
	 * @param name     the shape's name
	 * @param dashed   whether it is dashed, rather than solid
	 * @param width    its width in pixels; 0 takes the width that thin gives
	 * @param pickable whether picking finds it
	 * @param canvas   the canvas it is drawn on
	 * @param thin     whether it is one pixel wide rather than two (when width is 0)
	 * @param overlay  whether it is drawn over the scene, not hidden behind what is nearer
	 * @param style    the key of its appearance
	 * @return the line, or null when both ends are the same point
	 */
	public static Shape3D createLine(double x1, double y1, double z1, double x2, double y2, double z2,
			Color color, String name, boolean dashed, float width, boolean pickable, Condition canvas,
			boolean thin, boolean overlay, String style) {
		if (x1 == x2 && y1 == y2 && z1 == z2) {
			return null;
		}
		LineArray line = new LineArray(2, GeometryArray.COORDINATES);
		line.setCoordinate(0, new Point3d(x1, y1, z1));
		line.setCoordinate(1, new Point3d(x2, y2, z2));
		return shape(line, color, name, dashed, width, pickable, canvas, thin, overlay, style);
	}

	/** Adds the line of {@link #createLine} to the group, unless both ends are the same point. */
	public static void drawLine(Group group, double x1, double y1, double z1, double x2, double y2, double z2,
			Color color, String name, boolean dashed, float width, boolean pickable, Condition canvas,
			boolean thin, boolean overlay, String style) {
		Shape3D line = createLine(x1, y1, z1, x2, y2, z2, color, name, dashed, width, pickable, canvas, thin,
				overlay, style);
		if (line != null) {
			group.addChild(line);
		}
	}

	/**
	 * Adds the polyline through the points to the group (nothing for fewer than two points); the
	 * other arguments are those of {@link #createLine}, the width being 0.
	 */
	public static void drawPolyline(Group group, List<ImperialUnits> points, Color color, String name,
			boolean dashed, boolean pickable, Condition canvas, boolean thin, boolean overlay, String style) {
		if (points.size() < 2) {
			return;
		}
		LineStripArray strip = new LineStripArray(points.size(), GeometryArray.COORDINATES,
				new int[] { points.size() });
		strip.setCoordinates(0, points.toArray(new Point3f[0]));
		group.addChild(shape(strip, color, name, dashed, 0f, pickable, canvas, thin, overlay, style));
	}

	/**
	 * Adds the polyline of the width (0: by thin) to the group, as {@link #drawPolyline(Group, List, Color, String,
	 * boolean, boolean, Condition, boolean, boolean, String)}; when detailed, the label is written in the font at
	 * its first point.
	 */
	public static void drawPolyline(Group group, List<ImperialUnits> points, Color color, String name, boolean dashed,
			boolean pickable, float width, boolean overlay, Condition canvas, boolean detailed, java.awt.Font font,
			String label) {
		if (points.size() < 2) {
			return;
		}
		LineStripArray strip = new LineStripArray(points.size(), GeometryArray.COORDINATES,
				new int[] { points.size() });
		strip.setCoordinates(0, points.toArray(new Point3f[0]));
		group.addChild(shape(strip, color, name, dashed, width, pickable, canvas, !detailed, overlay, name));
		if (detailed && font != null && label != null && !label.isEmpty()) {
			org.jogamp.java3d.utils.geometry.Text2D text = new org.jogamp.java3d.utils.geometry.Text2D(label,
					new org.jogamp.vecmath.Color3f((color != null ? color : Color.GRAY).getRGBColorComponents(null)), font.getName(), font.getSize(),
					font.getStyle());
			org.jogamp.java3d.Transform3D at = new org.jogamp.java3d.Transform3D();
			at.setTranslation(new org.jogamp.vecmath.Vector3f(points.get(0)));
			org.jogamp.java3d.TransformGroup place = new org.jogamp.java3d.TransformGroup(at);
			place.addChild(text);
			group.addChild(place);
		}
	}

	private static Shape3D shape(Geometry geometry, Color color, String name, boolean dashed, float width,
			boolean pickable, Condition canvas, boolean thin, boolean overlay, String style) {
		Appearance appearance = Condition.createAppearance(SelectionState.UNSELECTED, style, "", null, color,
				canvas, overlay);
		appearance.setLineAttributes(new LineAttributes(width > 0 ? width : thin ? 1f : 2f,
				dashed ? LineAttributes.PATTERN_DASH : LineAttributes.PATTERN_SOLID, true));
		Shape3D shape = new Shape3D(geometry, appearance);
		shape.setName(name);
		shape.setPickable(pickable);
		return shape;
	}

	/** @return the {@code key=value} entries of the text (apart by ';' or new lines), in their order */
	public static Item parse(String text) {
		Item item = new Item();
		item.load(text);
		return item;
	}
}
