package unnamed;

/** The render budget of a 3D scene: how many points a frame may draw, and whether node boxes are drawn. */
public class TimeValue {

	private volatile long maxPoints = 10_000_000L;
	private volatile boolean showBoundingBox;

	/** @return the most points a frame draws */
	public long getMaxPoints() {
		return maxPoints;
	}

	public void setMaxPoints(long maxPoints) {
		this.maxPoints = maxPoints;
	}

	/** @return whether the boxes of the drawn nodes are drawn */
	public boolean isShowBoundingBox() {
		return showBoundingBox;
	}

	public void setShowBoundingBox(boolean showBoundingBox) {
		this.showBoundingBox = showBoundingBox;
	}
}
