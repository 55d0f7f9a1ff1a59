package unnamed;

/**
 * The largest image the viewer works on.
 */
public enum GraphicsLimits {
	/** The size most OpenGL textures and OpenCL images allow. */
	DEFAULT(8192, 8192);

	private final int maxWidth;
	private final int maxHeight;

	GraphicsLimits(int maxWidth, int maxHeight) {
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
	}

	public int maxWidth() {
		return maxWidth;
	}

	public int maxHeight() {
		return maxHeight;
	}
}
