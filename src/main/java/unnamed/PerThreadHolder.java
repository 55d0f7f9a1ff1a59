/*
 * Gives each thread its own instance, created lazily from a supplier, and records every instance
 * made, so all per-thread values stay reachable from one list.
 */
package unnamed;

import annotations.NotNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;

public class PerThreadHolder<T> {

    @NotNull
    protected final List<T> created;
    @NotNull
    protected final ThreadLocal<T> local;

    PerThreadHolder(Supplier<? extends T> creator) {
        this.created = Collections.synchronizedList(new ArrayList<T>());
        Supplier<? extends T> supplier = Objects.requireNonNull(creator);
        // Runs once per thread on its first get, adding the new instance to the synchronized
        // shared list.
        this.local = ThreadLocal.withInitial(() -> {
            T instance = supplier.get();
            this.created.add(instance);
            return instance;
        });
    }

    public T current() {
        return (T)this.local.get();
    }

    @NotNull
    public List<T> getCreated() {
        return this.created;
    }
}
