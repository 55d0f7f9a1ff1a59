package unnamed;

/** A range of distances from the viewer, in metres, that a render surface covers. */
public class Range2 {
    private final double min;
    private final double max;

    public Range2(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }
}
