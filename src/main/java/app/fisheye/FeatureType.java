package app.fisheye;

/** The kinds of image features the frame matching can use. */
public enum FeatureType {
	/** Scale-invariant feature transform: float descriptors, compared by L2 distance. */
	SIFT
}
