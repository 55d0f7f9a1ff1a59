/*
 * Holds a fixed pair of heights compared by value; the copy constructor takes both from another
 * range, and equals and hashCode use the same two fields.
 */
package unnamed;

import java.util.Objects;

/** The band of heights a map sheet shows: from the lowest to the highest, in metres. */
public class HeightRange {

    private final double min;
    private final double max;

    public HeightRange(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public HeightRange(HeightRange other) {
        this(other.min, other.max);
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    @Override
    public boolean equals(Object o) {
        // Double.compare makes NaN equal NaN and 0.0 differ from -0.0, which agrees with the
        // hashes Objects.hash gives the boxed values.
        return o instanceof HeightRange && Double.compare(min, ((HeightRange) o).min) == 0
                && Double.compare(max, ((HeightRange) o).max) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(min, max);
    }

    @Override
    public String toString() {
        // Prints as min..max, so 0.5 and 12.0 give "0.5..12.0".
        return min + ".." + max;
    }
}
