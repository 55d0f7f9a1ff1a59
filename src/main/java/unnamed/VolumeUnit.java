package unnamed;

/**
 * Units of volume.
 */
public enum VolumeUnit implements ListItem {
	METRE3,
	/** The model's own units, cubed: before the item's scale. */
	PIVOT;

	@Override
	public String getLabel() {
		return this == PIVOT ? "u³" : "m³";
	}

	@Override
	public double getFactor() {
		return 1.0;
	}
}
