package unnamed;

/** How a bar of the plan's chart is drawn: filled, or filled and outlined. */
public enum FillMode {
	FILLED,
	FILLED_AND_HEDGE
}
