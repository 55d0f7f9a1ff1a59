package unnamed;

/** Packs unit normals into one int. */
public final class Normalizer {

	private Normalizer() {
	}

	/**
	 * @param bits the bits each component gets (at most 10), as a signed fixed-point number
	 * @return the normal packed x first, z in the lowest bits
	 */
	public static int create(double x, double y, double z, int bits) {
		double length = Math.sqrt(x * x + y * y + z * z);
		if (length == 0) {
			return 0;
		}
		int max = (1 << (bits - 1)) - 1;
		int mask = (1 << bits) - 1;
		int px = (int) Math.round(x / length * max) & mask;
		int py = (int) Math.round(y / length * max) & mask;
		int pz = (int) Math.round(z / length * max) & mask;
		return (px << (2 * bits)) | (py << bits) | pz;
	}
}
