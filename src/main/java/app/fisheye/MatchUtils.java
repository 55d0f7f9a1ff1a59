package app.fisheye;

import java.nio.file.Path;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

import app.render.Grid;

/**
 * Template matching of fisheye frames: templates are found in an image by normalised cross-correlation.
 */
public final class MatchUtils {
	private MatchUtils() {
	}

	/** Obfuscator predicate: null keeps the callers on their normal path. */
	public static String[] getFlags() {
		return null;
	}

	/**
	 * Reads the template {@code folder/name+suffix+extension} as a matrix of the given bits per channel (8 or 16)
	 * and channel count (1, 3 or 4).
	 *
	 * @return the template, empty if it cannot be read
	 */
	public static Mat loadTemplate(Path folder, String name, int bits, String suffix, int channels, String extension) {
		Mat image = Imgcodecs.imread(folder.resolve(name + suffix + extension).toString(), Imgcodecs.IMREAD_UNCHANGED);
		if (image.empty()) {
			return image;
		}
		int depth = bits <= 8 ? CvType.CV_8U : CvType.CV_16U;
		if (image.depth() != depth) {
			Mat converted = new Mat();
			double scale = depth == CvType.CV_8U && image.depth() == CvType.CV_16U ? 1 / 256.0
					: depth == CvType.CV_16U && image.depth() == CvType.CV_8U ? 256.0 : 1.0;
			image.convertTo(converted, depth, scale);
			image = converted;
		}
		return toChannels(image, channels);
	}

	/**
	 * Finds the template in the image (both as 8-bit grey); the grid of the image's distances (of any size: it is
	 * scaled onto the image) gives the match's coverage.
	 *
	 * @return the best place; a match of score and coverage 0 if the template is empty or larger than the image
	 */
	public static TemplateMatch match(Mat image, Mat template, Grid grid) {
		if (image.empty() || template.empty() || template.cols() > image.cols() || template.rows() > image.rows()) {
			return new TemplateMatch(0, 0, 0, 0);
		}
		Mat result = new Mat();
		Imgproc.matchTemplate(toGrey8(image), toGrey8(template), result, Imgproc.TM_CCOEFF_NORMED);
		Core.MinMaxLocResult best = Core.minMaxLoc(result);
		int x0 = (int) best.maxLoc.x;
		int y0 = (int) best.maxLoc.y;
		int covered = 0;
		for (int y = y0; y < y0 + template.rows(); y++) {
			for (int x = x0; x < x0 + template.cols(); x++) {
				if (grid.isSet(x * grid.getWidth() / image.cols(), y * grid.getHeight() / image.rows())) {
					covered++;
				}
			}
		}
		int coverage = (int) (100L * covered / ((long) template.rows() * template.cols()));
		return new TemplateMatch(x0, y0, best.maxVal, coverage);
	}

	/** The matrix with 1 (grey), 3 (BGR) or 4 (BGRA) channels. */
	private static Mat toChannels(Mat image, int channels) {
		int code;
		switch (image.channels() * 10 + channels) {
			case 13: code = Imgproc.COLOR_GRAY2BGR; break;
			case 14: code = Imgproc.COLOR_GRAY2BGRA; break;
			case 31: code = Imgproc.COLOR_BGR2GRAY; break;
			case 34: code = Imgproc.COLOR_BGR2BGRA; break;
			case 41: code = Imgproc.COLOR_BGRA2GRAY; break;
			case 43: code = Imgproc.COLOR_BGRA2BGR; break;
			default: return image;
		}
		Mat out = new Mat();
		Imgproc.cvtColor(image, out, code);
		return out;
	}

	/** An 8-bit grey copy of the matrix. */
	private static Mat toGrey8(Mat image) {
		Mat grey = toChannels(image, 1);
		if (grey.depth() != CvType.CV_8U) {
			Mat converted = new Mat();
			grey.convertTo(converted, CvType.CV_8U, grey.depth() == CvType.CV_16U ? 1 / 256.0 : 1.0);
			grey = converted;
		}
		return grey;
	}
}
