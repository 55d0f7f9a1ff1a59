package unnamed;

/**
 * A report on a cylinder (pipe) detection: it started, failed, or found a pipe of a length in a number of segments.
 */
public class DetectionStatus extends Report {

	/** The length of the pipe found. */
	private double value;

	public void setValue(double value) {
		this.value = value;
	}

	/** @param count the segments of the pipe found */
	public void setCount(int count) {
		this.magnitude = count;
	}

	/** @param item the pipe found */
	public void setItem(ClassInfo item) {
		setSource(item);
	}

	@Override
	public String describe() {
		if (state == null) {
			return null;
		}
		switch (state) {
		case ONGOING:
			return Messages2.getMessage("detect.cylinder.ongoing");
		case DONE_SUCCESS:
			return Messages2.getMessage("detect.cylinder.done", value, (int) magnitude);
		case DONE_FAIL:
			return Messages2.getMessage("detect.cylinder.failed");
		default:
			return null;
		}
	}

	@Override
	public int getLevel() {
		return state == State.DONE_FAIL ? 2 : 3;
	}
}
