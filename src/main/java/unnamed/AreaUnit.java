package unnamed;

/** Units of area. */
public enum AreaUnit implements ListItem {
	METRE2("m²"),
	/** The model's own units, squared: before the item's scale. */
	PIVOT("u²");

	private final String label;

	AreaUnit(String label) {
		this.label = label;
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public double getFactor() {
		return 1.0;
	}
}
