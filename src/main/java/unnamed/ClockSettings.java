package unnamed;

/**
 * Measures whose values the program shows in a unit of their own.
 */
public enum ClockSettings {
	/** the diameter of pipes */
	PIPE_DIAM;

	private LengthUnit unit = LengthUnit.METRE;
	private boolean fixed;

	/**
	 * Sets the unit the measure is shown in.
	 *
	 * @param fixed whether the unit stays, rather than following the unit the user chooses
	 */
	public void setUnit(LengthUnit unit, boolean fixed) {
		this.unit = unit;
		this.fixed = fixed;
	}
}
