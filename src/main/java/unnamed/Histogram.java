package unnamed;

/**
 * Counts values in bins of equal width from a start value; the bins grow as values beyond them are added.
 */
public class Histogram {

	private int[] counts;
	private int size;
	private final double binWidth;
	private final double start;

	/**
	 * @param bins     the bins made at first
	 * @param binWidth the width of a bin
	 * @param start    the value the first bin starts at
	 */
	public Histogram(int bins, double binWidth, double start) {
		this.counts = new int[Math.max(1, bins)];
		this.binWidth = binWidth;
		this.start = start;
	}

	/** Counts the value in its bin; values before the start are not counted. */
	public void add(double value) {
		if (!(value >= start) || binWidth <= 0.0) {
			return;
		}
		int bin = (int) ((value - start) / binWidth);
		if (bin >= counts.length) {
			counts = java.util.Arrays.copyOf(counts, Math.max(bin + 1, 2 * counts.length));
		}
		counts[bin]++;
		size = Math.max(size, bin + 1);
	}

	/** @return the values counted in the bin */
	public int count(int bin) {
		return bin >= 0 && bin < size ? counts[bin] : 0;
	}

	/** @return the number of bins up to the last that holds a value */
	public int size() {
		return size;
	}
}
