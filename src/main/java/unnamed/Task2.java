package unnamed;

/**
 * A constraint of a task: a span of time in which its object is hidden, once or every day.
 */
public class Task2 {

	private static final long DAY = 24L * 3600L * 1000L;

	private final String id;
	private final String description;
	/** The time the constraint was set against: the task's start. */
	private final long base;
	private final boolean recurring;
	private final long startTime;
	private final long endTime;

	public Task2(String id, String description, long base, boolean recurring, long startTime, long endTime) {
		this.id = id;
		this.description = description;
		this.base = base;
		this.recurring = recurring;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public String getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}

	public long getBase() {
		return base;
	}

	public boolean isRecurring() {
		return recurring;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public long getDuration() {
		return endTime - startTime;
	}

	/**
	 * @return whether the object is hidden at the time: within the span, or, for a recurring
	 *         constraint from the task's start on, within the span's hours of any day
	 */
	public boolean hides(long time) {
		if (!recurring)
			return time >= startTime && time <= endTime;
		if (time < Math.min(base, startTime))
			return false;
		long length = getDuration();
		if (length >= DAY)
			return true;
		// the span's start at its clock time on the day of the time, or on the day before when that is later
		java.time.ZonedDateTime at = java.time.Instant.ofEpochMilli(time).atZone(java.time.ZoneId.systemDefault());
		java.time.ZonedDateTime start = at.with(java.time.Instant.ofEpochMilli(startTime).atZone(at.getZone()).toLocalTime());
		if (start.isAfter(at))
			start = start.minusDays(1);
		// and its end at its clock time: as many clock hours on, whatever change of the clocks lies between
		java.time.Duration clock = java.time.Duration.between(
				java.time.Instant.ofEpochMilli(startTime).atZone(at.getZone()).toLocalDateTime(),
				java.time.Instant.ofEpochMilli(endTime).atZone(at.getZone()).toLocalDateTime());
		return !at.isAfter(start.toLocalDateTime().plus(clock).atZone(at.getZone()));
	}
}
