package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;
import org.jogamp.vecmath.Vector3f;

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
	private float halfWidth;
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

	/** The context the polygon was made in; null for the running one. */
	private Context context;

	/** An empty open polygon of no width, made in the context; its points are set later ({@link #setPoints}). */
	public Polygon(String name, Context context) {
		this(name, new ArrayList<>(), false, 0f);
		this.context = context;
	}

	/** @return the context the polygon was made in, else the running one */
	@Override
	public Context getContext() {
		return context != null ? context : super.getContext();
	}

	/** Puts the points in place of the polygon's own and sets half the width of its line. */
	public void setPoints(List<?> points, float halfWidth) {
		setBoundary(points);
		this.halfWidth = halfWidth;
		rebuild();
	}

	/** Marks the polygon as still being worked out (a detection's), or done; its properties show it. */
	public void setPending(boolean pending) {
		setProperty("Pending", pending, false);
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

	/** @return the number of points */
	public int getPointCount() {
		return points.size();
	}

	/**
	 * @param world whether the point is placed in the world by the project's matrix
	 * @return the point at the index, from 0
	 */
	public Point3f getPoint(int index, boolean world) {
		Point3f p = new Point3f(points.get(index));
		Matrix2 placement = world ? placement() : null;
		if (placement != null) {
			placement.transform(p);
		}
		return p;
	}

	/** @return the length of the line through the points (back to the first when closed) */
	public double getLength(boolean world) {
		List<Point3f> p = getPoints(world);
		double length = 0.0;
		int segments = closed ? p.size() : p.size() - 1;
		for (int i = 0; i < segments; i++) {
			length += p.get(i).distance(p.get((i + 1) % p.size()));
		}
		return length;
	}

	/** @return the size across the line: its width */
	public double getSize(boolean world) {
		return 2.0 * getHalfWidth(world);
	}

	/** Sets the size across the line (its width). */
	public void setHeight(double size) {
		halfWidth = (float) (0.5 * size);
		rebuild();
	}

	/** Puts the points in place of the polygon's own. */
	public void setBoundary(List<?> boundary) {
		points.clear();
		for (Object p : boundary) {
			points.add(p instanceof Tuple3d ? new Point3f((Tuple3d) p) : new Point3f((Tuple3f) p));
		}
	}

	/** Sets the report properties again from the points and the width. */
	public void rebuild() {
		setProperty("Points", points.size(), true);
		setProperty("Width", 2.0f * halfWidth, true);
		setProperty("Vertices", points, false);
	}

	/**
	 * Drops the inner points that lie within the tolerance of the straight line between the points kept round
	 * them (Douglas-Peucker), and tells the views when notify.
	 */
	public void adjust(double tolerance, boolean notify) {
		if (points.size() > 2) {
			boolean[] keep = new boolean[points.size()];
			keep[0] = true;
			keep[points.size() - 1] = true;
			simplify(0, points.size() - 1, tolerance, keep);
			List<Point3f> kept = new ArrayList<>();
			for (int i = 0; i < points.size(); i++) {
				if (keep[i]) {
					kept.add(points.get(i));
				}
			}
			setBoundary(kept);
			rebuild();
		}
		if (notify) {
			fireChange(ChangeKind.RECALCULATE_SHAPE, false);
		}
	}

	private void simplify(int first, int last, double tolerance, boolean[] keep) {
		Point3f a = points.get(first);
		Point3f b = points.get(last);
		double worst = -1.0;
		int index = -1;
		for (int i = first + 1; i < last; i++) {
			double d = distanceToSegment(points.get(i), a, b);
			if (d > worst) {
				worst = d;
				index = i;
			}
		}
		if (index >= 0 && worst > tolerance) {
			keep[index] = true;
			simplify(first, index, tolerance, keep);
			simplify(index, last, tolerance, keep);
		}
	}

	private static double distanceToSegment(Point3f p, Point3f a, Point3f b) {
		Vector3f ab = new Vector3f(b.x - a.x, b.y - a.y, b.z - a.z);
		double len2 = ab.lengthSquared();
		double t = len2 == 0 ? 0 : ((p.x - a.x) * ab.x + (p.y - a.y) * ab.y + (p.z - a.z) * ab.z) / len2;
		t = Math.max(0, Math.min(1, t));
		return Math.sqrt(Geometry2.distanceSquared(p.x, p.y, p.z, a.x + t * ab.x, a.y + t * ab.y, a.z + t * ab.z));
	}

	/**
	 * @return a copy of the polygon whose end segments reach the distance farther out along their directions
	 */
	public Polygon extend(double distance) {
		List<Point3f> p = getPoints(false);
		if (p.size() >= 2) {
			grow(p.get(0), p.get(1), distance);
			grow(p.get(p.size() - 1), p.get(p.size() - 2), distance);
		}
		Polygon copy = new Polygon(getName(), p, closed, halfWidth);
		copy.setParent(parent);
		return copy;
	}

	private static void grow(Point3f end, Point3f inner, double distance) {
		Vector3f out = new Vector3f(end.x - inner.x, end.y - inner.y, end.z - inner.z);
		if (out.length() > 0f) {
			out.scale((float) (distance / out.length()));
			end.add(out);
		}
	}

	/** @return the box round the points, grown by the margin on every side */
	public Bounds2 expand(double margin) {
		Bounds2 box = new Bounds2();
		for (Point3f p : getPoints(false)) {
			box.add(new Point3d(p.x - margin, p.y - margin, p.z - margin));
			box.add(new Point3d(p.x + margin, p.y + margin, p.z + margin));
		}
		return box;
	}

	/**
	 * Puts the polygon into the group as a finished shape.
	 *
	 * @param description the user's note on it
	 * @param enabled     whether it takes part in exports
	 * @param rebuild     whether its report properties are set again
	 * @param closeIt     whether it is closed when it is not (a closed polygon stays closed)
	 * @param notify      whether the views are told
	 */
	public void finish(BodyItem group, String description, boolean enabled, boolean rebuild, boolean closeIt,
			boolean notify) {
		if (closeIt && !closed && points.size() > 2) {
			points.add(new Point3f(points.get(0)));
		}
		setDescription(description);
		setEnabled(enabled);
		if (rebuild) {
			rebuild();
		}
		if (group != null) {
			group.add(this);
		}
		if (notify) {
			fireChange(ChangeKind.ITEM_ADDED, false);
		}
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
