package unnamed;

/** A band of heights (altitudes) whose tiles are wanted: from the lowest to the highest. */
public class TileRequest {

	private final int minAltitude;
	private final double maxAltitude;

	public TileRequest(int minAltitude, double maxAltitude) {
		this.minAltitude = minAltitude;
		this.maxAltitude = maxAltitude;
	}

	public int getMinAltitude() {
		return minAltitude;
	}

	public double getMaxAltitude() {
		return maxAltitude;
	}
}
