package app.fisheye;

/** The lens models a {@link CameraModel} can undo. */
public enum DistortionType {
	/** The fisheye (equidistant) model with four coefficients k1…k4. */
	FISHEYE
}
