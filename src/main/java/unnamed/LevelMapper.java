package unnamed;

/**
 * Spreads a job over stages: each stage a range of a task's progress, in percent. The mapper starts in its first
 * stage; each new status ends the running stage and starts the next.
 */
public class LevelMapper {

	/** The range of the task the stages lie in. */
	private final Viewport range;
	/** The stages, in order. */
	private final Viewport[] levels;
	/** The index of the running stage. */
	private int level;

	/**
	 * @param range the range of the task the stages lie in
	 * @param levels the stages, in order
	 */
	public LevelMapper(Viewport range, Viewport[] levels) {
		this.range = range;
		this.levels = levels;
		this.level = 0;
	}

	/** @return the running stage */
	public Viewport getRange() {
		return levels[level];
	}

	/** Ends the running stage and starts the next (the last stays), which does what the status says. */
	public void setStatus(TextValue status) {
		if (level < levels.length - 1)
			level++;
		Log.logger.debug(range.getPosition().getX() + "-" + range.getPosition().getY() + "%: " + status);
	}
}
