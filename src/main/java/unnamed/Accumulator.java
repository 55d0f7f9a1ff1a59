package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/** A double value that threads share: read and set atomically. */
public class Accumulator {
    private final AtomicLong bits;

    public Accumulator(double value) {
        bits = new AtomicLong(Double.doubleToLongBits(value));
    }

    public double get() {
        return Double.longBitsToDouble(bits.get());
    }

    public void set(double value) {
        bits.set(Double.doubleToLongBits(value));
    }
}
