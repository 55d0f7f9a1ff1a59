package unnamed;

/** The layout of a point in the index's blocks: x, y, z and intensity as floats, then the number of its source file. */
public enum Block {
	XYZI(20, "points.cache");

	private final int bytesPerPoint;
	private final String cacheFileName;

	Block(int bytesPerPoint, String cacheFileName) {
		this.bytesPerPoint = bytesPerPoint;
		this.cacheFileName = cacheFileName;
	}

	public int bytesPerPoint() {
		return bytesPerPoint;
	}

	/** @return the layout, which names the cache file */
	public Block getType() {
		return this;
	}

	public String getCacheFileName() {
		return cacheFileName;
	}
}
