package unnamed;

import java.util.Locale;

import org.jogamp.vecmath.Matrix3f;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Vector3f;

import geometry.Matrix2;
import geometry.Point3;
import geometry.Transform;

/**
 * Moves points between frames and writes placements as text.
 */
public final class CoordinateConverter {

	/**
	 * Takes survey coordinates (x east, y north, z up) to the scene's (y up): (x, y, z) -> (-x, z, y),
	 * the order in which views store their camera ("-x z y").
	 */
	public static final Transform TRANSFORM = new Transform(new Matrix4d(
			-1, 0, 0, 0,
			0, 0, 1, 0,
			0, 1, 0, 0,
			0, 0, 0, 1));

	/** @return the survey matrix as the scene reads it: {@link #TRANSFORM} · m · TRANSFORM⁻¹ */
	public static Matrix2 convert(Matrix2 m) {
		Matrix2 t = new Matrix2(TRANSFORM);
		Matrix2 inverse = new Matrix2(TRANSFORM);
		inverse.invert();
		t.mul(m);
		t.mul(inverse);
		return t;
	}

	private CoordinateConverter() {
	}

	/** @return the point as text, "X=… Y=… Z=…" in metres */
	/**
	 * @param manual     whether the model is scaled about the typed point rather than the shown one
	 * @param point      the model's point, in the project's coordinates
	 * @param manualPoint the typed point, in the project's coordinates
	 * @param offset     the move after the scaling, in the project's coordinates
	 * @param scale      the factor along each axis
	 * @param settings   the project the coordinates are given in
	 * @param target     the unit/frame of the result; source the one of the model: a model moved between two
	 *                   different ones keeps its numbers, the frames being one scene
	 * @return the placement that scales the model about the point and then moves it by the offset, in the scene
	 */
	public static Transform createTransform(boolean manual, geometry.Position2 point, geometry.Vector3 manualPoint,
			geometry.Vector3 offset, geometry.Vector3 scale, Context settings, Option target, Option source) {
		Tuple3d pivot = manual ? manualPoint : point;
		geometry.Position2 scenePivot = settings.getProject() == null ? new geometry.Position2(pivot)
				: settings.getProject().fromDisplay(pivot.x, pivot.y, pivot.z, true);
		geometry.Vector3 sceneOffset = settings.getProject() == null ? new geometry.Vector3(offset)
				: settings.getProject().transform(offset, true);
		Matrix4d m = new Matrix4d();
		m.setIdentity();
		m.m00 = scale.x;
		m.m11 = scale.y;
		m.m22 = scale.z;
		m.m03 = scenePivot.x - scale.x * scenePivot.x + sceneOffset.x;
		m.m13 = scenePivot.y - scale.y * scenePivot.y + sceneOffset.y;
		m.m23 = scenePivot.z - scale.z * scenePivot.z + sceneOffset.z;
		return new Transform(m);
	}

	public static String toText(Tuple3d point) {
		return String.format(Locale.US, "X=%.3f Y=%.3f Z=%.3f", point.x, point.y, point.z);
	}

	/**
	 * Transforms the point in place.
	 *
	 * @param matrix the placement; null leaves the point as it is
	 * @return the point
	 */
	public static Point3 transform(Point3 point, Matrix2 matrix) {
		if (matrix != null) {
			matrix.transform(point);
		}
		return point;
	}

	/**
	 * Writes a placement as text: its position in metres ("X=… Y=… Z=…") and its rotation as
	 * angles about x, y and z in degrees ("RX=… RY=… RZ=…").
	 *
	 * @param position whether the position is written
	 * @param rotation whether the rotation is written
	 */
	public static String format(Transform transform, boolean position, boolean rotation) {
		StringBuilder text = new StringBuilder();
		if (position) {
			Vector3f t = new Vector3f();
			transform.get(t);
			text.append(String.format(Locale.US, "X=%.3f Y=%.3f Z=%.3f", t.x, t.y, t.z));
		}
		if (rotation) {
			Matrix3f r = new Matrix3f();
			transform.get(r);
			// x-y-z Euler angles of r = Rz * Ry * Rx
			double ry = Math.asin(Math.max(-1.0, Math.min(1.0, -r.m20)));
			double rx = Math.atan2(r.m21, r.m22);
			double rz = Math.atan2(r.m10, r.m00);
			if (text.length() > 0) {
				text.append(' ');
			}
			text.append(String.format(Locale.US, "RX=%.3f RY=%.3f RZ=%.3f",
					Math.toDegrees(rx), Math.toDegrees(ry), Math.toDegrees(rz)));
		}
		return text.toString();
	}

	/** @return the point typed in the project's coordinates, in the scene's; as it is with no project open */
	public static geometry.Vector3 fromInput(double x, double y, double z) {
		Project3 project = AppContext2.getContext() == null ? null : AppContext2.getContext().getProject();
		return project == null ? new geometry.Vector3(x, y, z) : new geometry.Vector3(project.fromDisplay(x, y, z, true));
	}

	/** @return the scene's point in the project's coordinates, as users read them; as it is with no project open */
	public static geometry.Vector3 toWorld(double x, double y, double z) {
		Project3 project = AppContext2.getContext() == null ? null : AppContext2.getContext().getProject();
		return project == null ? new geometry.Vector3(x, y, z) : new geometry.Vector3(project.toDisplay(x, y, z, true));
	}

	/** @return the point as read from a file, rounded to the millimetre a file keeps */
	public static geometry.ImperialUnits normalize(geometry.ImperialUnits point) {
		return new geometry.ImperialUnits(Math.round(point.x * 1000f) / 1000f, Math.round(point.y * 1000f) / 1000f,
				Math.round(point.z * 1000f) / 1000f);
	}

	/** @return a point of a map page (x across, y up, z down the page) on the page plane: (x, z, 1) */
	public static Point3 toPlane(Point3 point) {
		return new Point3(point.x, point.z, 1.0);
	}

	/** @return the point of the page plane (x, y, w) on the map page: (x, 0, y), as {@link #toPlane} takes it */
	public static Point3 fromPlane(Point3 point) {
		return new Point3(point.x, 0.0, point.y);
	}
}
