package app.fisheye;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jogamp.vecmath.Vector3d;
import org.opencv.calib3d.Calib3d;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.DMatch;
import org.opencv.core.KeyPoint;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDMatch;
import org.opencv.core.MatOfKeyPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.features2d.DescriptorMatcher;
import org.opencv.features2d.Feature2D;
import org.opencv.features2d.SIFT;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

import geometry.Matrix2;
import unnamed.ImageFormat;
import unnamed.Log;

/**
 * Feature matching of fisheye frames against reference shots, and the comparison of the poses it gives.
 */
public final class ImageUtil {
	/** Lowe's ratio: a match counts if it is clearly better than the second best. */
	private static final float RATIO = 0.75f;

	private ImageUtil() {
	}

	/** The feature detector and descriptor of the type. */
	public static Feature2D createDetector(FeatureType type) {
		switch (type) {
			case SIFT:
			default:
				return SIFT.create();
		}
	}

	/** A matcher for the descriptors of the type. */
	public static DescriptorMatcher matcherFor(FeatureType type) {
		switch (type) {
			case SIFT:
			default:
				return DescriptorMatcher.create(DescriptorMatcher.BRUTEFORCE);
		}
	}

	/**
	 * Reads a frame as a grey image.
	 *
	 * @return the image, empty (logged) if the file cannot be read
	 */
	public static Mat loadFrame(Path folder, String name, int index) {
		Mat image = Imgcodecs.imread(folder.resolve(name).toString(), Imgcodecs.IMREAD_GRAYSCALE);
		if (image.empty()) {
			Log.logger.warn("Frame " + index + ": cannot read " + folder.resolve(name));
		}
		return image;
	}

	/**
	 * Finds which of the reference shots {@code folder/format(prefix, r) + .jpg} (r from {@code references}) the
	 * frame shows best, and the frame's pose relative to it. At each scale (the images shrunk by that factor) the
	 * features of frame and reference are matched; the reference with the most good matches wins, and its
	 * matches, with the lens distortion undone, give the relative pose (essential matrix, RANSAC).
	 *
	 * @return the pose with the reference's index, the number of matches that fit it and the share that do not;
	 *         the identity with index -1 and no matches if nothing matches
	 */
	public static Evaluation evaluateFrame(Path folder, String prefix, int[] references, Feature2D detector,
			DescriptorMatcher matcher, Mat frame, CameraModel camera, float[] scales) {
		Evaluation best = new Evaluation(new Matrix2(), -1, 0, 1);
		if (frame.empty()) {
			return best;
		}
		int bestCount = 0;
		for (int reference : references) {
			Path file = folder.resolve(String.format(prefix, reference) + ImageFormat.JPG.getExtension());
			if (!Files.isRegularFile(file)) {
				continue;
			}
			Mat refImage = Imgcodecs.imread(file.toString(), Imgcodecs.IMREAD_GRAYSCALE);
			if (refImage.empty()) {
				continue;
			}
			for (float scale : scales) {
				List<Point> framePoints = new ArrayList<>();
				List<Point> refPoints = new ArrayList<>();
				matchFeatures(shrink(frame, scale), shrink(refImage, scale), detector, matcher, framePoints, refPoints);
				if (framePoints.size() <= bestCount || framePoints.size() < 5) {
					continue;
				}
				Evaluation pose = relativePose(framePoints, refPoints, camera, scale, reference);
				if (pose != null) {
					best = pose;
					bestCount = framePoints.size();
				}
			}
		}
		return best;
	}

	private static Mat shrink(Mat image, float scale) {
		if (scale == 1) {
			return image;
		}
		Mat small = new Mat();
		Imgproc.resize(image, small, new Size(image.cols() / scale, image.rows() / scale), 0, 0, Imgproc.INTER_AREA);
		return small;
	}

	/** The good matches (ratio test) between two images, as pairs of points. */
	private static void matchFeatures(Mat a, Mat b, Feature2D detector, DescriptorMatcher matcher,
			List<Point> pointsA, List<Point> pointsB) {
		MatOfKeyPoint keysA = new MatOfKeyPoint();
		MatOfKeyPoint keysB = new MatOfKeyPoint();
		Mat descA = new Mat();
		Mat descB = new Mat();
		detector.detectAndCompute(a, new Mat(), keysA, descA);
		detector.detectAndCompute(b, new Mat(), keysB, descB);
		if (descA.rows() < 2 || descB.rows() < 2) {
			return;
		}
		List<MatOfDMatch> knn = new ArrayList<>();
		matcher.knnMatch(descA, descB, knn, 2);
		KeyPoint[] ka = keysA.toArray();
		KeyPoint[] kb = keysB.toArray();
		for (MatOfDMatch pair : knn) {
			DMatch[] m = pair.toArray();
			if (m.length == 2 && m[0].distance < RATIO * m[1].distance) {
				pointsA.add(ka[m[0].queryIdx].pt);
				pointsB.add(kb[m[0].trainIdx].pt);
			}
		}
	}

