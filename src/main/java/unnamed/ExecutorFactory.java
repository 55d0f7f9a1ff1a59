package unnamed;

import java.nio.file.Path;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Thread pools for the indexer's reading and writing. */
public final class ExecutorFactory {

	private ExecutorFactory() {
	}

	/** @return a pool for the work on the drive of the path, with a thread for each processor */
	public static ExecutorService forPath(Path path) {
		return Executors.newFixedThreadPool(Math.max(1, Runtime.getRuntime().availableProcessors()), r -> {
			Thread t = new Thread(r, "index " + path);
			t.setDaemon(true);
			return t;
		});
	}

	/** @return the threads left to the rest of the program */
	public static int reservedThreads() {
		return 1;
	}
}
