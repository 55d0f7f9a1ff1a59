package unnamed;

/**
 * A place taken in an {@link ObjectPool}; closing it gives the place back.
 */
public interface PoolLease extends AutoCloseable {

	@Override
	void close();
}
