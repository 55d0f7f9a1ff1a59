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

	/** @return the name of the tier, as the user reads it */
	public String getLabel() {
		return Messages.get(name().charAt(0) + name().substring(1).toLowerCase(java.util.Locale.ROOT));
	}

	/** @return the tier of the place, from NONE at 0; the nearest tier outside the range */
	public static Quality fromIndex(int index) {
		Quality[] tiers = values();
		return tiers[Math.max(0, Math.min(tiers.length - 1, index))];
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
