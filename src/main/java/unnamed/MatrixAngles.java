package unnamed;

import org.jogamp.vecmath.AxisAngle4d;
import org.jogamp.vecmath.Matrix3d;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;
import org.jogamp.vecmath.Vector3d;
import org.jogamp.vecmath.Vector3f;

import geometry.Matrix2;
import geometry.Orientation;
import geometry.Position2;
import geometry.RotationMatrix;
import geometry.Transform;

/**
 * Products of placement matrices.
 */
public final class MatrixAngles {

	private MatrixAngles() {
	}

	/** @return a new placement that leaves every point where it is */
	public static Transform identity() {
		Transform t = new Transform();
		t.setIdentity();
		return t;
	}

	/** Moves the placement by (x, y, z). */
	public static void translate(Transform transform, float x, float y, float z) {
		transform.m03 += x;
		transform.m13 += y;
		transform.m23 += z;
	}

	/** @return the point the placement takes the origin to */
	public static geometry.ImperialUnits toImperial(Transform transform) {
		return new geometry.ImperialUnits(transform.m03, transform.m13, transform.m23);
	}

	/** @return the placement's rows, such as "[1, 0, 0, 2; 0, 1, 0, 0; ...]"; empty for none */
	public static String describe(Transform transform) {
		if (transform == null)
			return "";
		StringBuilder b = new StringBuilder("[");
		for (int row = 0; row < 4; row++)
			for (int column = 0; column < 4; column++)
				b.append(transform.getElement(row, column)).append(column < 3 ? ", " : row < 3 ? "; " : "]");
		return b.toString();
	}

	/** @return the product of the placements that are not null, outermost first; null when all are */
	public static Transform combine(Transform[] transforms) {
		Transform result = null;
		for (Transform t : transforms) {
			if (t == null)
				continue;
			if (result == null)
				result = new Transform(t);
			else
				result.mul(t);
		}
		return result;
	}

	/** Sets p to the unit vector of the azimuth (from x towards y) and elevation (towards z), in radians. */
	/** Sets angles.x to the azimuth of (x, y, z) (from x towards y, 0 to 2 pi) and angles.y to its elevation (towards z), in radians. */
	public static void toAngles(double x, double y, double z, geometry.AngleRange angles) {
		double azimuth = Math.atan2(y, x);
		angles.x = azimuth < 0 ? azimuth + 2 * Math.PI : azimuth;
		angles.y = Math.atan2(z, Math.hypot(x, y));
	}

	/** @return the x-y-z Euler angles of the matrix's rotation (m = Rz * Ry * Rx), in radians: {rx, ry, rz} */
	public static double[] eulerAngles(Matrix4d m) {
		double ry = Math.asin(Math.max(-1.0, Math.min(1.0, -m.m20)));
		return new double[] { Math.atan2(m.m21, m.m22), ry, Math.atan2(m.m10, m.m00) };
	}

	public static void fromAngles(double azimuth, double elevation, Position2 p) {
		p.set(Math.cos(elevation) * Math.cos(azimuth), Math.cos(elevation) * Math.sin(azimuth), Math.sin(elevation));
	}

	/**
	 * Multiplies the matrices in their order, left to right; null entries are skipped.
	 *
	 * @param matrices {@link Matrix4d}s and {@link Matrix4f}s
	 * @return the product, the identity when there is none
	 */
	public static Matrix2 compose(Object[] matrices) {
		Matrix2 product = new Matrix2();
		for (Object matrix : matrices) {
			if (matrix instanceof Matrix4d) {
				product.mul((Matrix4d) matrix);
			} else if (matrix instanceof Matrix4f) {
				product.mul(new Matrix4d((Matrix4f) matrix));
			} else if (matrix != null) {
				throw new IllegalArgumentException(matrix.getClass().getName());
			}
		}
		return product;
	}

	/**
	 * Multiplies the matrices in their order, left to right; null entries are skipped.
	 *
	 * @return the product, the identity when there is none
	 */
	public static Matrix2 multiply(Matrix2... matrices) {
		return compose(matrices);
	}

	/** Transforms the point in place by the matrix; leaves it when there is none. */
	public static void transform(geometry.Position2 point, Matrix2 matrix) {
		if (matrix != null)
			matrix.transform(point);
	}

	/** @return the matrix taking local coordinates to the frame of the origin and the axes */
	public static RotationMatrix fromAxes(Tuple3f origin, Tuple3f xAxis, Tuple3f yAxis, Tuple3f zAxis) {
		Matrix3d rotation = new Matrix3d();
		rotation.setColumn(0, xAxis.x, xAxis.y, xAxis.z);
		rotation.setColumn(1, yAxis.x, yAxis.y, yAxis.z);
		rotation.setColumn(2, zAxis.x, zAxis.y, zAxis.z);
		RotationMatrix matrix = new RotationMatrix();
		matrix.set(rotation, new Vector3d(origin.x, origin.y, origin.z), 1.0);
		return matrix;
	}

