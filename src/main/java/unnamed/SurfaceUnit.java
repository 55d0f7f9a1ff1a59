/*
 * Lists one area unit, square metres, with label m² and factor 1.
 */
package unnamed;

/**
 * Units of area.
 */
public enum SurfaceUnit implements ListItem {
	METRE2;

	@Override
	public String getLabel() {
		return "m²";
	}

	@Override
	public double getFactor() {
		return 1.0;
	}
}
