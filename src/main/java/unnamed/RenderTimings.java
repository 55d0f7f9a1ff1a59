package unnamed;

import java.util.DoubleSummaryStatistics;

/** The times of all 3D scenes' frames and node look-ups, in seconds. */
public final class RenderTimings {

	private static final DoubleSummaryStatistics renderTimes = new DoubleSummaryStatistics();
	private static final DoubleSummaryStatistics seekTimes = new DoubleSummaryStatistics();

	private RenderTimings() {
	}

	/** @return the times taken to draw a frame, seconds */
	public static DoubleSummaryStatistics getRenderTimes() {
		return renderTimes;
	}

	/** @return the times taken to find the nodes of a frame, seconds */
	public static DoubleSummaryStatistics getSeekTimes() {
		return seekTimes;
	}
}
