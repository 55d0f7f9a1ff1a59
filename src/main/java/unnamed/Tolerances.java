package unnamed;

/**
 * The radius limits of a cylinder detection: when enabled, a fitted radius must lie between the least and the
 * greatest.
 */
public class Tolerances {

	private boolean enabled;
	private double min;
	private double max;

	public Tolerances(boolean enabled, double min, double max) {
		set(enabled, min, max);
	}

	public void set(boolean enabled, double min, double max) {
		this.enabled = enabled;
		this.min = min;
		this.max = max;
	}

	/** @return the least radius; 0 when the limits are off */
	public double getMin() {
		return enabled ? min : 0.0;
	}

	/** @return the greatest radius; unbounded when the limits are off */
	public double getMax() {
		return enabled ? max : Double.POSITIVE_INFINITY;
	}

	/** @return whether the radius lies within the limits */
	public boolean contains(double radius) {
		return radius >= getMin() && radius <= getMax();
	}
}