	/** @return the rotation by the angle (radians) about the axis through the point */
	public static Matrix2 fromAxisAngle(Tuple3d axis, double angle, Tuple3d point) {
		Matrix3d rotation = new Matrix3d();
		rotation.set(new AxisAngle4d(axis.x, axis.y, axis.z, angle));
		// p -> R (p - c) + c
		Vector3d c = new Vector3d(point);
		Vector3d rc = new Vector3d(c);
		rotation.transform(rc);
		c.sub(rc);
		Matrix2 matrix = new Matrix2();
		matrix.set(rotation, c, 1.0);
		return matrix;
	}

	/** @return the rotation by the angle (radians) about the axis through the point */
	public static Matrix2 fromAxisAngleAt(Tuple3f axis, double angle, Tuple3f point) {
		return fromAxisAngle(new Vector3d(axis), angle, new Vector3d(point));
	}

	/** @return where the placement moves the origin to */
	/**
	 * Writes a placement to a run's record: its name, then the 16 elements row by row.
	 *
	 * @param version the plan format the record is written in
	 */
	public static void write(Transform transform, java.io.DataOutputStream out, String version, String name) {
		try {
			out.writeUTF(name);
			for (int row = 0; row < 4; row++)
				for (int column = 0; column < 4; column++)
					out.writeFloat(transform.getElement(row, column));
		} catch (java.io.IOException e) {
			Log.logger.error(Log.describe(e));
			throw new java.io.UncheckedIOException(e);
		}
	}

	public static Position2 getTranslation(Transform transform) {
		Vector3f t = new Vector3f();
		transform.get(t);
		return new Position2(t);
	}

	/** Moves the placement so that it takes the origin to the position; its rotation stays. */
	public static void apply(Transform transform, Orientation position) {
		transform.setTranslation(new Vector3f((float) position.x, (float) position.y, (float) position.z));
	}

	/**
	 * @return the placement that scales by (sx, sy, sz) about the origin (ox, oy, oz), turns by the angle
	 *         (radians) about the vertical axis (the scene's y) through the pivot (px, py, pz), then moves by
	 *         (tx, ty, tz)
	 */
	public static Matrix2 buildMatrix(double tx, double ty, double tz, double angle, double px, double py, double pz,
			double ox, double oy, double oz, double sx, double sy, double sz) {
		Matrix2 scale = new Matrix2();
		scale.m00 = sx;
		scale.m11 = sy;
		scale.m22 = sz;
		scale.m03 = ox - sx * ox;
		scale.m13 = oy - sy * oy;
		scale.m23 = oz - sz * oz;
		Matrix2 turn = fromAxisAngle(new Vector3d(0, 1, 0), angle, new Vector3d(px, py, pz));
		Matrix2 move = new Matrix2();
		move.setTranslation(new Vector3d(tx, ty, tz));
		return multiply(move, turn, scale);
	}

	/** @return a transform group placed by the transform */
	public static org.jogamp.java3d.TransformGroup toTransformGroup(Transform transform) {
		return new org.jogamp.java3d.TransformGroup(new org.jogamp.java3d.Transform3D(transform));
	}

	/** Writes a placement: its 16 elements row by row, in double precision ({@link #read} reads it back). */
	public static void write(Matrix2 matrix, java.io.DataOutputStream out) throws java.io.IOException {
		for (int row = 0; row < 4; row++)
			for (int column = 0; column < 4; column++)
				out.writeDouble(matrix.getElement(row, column));
	}

	/**
	 * Reads a placement: its 16 elements row by row.
	 *
	 * @param single whether they were written in single precision (floats) rather than doubles
	 */
	public static Matrix2 read(java.io.DataInputStream in, boolean single) throws java.io.IOException {
		Matrix2 matrix = new Matrix2();
		for (int row = 0; row < 4; row++)
			for (int column = 0; column < 4; column++)
				matrix.setElement(row, column, single ? in.readFloat() : in.readDouble());
		return matrix;
	}

	/** @return the inverse of the plane transform, or null when it has none (or is null) */
	public static geometry.Matrix3 invert(geometry.Matrix3 m) {
		if (m == null || m.determinant() == 0.0)
			return null;
		geometry.Matrix3 inverse = new geometry.Matrix3(m);
		inverse.invert();
		return inverse;
	}

	/** @return the inverse of the matrix */
	public static Matrix2 invert(Matrix2 m) {
		Matrix2 inverse = new Matrix2(m);
		inverse.invert();
		return inverse;
	}
}
