package app.render;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.Log;

/**
 * A cached value: loads its content on first use, keeps it while it is used and releases it
 * when the cache is swept or trimmed, to load it again when it is needed.
 */
public abstract class CacheFlags<T> {
	private final List<CacheListener<? super T>> listeners = new CopyOnWriteArrayList<>();
	private T content;
	/** The content was set by hand and cannot be loaded again. */
	private boolean pinned;
	private IOException failure;
	private boolean expired;
	private volatile long lastAccess = System.currentTimeMillis();

	/** Loads the content from the key. */
	protected abstract T load() throws IOException;

	/** Memory taken by the content, in bytes. */
	protected long sizeOf(T content) {
		return 0L;
	}

	/** Frees what the content holds beyond the heap; called when it is released. */
	protected void dispose(T content) {
	}

	/** Returns the content, loading it if needed; null if it cannot be loaded. */
	public T get() {
		try {
			return fetch();
		} catch (IOException | RuntimeException e) {
			Log.logger.debug(this + ": " + e);
			return null;
		}
	}

	/** Returns the content, loading it if needed. */
	protected synchronized T fetch() throws IOException {
		lastAccess = System.currentTimeMillis();
		expired = false;
		if (content == null) {
			if (failure != null) {
				throw failure;
			}
			T loaded;
			try {
				loaded = load();
			} catch (IOException e) {
				failure = e;
				throw e;
			}
			if (loaded == null) {
				failure = new IOException("Nothing loaded for " + this);
				throw failure;
			}
			set(loaded, false);
		}
		return content;
	}

	/** Replaces the content; content set by hand is kept until it is replaced again. */
	protected synchronized void set(T value, boolean byHand) {
		if (content != null && content != value) {
			dispose(content);
		}
		content = value;
		pinned = byHand && value != null;
		failure = null;
		lastAccess = System.currentTimeMillis();
		if (value != null) {
			listeners.forEach(listener -> listener.changed(value));
		}
	}

	/** Adds a listener; it is told at once if the content is loaded. */
	public void addListener(CacheListener<? super T> listener) {
		listeners.add(listener);
		T current = content;
		if (current != null) {
			listener.changed(current);
		}
	}

	/** True if the content is available, loading it if needed. */
	public boolean isLoaded() {
		return get() != null;
	}

	public boolean isInMemory() {
		return content != null;
	}

	/** True if the last load failed. */
	public boolean isInvalid() {
		return failure != null;
	}

	/** True if the content is loaded and can be loaded again after a release. */
	public boolean isReleasable() {
		return content != null && !pinned;
	}

	/** True once the value has been unused past its expiry and can leave the cache. */
	public boolean isExpired() {
		return expired;
	}

	/**
	 * Drops the content so that it is loaded again on next use; without {@code force} content that
	 * listeners watch is kept.
	 *
	 * @return the bytes freed
	 */
	public synchronized long release(boolean force) {
		if (!isReleasable() || (!force && !listeners.isEmpty())) {
			return 0L;
		}
		T old = content;
		long size = sizeOf(old);
		content = null;
		dispose(old);
		return size;
	}

	/**
	 * Releases the value if it has not been used since {@code expiry}, and marks it expired
	 * if nothing holds it any more.
	 *
	 * @param expiry values last used before this time are released
	 * @param now    the time of the sweep
	 */
	public synchronized void update(long expiry, long now) {
		if (lastAccess >= expiry || lastAccess > now) {
			return;
		}
		release(false);
		expired = content == null && listeners.isEmpty();
	}

	@Override
	public String toString() {
		T current = content;
		String state = current != null ? sizeOf(current) + " bytes" : failure != null ? "invalid" : "not loaded";
		return getClass().getName() + "[" + state + "]";
	}

	/** Always true: a constant condition that keeps the callers on their normal path. */
	public static boolean isEnabled() {
		return true;
	}

	/** Always false: a constant condition that keeps the callers on their normal path. */
	public static boolean isStrict() {
		return false;
	}

	/** Always false: a constant condition that keeps the callers on their normal path. */
	public static boolean isStatsEnabled() {
		return false;
	}

	/** Always true: a constant condition that keeps the callers on their normal path. */
	public static boolean isStrictMode() {
		return true;
	}
}
