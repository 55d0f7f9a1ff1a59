package unnamed;

/**
 * The amounts of memory, in GB, below which the program lowers its quality settings
 * (see {@link MemorySettings}).
 */
public enum MemoryThreshold {
	HIGH(6f),
	MEDIUM(3f),
	LOW(2f),
	VERYLOW(1f);

	private final float threshold;

	MemoryThreshold(float threshold) {
		this.threshold = threshold;
	}

	/** @return the amount of memory in GB */
	public float getThreshold() {
		return threshold;
	}
}
