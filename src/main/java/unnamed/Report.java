package unnamed;

/** A report on the progress of an automatic detection. */
public abstract class Report {

	protected Phase phase;
	protected State state;
	/** A count that the report tells, such as the points found; 0 for none. */
	protected double magnitude;
	protected Object source;

	public void setPhase(Phase phase) {
		this.phase = phase;
	}

	public void setState(State state) {
		this.state = state;
	}

	public void setSource(Object source) {
		this.source = source;
	}

	/** @return the report's text for the user */
	public abstract String describe();

	/** @return the report's importance */
	public abstract int getLevel();
}
