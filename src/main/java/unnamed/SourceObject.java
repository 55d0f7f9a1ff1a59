package unnamed;

import java.util.List;

import geometry.ImperialUnits;
import geometry.Matrix2;
import geometry.Transform;

/**
 * An item of the project drawn from source data: its points (the list {@link #VERTICES} of its
 * geometry), placed in the scene by its transform.
 */
public class SourceObject extends ClassInfo {

	/** The name of the geometry's list of vertices. */
	public static final String VERTICES = "vertices";

	private final Project3 project;
	private final PathData geometry;
	private final Matrix2 transform;
	private final int mode;
	private boolean hidden;

	/**
	 * @param mode how the object is shown; 2 is as a view volume between its first two vertices
	 */
	public SourceObject(String className, String title, Project3 project, PathData geometry, Matrix2 transform,
			int mode) {
		super(className, title);
		this.project = project;
		this.geometry = geometry;
		this.transform = transform;
		this.mode = mode;
	}

	public Project3 getProject() {
		return project;
	}

	public PathData getGeometry() {
		return geometry;
	}

	/** @return the placement in the scene */
	public Matrix2 getTransform() {
		return transform;
	}

	public int getMode() {
		return mode;
	}

	/** @return whether the object has its geometry and its placement */
	public boolean isReady() {
		return geometry != null && transform != null;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	/** @return the first vertex, placed in the scene */
	public ImperialUnits getStart() {
		List<ImperialUnits> points = getMembers(true);
		return points.isEmpty() ? null : points.get(0);
	}

	/** @return the last vertex, placed in the scene */
	public ImperialUnits getEnd() {
		List<ImperialUnits> points = getMembers(true);
		return points.isEmpty() ? null : points.get(points.size() - 1);
	}

	/** @return the unit direction from the first vertex to the second, in the object's own frame; null with fewer than two */
	public geometry.Vector3 getDirection() {
		List<ImperialUnits> points = getMembers(false);
		if (points.size() < 2)
			return null;
		geometry.Vector3 d = new geometry.Vector3(points.get(1).x - points.get(0).x, points.get(1).y - points.get(0).y,
				points.get(1).z - points.get(0).z);
		d.normalize();
		return d;
	}

	/**
	 * @param placed whether the vertices are placed in the scene by the transform
	 * @return the vertices
	 */
	public List<ImperialUnits> getMembers(boolean placed) {
		return geometry.getPoints(VERTICES, placed ? new Transform(transform) : null);
	}

	/**
	 * @return the detector of the plane the object's vertices (placed in the scene) lie in, fitted to them; null
	 *         with fewer than three vertices or when they lie along a line
	 * @param faces where the faces of the points read are kept; the vertices need none
	 */
	public BaseDetector generate(List<Guard> guards, List<AbstractSiteCriteria> criteria, boolean extended, int pointCount,
			java.util.Map faces, int segmentCount) {
		List<Element2> cells = new java.util.ArrayList<>();
		for (ImperialUnits p : getMembers(true))
			cells.add(new PointRecord(p.x, p.y, p.z));
		BestFit plane = BestFit.compute(cells, Double.POSITIVE_INFINITY, true);
		if (plane == null || plane.normal == null)
			return null;
		BaseDetector detector = RouteDetector.create(new geometry.Position2(plane.anchor), plane.normal, cells, null);
		detector.fit(cells, null);
		return detector;
	}
}
