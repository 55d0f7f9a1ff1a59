package geometry;

/**
 * The pixels a traced outline covers in a panorama: columns x (left) to z (right), rows y (top) to w (bottom).
 */
public class TraceResult {
	public int x;
	public int y;
	public int z;
	public int w;

	public TraceResult(int x, int y, int z, int w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}
}