	/** The pose of the frame relative to the reference from matched points; null if none can be found. */
	private static Evaluation relativePose(List<Point> framePoints, List<Point> refPoints, CameraModel camera,
			float scale, int reference) {
		MatOfPoint2f a = camera.undistort(new MatOfPoint2f(framePoints.toArray(new Point[0])), scale);
		MatOfPoint2f b = camera.undistort(new MatOfPoint2f(refPoints.toArray(new Point[0])), scale);
		Mat mask = new Mat();
		Mat e = Calib3d.findEssentialMat(a, b, 1.0, new Point(0, 0), Calib3d.RANSAC, 0.999, 1e-3, 1000, mask);
		if (e.empty() || e.rows() != 3) {
			return null;
		}
		Mat r = new Mat();
		Mat t = new Mat();
		int fitting = Calib3d.recoverPose(e, a, b, r, t, 1.0, new Point(0, 0), mask);
		double[] m = new double[16];
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 3; col++) {
				m[row * 4 + col] = r.get(row, col)[0];
			}
			m[row * 4 + 3] = t.get(row, 0)[0];
		}
		m[15] = 1;
		double error = 1.0 - (double) fitting / framePoints.size();
		return new Evaluation(new Matrix2(m), reference, fitting, error);
	}

	/**
	 * Finds the evaluations that agree with each other: each in turn is taken as the model, and the others within
	 * a disagreement of 0.5 (mean entry difference) of it agree. The largest agreeing set wins.
	 *
	 * @return the mean disagreement of the winning set and its frame indices; an infinite score if fewer than
	 *         {@code minCount} agree
	 */
	public static MatchResult match(List<Evaluation> evaluations, int minCount) {
		Set<Integer> bestSet = new HashSet<>();
		double bestScore = Double.POSITIVE_INFINITY;
		for (Evaluation model : evaluations) {
			Set<Integer> set = new HashSet<>();
			double sum = 0;
			for (Evaluation other : evaluations) {
				double d = meanError(model.toMatrix(), other.toMatrix());
				if (d < 0.5) {
					set.add(other.getIndex());
					sum += d;
				}
			}
			double score = sum / set.size();
			if (set.size() > bestSet.size() || set.size() == bestSet.size() && score < bestScore) {
				bestSet = set;
				bestScore = score;
			}
		}
		return new MatchResult(bestSet.size() >= minCount ? bestScore : Double.POSITIVE_INFINITY, bestSet);
	}

	/** The positions in the list of the two evaluations farthest apart. */
	public static int[] pickIndices(List<Evaluation> evaluations) {
		int[] best = { 0, Math.min(1, evaluations.size() - 1) };
		double far = -1;
		for (int i = 0; i < evaluations.size(); i++) {
			for (int j = i + 1; j < evaluations.size(); j++) {
				double d = distanceBetween(evaluations.get(i), evaluations.get(j), -1);
				if (d > far) {
					far = d;
					best = new int[] { i, j };
				}
			}
		}
		return best;
	}

	/** The distance between the translations of two poses: along one axis (0 to 2), or in space for -1. */
	public static double distanceBetween(Evaluation a, Evaluation b, int axis) {
		Vector3d d = a.getTranslation();
		d.sub(b.getTranslation());
		switch (axis) {
			case 0: return Math.abs(d.x);
			case 1: return Math.abs(d.y);
			case 2: return Math.abs(d.z);
			default: return d.length();
		}
	}

	/** The mean absolute difference of the upper 3x4 entries (rotation and translation) of two poses. */
	public static double meanError(Matrix2 a, Matrix2 b) {
		double sum = 0;
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 4; col++) {
				sum += Math.abs(a.getElement(row, col) - b.getElement(row, col));
			}
		}
		return sum / 12;
	}

	/** The largest absolute difference of the upper 3x4 entries (rotation and translation) of two poses. */
	public static double maxError(Matrix2 a, Matrix2 b) {
		double max = 0;
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 4; col++) {
				max = Math.max(max, Math.abs(a.getElement(row, col) - b.getElement(row, col)));
			}
		}
		return max;
	}
}
