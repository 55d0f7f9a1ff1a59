package app.fisheye;

import java.awt.image.BufferedImage;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

/**
 * Converts between Java images and OpenCV matrices of 8-bit BGRA pixels, keeping every byte.
 */
public final class BaseDockable {
	private BaseDockable() {
	}

	/** The image as an 8-bit, 4-channel BGRA matrix. */
	public static Mat toMat(BufferedImage image) {
		int w = image.getWidth();
		int h = image.getHeight();
		int[] argb = image.getRGB(0, 0, w, h, null, 0, w);
		byte[] bytes = new byte[w * h * 4];
		for (int i = 0; i < argb.length; i++) {
			bytes[4 * i] = (byte) argb[i];
			bytes[4 * i + 1] = (byte) (argb[i] >> 8);
			bytes[4 * i + 2] = (byte) (argb[i] >> 16);
			bytes[4 * i + 3] = (byte) (argb[i] >>> 24);
		}
		Mat mat = new Mat(h, w, CvType.CV_8UC4);
		mat.put(0, 0, bytes);
		return mat;
	}

	/**
	 * An 8-bit matrix of 1 (grey), 3 (BGR) or 4 (BGRA) channels as an ARGB image; without alpha the image is
	 * opaque.
	 */
	public static BufferedImage toImage(Mat mat) {
		int w = mat.cols();
		int h = mat.rows();
		int channels = mat.channels();
		if (mat.depth() != CvType.CV_8U || (channels != 1 && channels != 3 && channels != 4)) {
			throw new IllegalArgumentException("Not an 8-bit grey, BGR or BGRA matrix: " + mat);
		}
		Mat data = mat.isContinuous() ? mat : mat.clone();
		byte[] bytes = new byte[w * h * channels];
		data.get(0, 0, bytes);
		int[] argb = new int[w * h];
		for (int i = 0; i < argb.length; i++) {
			int p = i * channels;
			int b = bytes[p] & 0xFF;
			int g = channels == 1 ? b : bytes[p + 1] & 0xFF;
			int r = channels == 1 ? b : bytes[p + 2] & 0xFF;
			int a = channels == 4 ? bytes[p + 3] & 0xFF : 0xFF;
			argb[i] = a << 24 | r << 16 | g << 8 | b;
		}
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		image.setRGB(0, 0, w, h, argb, 0, w);
		return image;
	}
}
