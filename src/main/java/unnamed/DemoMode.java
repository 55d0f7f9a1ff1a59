package unnamed;

/**
 * Which products an image run keeps.
 */
public enum DemoMode {
	/** Patch the panorama: all layers are kept. */
	DEMO_PATCH,
	/** Flatten in high quality: all layers are kept. */
	DEMO_HQ_FLATTEN
}
