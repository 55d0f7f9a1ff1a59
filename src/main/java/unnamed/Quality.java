package unnamed;

/**
 * Render quality tiers of the 3D view, each with the images its two passes draw from.
 */
public enum Quality {
	NONE(ImageSource.ORIG, ImageSource.ORIG),
	MEDIUM(ImageSource.Z, ImageSource.ORIG),
	HIGH(ImageSource.Z, ImageSource.Z);

	private final ImageSource primary;
	private final ImageSource secondary;

	Quality(ImageSource primary, ImageSource secondary) {
		this.primary = primary;
		this.secondary = secondary;
	}

	/** @return whether this is the given tier */
	public boolean matches(Quality other) {
		return this == other;
	}

	/** @return the image the first pass draws from */
	public ImageSource primarySource() {
		return primary;
	}

	/** @return the image the second pass draws from */
	public ImageSource secondarySource() {
		return secondary;
	}
}
