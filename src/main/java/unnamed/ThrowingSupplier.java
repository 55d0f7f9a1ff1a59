package unnamed;

@FunctionalInterface
public interface ThrowingSupplier<T> {
	T call() throws InterruptedException;
}
