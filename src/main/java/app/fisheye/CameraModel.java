package app.fisheye;

import org.opencv.calib3d.Calib3d;
import org.opencv.core.Mat;
import org.opencv.core.MatOfFloat;
import org.opencv.core.MatOfPoint2f;

/**
 * A calibrated camera: its intrinsic matrix and lens distortion.
 */
public class CameraModel {
	private final Mat intrinsics;
	private final MatOfFloat distortion;
	/** The lens model; undistort() undoes the fisheye model, the one there is. */
	private final DistortionType type;

	/**
	 * @param intrinsics the 3x3 camera matrix (focal lengths and principal point, in pixels)
	 * @param distortion the distortion coefficients of the model
	 * @param type the lens model
	 */
	public CameraModel(Mat intrinsics, MatOfFloat distortion, DistortionType type) {
		this.intrinsics = intrinsics;
		this.distortion = distortion;
		this.type = type;
	}

	/**
	 * The pixels, taken at {@code scale} times smaller than the calibrated size, as normalised image
	 * coordinates (x / z, y / z of their rays) with the lens distortion undone.
	 */
	public MatOfPoint2f undistort(MatOfPoint2f pixels, float scale) {
		MatOfPoint2f full = new MatOfPoint2f();
		org.opencv.core.Core.multiply(pixels, new org.opencv.core.Scalar(scale, scale), full);
		MatOfPoint2f out = new MatOfPoint2f();
		Mat k = new Mat();
		intrinsics.convertTo(k, org.opencv.core.CvType.CV_64F);
		Mat d = new Mat();
		distortion.convertTo(d, org.opencv.core.CvType.CV_64F);
		// DistortionType.FISHEYE: the equidistant model of OpenCV's fisheye module.
		Calib3d.fisheye_undistortPoints(full, out, k, d);
		return out;
	}
}
