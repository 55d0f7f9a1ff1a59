package unnamed;

/**
 * Units of volume.
 */
public enum VolumeUnit implements ListItem {
	METRE3;

	@Override
	public String getLabel() {
		return "m³";
	}

	@Override
	public double getFactor() {
		return 1.0;
	}
}
