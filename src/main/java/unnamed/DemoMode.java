package unnamed;

/**
 * Which products an image run keeps.
 */
public enum DemoMode {
	/** Patch the panorama: all layers are kept. */
	DEMO_PATCH("Patch"),
	/** Flatten in high quality: all layers are kept. */
	DEMO_HQ_FLATTEN("High quality patch"),
	/** Fill the gaps with a flat colour, mixed with their surroundings. */
	VIRTUAL("Virtual fill"),
	/** Render the patched image into the view. */
	AUGMENT("Render");

	private final String label;

	DemoMode(String label) {
		this.label = label;
	}

	/** @return the name of the mode, as the user reads it */
	public String getLabel() {
		return Messages.get(label);
	}
}
