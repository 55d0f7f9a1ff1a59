package unnamed;

import java.util.concurrent.Semaphore;

/**
 * A named pool of places that limits how many tasks use a resource at the same time (for
 * example how many picks run on a scene).
 */
public final class ObjectPool {

	private final String name;
	private final Semaphore places;

	private ObjectPool(String name, int size, boolean fair) {
		this.name = name;
		this.places = new Semaphore(size, fair);
	}

	/**
	 * @param name the pool's name, for the log
	 * @param size how many tasks may hold a place at once
	 * @param fair whether waiting tasks get places in the order they asked
	 */
	public static ObjectPool create(String name, int size, boolean fair) {
		return new ObjectPool(name, size, fair);
	}

	/** Waits for a place; close the lease to give it back. */
	public PoolLease acquire() {
		places.acquireUninterruptibly();
		return places::release;
	}

	@Override
	public String toString() {
		return name;
	}
}
