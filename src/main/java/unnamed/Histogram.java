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

	/**
	 * Draws the counts as bars, one bar a bin, for the bins whose values lie from {@code min} to {@code max}.
	 *
	 * @param height the height of the image, pixels
	 * @param color the colour of the bars; null for blue
	 * @param shaded whether the bars grow lighter from bottom to top
	 * @param barWidth the width of a bar, pixels
	 * @param spikes how strongly the top of each bar is marked with a line (0 none, 1 opaque)
	 * @param logScale whether the heights are logarithmic
	 */
	public java.awt.image.BufferedImage toImage(int height, java.awt.Color color, boolean shaded, int barWidth,
			double spikes, long min, long max, boolean logScale) {
		int first = (int) Math.max(0, Math.floor((min - start) / binWidth));
		int last = (int) Math.max(first, Math.ceil((max - start) / binWidth) - 1);
		int bins = last - first + 1;
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(Math.max(1, bins * barWidth), height,
				java.awt.image.BufferedImage.TYPE_INT_ARGB);
		java.awt.Graphics2D g = image.createGraphics();
		java.awt.Color bar = color == null ? java.awt.Color.BLUE : color;
		int top = 0;
		for (int bin = first; bin <= last; bin++)
			top = Math.max(top, count(bin));
		double scale = logScale ? Math.log1p(top) : top;
		for (int bin = first; bin <= last && scale > 0; bin++) {
			int n = count(bin);
			int h = (int) Math.round(height * (logScale ? Math.log1p(n) : n) / scale);
			int x = (bin - first) * barWidth;
			if (shaded)
				g.setPaint(new java.awt.GradientPaint(0, height, bar, 0, height - h, bar.brighter().brighter()));
			else
				g.setColor(bar);
			g.fillRect(x, height - h, barWidth, h);
			if (spikes > 0 && n > 0) {
				g.setColor(new java.awt.Color(0f, 0f, 0f, (float) Math.min(1, spikes)));
				g.drawLine(x, height - h, x + barWidth - 1, height - h);
			}
		}
		g.dispose();
		return image;
	}

	/** @return the number of bins up to the last that holds a value */
	public int size() {
		return size;
	}
}
