package app.fisheye;

import geometry.Matrix2;

/**
 * The calibrated pose of one camera shot: its rotation and translation in the calibration's frame.
 */
public class CalibrationEntry {
	private final int id;
	private final int frame;
	private final double[] rotation;
	private final double[] translation;

	/**
	 * @param id the camera's id in the calibration file
	 * @param frame the frame (image) number the camera shot
	 * @param rotation the 3x3 rotation, row by row
	 * @param translation the translation (x, y, z)
	 */
	public CalibrationEntry(int id, int frame, double[] rotation, double[] translation) {
		this.id = id;
		this.frame = frame;
		this.rotation = rotation.clone();
		this.translation = translation.clone();
	}

	/** The pose as a 4x4 matrix: [rotation | translation]. */
	public Matrix2 getMatrix() {
		double[] r = rotation;
		double[] t = translation;
		return new Matrix2(new double[] {
				r[0], r[1], r[2], t[0],
				r[3], r[4], r[5], t[1],
				r[6], r[7], r[8], t[2],
				0, 0, 0, 1 });
	}

	@Override
	public String toString() {
		return "camera " + id + " (frame " + frame + ")";
	}
}
