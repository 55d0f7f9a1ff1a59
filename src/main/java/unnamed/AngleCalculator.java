package unnamed;

import geometry.Matrix2;
import geometry.Point3;
import geometry.Vector3;

import org.jogamp.vecmath.AxisAngle4d;
import org.jogamp.vecmath.Matrix3d;

/**
 * Directions from angles, and rotations, in the station's frame (z up, azimuth from x towards y).
 */
public final class AngleCalculator {
	private AngleCalculator() {
	}

	/** Sets the point to the unit direction of the azimuth (yaw) and elevation (pitch), radians. */
	public static void toDirection(double yaw, double pitch, Point3 direction) {
		direction.set(Math.cos(pitch) * Math.cos(yaw), Math.cos(pitch) * Math.sin(yaw), Math.sin(pitch));
	}

	/**
	 * @return the rotation by the angle (radians) about the axis, both given in the frame whose axes are
	 *         xAxis, yAxis and zAxis (world directions), as a matrix on world coordinates
	 */
	public static Matrix2 build(Vector3 axis, double angle, Vector3 xAxis, Vector3 yAxis, Vector3 zAxis) {
		Matrix3d frame = new Matrix3d();
		frame.setColumn(0, xAxis);
		frame.setColumn(1, yAxis);
		frame.setColumn(2, zAxis);
		Matrix3d rotation = new Matrix3d();
		rotation.set(new AxisAngle4d(axis.x, axis.y, axis.z, angle));
		Matrix3d inverse = new Matrix3d(frame);
		inverse.invert();
		Matrix3d result = new Matrix3d();
		result.mul(frame, rotation);
		result.mul(inverse);
		Matrix2 matrix = new Matrix2();
		matrix.setIdentity();
		matrix.setRotation(result);
		return matrix;
	}
}
