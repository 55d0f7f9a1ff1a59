package app.fisheye;

import org.jogamp.vecmath.Vector3d;

import geometry.Matrix2;

/**
 * A pose estimated for a frame (a 4x4 matrix), with the index it belongs to, the number of feature matches
 * that support it and its error (the share of matches that do not fit it).
 */
public class Evaluation {
	private final Matrix2 matrix;
	private int index = -1;
	private int matches;
	private double error;

	public Evaluation(Matrix2 matrix) {
		this.matrix = new Matrix2(matrix);
	}

	/** A pose supported by {@code matches} feature matches, of the reference {@code index}. */
	public Evaluation(Matrix2 matrix, int index, int matches, double error) {
		this(matrix);
		this.index = index;
		this.matches = matches;
		this.error = error;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public double getError() {
		return error;
	}

	public void setError(double error) {
		this.error = error;
	}

	/**
	 * Whether at least {@code minMatches} matches support the pose and its error is at most {@code maxError}
	 * (any error if {@code maxError} is negative).
	 */
	public boolean accept(int minMatches, double maxError) {
		return matches >= minMatches && (maxError < 0 || error <= maxError);
	}

	/** A copy of the pose matrix. */
	public Matrix2 toMatrix() {
		return new Matrix2(matrix);
	}

	/** The translation of the pose. */
	public Vector3d getTranslation() {
		Vector3d t = new Vector3d();
		matrix.get(t);
		return t;
	}

	/** The pose in words: translation and the rotation's angles about x, y, z in degrees. */
	public String describe() {
		Vector3d t = getTranslation();
		double ax = Math.toDegrees(Math.atan2(matrix.m21, matrix.m22));
		double ay = Math.toDegrees(Math.asin(Math.max(-1, Math.min(1, -matrix.m20))));
		double az = Math.toDegrees(Math.atan2(matrix.m10, matrix.m00));
		return String.format("t = (%.4f, %.4f, %.4f), angles = (%.2f, %.2f, %.2f)", t.x, t.y, t.z, ax, ay, az);
	}

	/** Two estimates of the same transform made one: their mean, entry by entry. */
	public static Matrix2 combine(Matrix2 a, Matrix2 b) {
		Matrix2 mean = new Matrix2(a);
		mean.add(b);
		mean.mul(0.5);
		return mean;
	}
}
