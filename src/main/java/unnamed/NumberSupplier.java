/*
 * Wraps another Number supplier and passes each get straight through to it; get never reads the
 * priority, stamp or flags fields.
 */
package unnamed;

import java.util.function.Supplier;

public class NumberSupplier implements Supplier<Number> {
    private final Supplier<Number> source;
    protected int priority;
    long stamp = 0L;
    int flags = 0x00;

    NumberSupplier(final Supplier<Number> source, final int priority) {
        this.source = source;
        this.priority = priority;
    }

    @Override
    public Number get() {
        return source.get();
    }
}
