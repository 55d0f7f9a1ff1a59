package app.render;

/**
 * How a panorama image holds a grid of distances: its layout and how a pixel encodes a distance.
 */
public enum Orientation {
	/** No known layout: the image holds no distances. */
	UNDEFINED,
	/**
	 * Version 1: an equirectangular panorama (landscape, twice as wide as high) whose ARGB pixels hold the
	 * distance in millimetres, 0 where there is none.
	 */
	FORMAT_V1;

	/** Whether the image is a landscape (equirectangular) panorama with distances in its ARGB pixels. */
	public boolean isLandscape() {
		return this == FORMAT_V1;
	}

	/** The ARGB pixel of a distance in metres: millimetres, 0 for none or in a format without distances. */
	public int encode(double distance) {
		if (!isLandscape() || !(distance > 0) || Double.isInfinite(distance)) {
			return 0;
		}
		return (int) Math.min(0xFFFFFFFFL, Math.round(distance * 1000));
	}

	/** The distance in metres of an ARGB pixel, 0 for none. */
	public float decode(int argb) {
		return isLandscape() ? (float) ((argb & 0xFFFFFFFFL) / 1000.0) : 0f;
	}
}
