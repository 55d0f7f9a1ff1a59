package app.render;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A daemon thread of the caches' shared pool; it is active while it runs a cache task.
 */
public class CacheThread extends Thread {
	private static final AtomicInteger count = new AtomicInteger();
	private static final ExecutorService pool =
		Executors.newFixedThreadPool(AbstractCache.defaultThreadCount(), CacheThread::new);

	/** Runs cache tasks on the pool. */
	public static final Executor executor = task -> pool.execute(() -> {
		CacheThread thread = (CacheThread) Thread.currentThread();
		thread.active = true;
		try {
			task.run();
		} finally {
			thread.active = false;
		}
	});

	private volatile boolean active;

	private CacheThread(Runnable target) {
		super(target, "cache-" + count.incrementAndGet());
		setDaemon(true);
	}

	/** True if the thread is a cache thread running a cache task. */
	public static boolean isActive(Thread thread) {
		return thread instanceof CacheThread && ((CacheThread) thread).active;
	}
}
