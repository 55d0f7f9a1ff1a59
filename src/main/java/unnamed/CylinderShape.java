package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jogamp.vecmath.Tuple3d;

import geometry.Position2;
import geometry.Vector3;

/**
 * A cylinder of the project (a pipe, or the probe of a detection): its axis from a first to a second end, its radius
 * (the primitive's half size) and which of its ends are closed by a disc. A fit ({@link ShapeFitter}) makes it from
 * points and refits it.
 */
public class CylinderShape extends PrimitiveItem {

	/** The number of the cylinder kind in the project's files. */
	public static final int TYPE_CODE = 3409;

	/** The ends of the axis, in the context's coordinates. */
	private final Position2 start = new Position2();
	private final Position2 end = new Position2();
	/** Whether the first and the second end are closed by a disc. */
	private boolean[] faces = { true, true };
	/** Whether a job still works on the cylinder (a detection): it is not edited meanwhile. */
	private boolean pending;
	/** The options of the detection the pipe was made with: elbows followed, the selection used, its length kept. */
	private boolean elbow, selectedUsed, lengthPreserved;

	public CylinderShape(Application parent, Context container) {
		super(parent, container);
	}

	/** Sets the axis from the first to the second end (the context's coordinates) and the radius. */
	public void setAxis(Tuple3d first, Tuple3d second, double radius) {
		start.set(first);
		end.set(second);
		halfSize = (float) (Math.abs(radius) / getScale());
		setCenter(Geometry2.midpoint(first, second));
	}

	/** Moves one end (0 the first, 1 the second) to the point; the other end and the radius stay. */
	public void setEnd(int index, Position2 point) {
		if (index == 0) {
			setAxis(point, end, getSize(false));
		} else {
			setAxis(start, point, getSize(false));
		}
	}

	/** @return the end (0 the first, 1 the second): from the centre when local, else in the context's coordinates */
	public Position2 getEnd(int index, boolean local) {
		Position2 point = new Position2(index == 0 ? start : end);
		if (local) {
			point.sub(Geometry2.midpoint(start, end));
		}
		return point;
	}

	/** @return the unit direction of the axis, from the first end to the second (the same in the item's own frame) */
	public Vector3 getAxis(boolean local) {
		return Geometry2.directionTo(start, end);
	}

	/** @return the length of the axis */
	public double getLength(boolean local) {
		return Geometry2.distance(start, end);
	}

	/** @return twice the radius, in the item's own units when local */
	public float getDiameter(boolean local) {
		return 2.0f * getSize(local);
	}

	/** Sets which ends are closed by a disc: the first and the second. */
	public void setFaces(boolean[] faces) {
		this.faces = faces.clone();
		refresh();
	}

	/** @return whether both ends are closed, so that the cylinder closes round a volume */
	@Override
	public boolean isClosed() {
		return faces[0] && faces[1];
	}

	/**
	 * Takes the axis and radius of a cylinder fit ({@link CylinderDetector}'s parameters): the ends become the points
	 * of the fitted axis nearest the two given ones, in their order.
	 */
	public void applyParameters(double[] params, Position2 first, Position2 second) {
		Position2 point = CylinderDetector.axisPoint(params);
		Vector3 direction = CylinderDetector.axisDirection(params);
		if (Geometry2.dot(direction, Geometry2.difference(first, second)) < 0.0) {
			direction.negate();
		}
		Position2 a = Geometry2.translate(point, direction, Geometry2.dot(Geometry2.difference(point, first), direction));
		Position2 b = Geometry2.translate(point, direction, Geometry2.dot(Geometry2.difference(point, second), direction));
		setAxis(a, b, params[CylinderDetector.RADIUS]);
	}

	/** @return how far the point lies outside the cylinder's round surface (negative inside), from its axis line */
	public double distanceToSurface(Position2 p) {
		return CylinderDetector.surfaceDistance(p.x, p.y, p.z, start.x, start.y, start.z, end.x, end.y, end.z,
				getSize(false));
	}

	/** @return {distance from the axis line, distance along the axis beyond the nearer end (0 between them)} */
	private double[] offsets(double x, double y, double z) {
		Vector3 d = getAxis(false);
		Position2 middle = Geometry2.midpoint(start, end);
		double wx = x - middle.x, wy = y - middle.y, wz = z - middle.z;
		double along = Geometry2.dot(wx, wy, wz, d.x, d.y, d.z);
		double rx = wx - along * d.x, ry = wy - along * d.y, rz = wz - along * d.z;
		return new double[] { Math.sqrt(rx * rx + ry * ry + rz * rz),
				Math.max(0.0, Math.abs(along) - 0.5 * getLength(false)) };
	}

