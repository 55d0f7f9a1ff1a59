package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jogamp.vecmath.Point3f;

import geometry.Matrix2;
import geometry.Point3;

/**
 * A polygon drawn in a group: a line through points, closed or open, of a width. Its points are
 * in metres, in the frame of its project.
 */
public class Polygon extends ClassInfo implements Layer {

	private static final String INDENT = "  ";

	private final List<Point3f> points;
	private final boolean closed;
	private final float halfWidth;
	private BodyItem parent;
	private boolean enabled = true;
	private String description;

	/**
	 * @param halfWidth half the width of the line, in metres
	 */
	public Polygon(String name, List<Point3f> points, boolean closed, float halfWidth) {
		super("Polygon", name);
		this.points = new ArrayList<>(points);
		this.closed = closed;
		this.halfWidth = halfWidth;
		setProperty("Points", points.size(), true);
		setProperty("Closed", closed, true);
		setProperty("Width", 2.0f * halfWidth, true);
		setProperty("Vertices", this.points, false);
	}

	@Override
	public String getName() {
		return getTitle();
	}

	/** @return the group the polygon is in, or null */
	public BodyItem getParent() {
		return parent;
	}

	void setParent(BodyItem parent) {
		this.parent = parent;
	}

	/** @return the project of the polygon's group, or null */
	public Project3 getProject() {
		return parent == null ? null : parent.getProject();
	}

	/** @return whether the polygon takes part in exports */
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/** @return the user's note on the polygon, or null */
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/** @return whether the last point joins the first */
	public boolean isClosed() {
		return closed;
	}

	/**
	 * @param world whether the points are placed in the world by the project's matrix
	 * @return a copy of the points
	 */
	public List<Point3f> getPoints(boolean world) {
		Matrix2 placement = world ? placement() : null;
		List<Point3f> copy = new ArrayList<>(points.size());
		for (Point3f point : points) {
			Point3f p = new Point3f(point);
			if (placement != null) {
				placement.transform(p);
			}
			copy.add(p);
		}
		return copy;
	}

	/**
	 * @param world whether the width is scaled by the project's matrix
	 * @return half the width of the line, in metres
	 */
	public float getHalfWidth(boolean world) {
		Matrix2 placement = world ? placement() : null;
		return placement == null ? halfWidth : (float) (halfWidth * placement.getScale());
	}

	private Matrix2 placement() {
		Project3 project = getProject();
		return project == null ? null : project.getMatrix(false);
	}

	/** Adds a line per point, and the width. */
	@Override
	public void writeReportLines(List<String> out, int depth, Layer root, ArrayList<Color> colors, Matrix2 transform) {
		String indent = INDENT.repeat(depth + 1);
		List<Point3f> world = getPoints(true);
		for (int i = 0; i < world.size(); i++) {
			out.add(indent + ReportExport.formatPoint(new Point3(world.get(i)), getProject(), transform, String.valueOf(i + 1)));
		}
		out.add(indent + "Width " + ReportExport.formatScaledValue(2.0f * getHalfWidth(true), transform));
	}

	/** Adds the polygon's line: its name, its number of points and its length in the unit. */
	@Override
	public void writeSummaryLines(List<String> out, int depth, Layer root, Matrix2 transform, String unit, boolean withState) {
		List<Point3f> world = getPoints(true);
		double length = 0.0;
		int segments = closed ? world.size() : world.size() - 1;
		for (int i = 0; i < segments; i++) {
			length += world.get(i).distance(world.get((i + 1) % world.size()));
		}
		if (transform != null) {
			length *= transform.getScale();
		}
		LengthUnit lengthUnit = LengthUnit.METRE;
		for (LengthUnit u : LengthUnit.values()) {
			if (u.getLabel().equals(unit)) {
				lengthUnit = u;
			}
		}
		String line = INDENT.repeat(depth) + getName() + "\t" + world.size() + " points\t"
				+ new Length<>(LengthUnit.METRE, length).convertTo(lengthUnit).format(1, Locale.US);
		if (withState) {
			line += "\t" + (enabled ? "enabled" : "disabled");
		}
		out.add(line);
	}
}
