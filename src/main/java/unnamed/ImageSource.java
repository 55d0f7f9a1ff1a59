package unnamed;

/**
 * Which image a rendering pass takes its pixels from.
 */
public enum ImageSource {
	/** the original colour image */
	ORIG,
	/** the depth (z) image */
	Z,
	/** where the image comes from is not known */
	UNKNOWN
}