	@Override
	public boolean contains(double x, double y, double z) {
		if (!isDefined()) {
			return false;
		}
		double[] o = offsets(x, y, z);
		return o[1] == 0.0 && o[0] <= getSize(false);
	}

	@Override
	public double distanceTo(double x, double y, double z) {
		if (!isDefined()) {
			return Double.MAX_VALUE;
		}
		double[] o = offsets(x, y, z);
		double radial = Math.max(0.0, o[0] - getSize(false));
		return Math.sqrt(radial * radial + o[1] * o[1]);
	}

	/** The bounds hold the two end discs. */
	@Override
	public void updateBounds() {
		localBox = new ModelFitter();
		worldBox = new ModelFitter();
		if (!isDefined()) {
			return;
		}
		Vector3 d = getAxis(false);
		double r = getSize(false);
		// the half extent of a disc of the radius, across the axis, along each world axis
		double ex = r * Math.sqrt(Math.max(0.0, 1.0 - d.x * d.x));
		double ey = r * Math.sqrt(Math.max(0.0, 1.0 - d.y * d.y));
		double ez = r * Math.sqrt(Math.max(0.0, 1.0 - d.z * d.z));
		Position2 middle = Geometry2.midpoint(start, end);
		List<PointRecord> world = new ArrayList<>();
		List<PointRecord> local = new ArrayList<>();
		for (Position2 p : new Position2[] { start, end }) {
			world.add(new PointRecord(p.x - ex, p.y - ey, p.z - ez));
			world.add(new PointRecord(p.x + ex, p.y + ey, p.z + ez));
			local.add(new PointRecord(p.x - middle.x - ex, p.y - middle.y - ey, p.z - middle.z - ez));
			local.add(new PointRecord(p.x - middle.x + ex, p.y - middle.y + ey, p.z - middle.z + ez));
		}
		localBox.fit(local, null);
		worldBox.fit(world, null);
		boundingRadius = (float) (1.1 * Math.hypot(r, 0.5 * getLength(false)));
		notifyBoundsChanged();
	}

	/** @return the group of the model that holds the cylinder, or null */
	public BodyItem getGroup() {
		BodyItem document = getDocument();
		return document == null ? null : document.groupOf(this);
	}

	/** Marks whether a job still works on the cylinder. */
	public void setPending(boolean pending) {
		this.pending = pending;
	}

	/** A cylinder a job still works on is not edited. */
	@Override
	public boolean isReadOnly() {
		return pending || super.isReadOnly();
	}

	public boolean isElbow() {
		return elbow;
	}

	public boolean isSelectedUsed() {
		return selectedUsed;
	}

	public boolean isLengthPreserved() {
		return lengthPreserved;
	}

	/**
	 * Puts the cylinder into the group, as a result of a job.
	 *
	 * @param config the configuration its entry is shown with; empty or null for the view's own
	 * @param select whether it is selected
	 * @param notify whether the views are told
	 */
	public void configure(BodyItem group, String config, boolean select, boolean expand, boolean rename,
			boolean notify) {
		group.addItem(this, null, new Flags3(select, expand, rename), notify, -1, config);
	}

	@Override
	public int getTypeCode() {
		return TYPE_CODE;
	}

	@Override
	public String getTypeName() {
		return "Cylinder";
	}

	/**
	 * Takes the error of this cylinder on the points of the sources near its surface (within the clearance of it,
	 * between its ends).
	 */
	@Override
	public BaseDetector createDetector(List<?> sources, List<AbstractSiteCriteria> keepOut, boolean filtered, int level,
			Map<?, ?> cache, int limit) {
		double radius = getSize(false);
		CylinderShape outer = new CylinderShape(null, getContext());
		outer.setAxis(start, end, radius + ComponentWrapper.clearance);
		List<Constraint> include = new ArrayList<>();
		include.add(new Constraint(outer));
		List<Object> exclude = new ArrayList<>();
		if (keepOut != null) {
			exclude.addAll(keepOut);
		}
		CylinderShape inner = new CylinderShape(null, getContext());
		inner.setAxis(start, end, Math.max(ComponentWrapper.minimumSize, radius - ComponentWrapper.clearance));
		exclude.add(new Constraint(inner, CollisionMode.EXCLUDE));
		BaseDetector detector = new CylinderDetector();
		detector.setParameters(CylinderDetector.initialParameters(start, end, radius));
		detector.detect(sources, include, exclude, filtered, level, getContext(), cache, limit);
		return detector;
	}
}
