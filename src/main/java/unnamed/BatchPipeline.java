package unnamed;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

/**
 * Reads the point sources with worker threads and sorts their points, in blocks taken from the free list, into the
 * leaves of the index tree; full blocks go to the outbox, which the indexer's writer empties.
 */
public class BatchPipeline {

	/** Set while memory is short: the workers wait */
	public volatile boolean throttled;

	private final ExecutorService executor;
	private final int chunkSize;
	private final Queue<CacheBlock> outbox;
	private final ArrayList<CacheBlock> freeBlocks;
	private final IndexConfig config;
	private final IndexNode root;
	private final AtomicLong done = new AtomicLong();
	private volatile long total;
	private volatile boolean running;
	private volatile Exception error;
	private IndexProgress listener;
	private Consumer<String> printer;

	public BatchPipeline(ExecutorService executor, int chunkSize, Queue<CacheBlock> outbox, ArrayList<CacheBlock> freeBlocks,
			IndexConfig config, BatchSource root) {
		this.executor = executor;
		this.chunkSize = chunkSize;
		this.outbox = outbox;
		this.freeBlocks = freeBlocks;
		this.config = config;
		this.root = (IndexNode) root;
	}

	public void setListener(IndexProgress listener, Consumer<String> printer) {
		this.listener = listener;
		this.printer = printer;
	}

	/**
	 * Starts the workers on the sources.
	 * @param total   the points of all sources
	 * @param threads the number of workers
	 * @return done when all sources are read
	 */
	public CompletableFuture<Void> start3(ArrayDeque<SourceFile> sources, long total, int maxBlocks, int threads) {
		this.total = total;
		running = true;
		List<CompletableFuture<Void>> workers = new ArrayList<>();
		for (int i = 0; i < Math.max(1, threads); i++)
			workers.add(CompletableFuture.runAsync(() -> work(sources), executor));
		return CompletableFuture.allOf(workers.toArray(new CompletableFuture[0])).whenComplete((v, e) -> running = false);
	}

	private void work(ArrayDeque<SourceFile> sources) {
		while (error == null) {
			SourceFile source;
			synchronized (sources) {
				source = sources.poll();
			}
			if (source == null)
				return;
			try {
				read(source);
			} catch (IOException | InterruptedException e) {
				error = e;
				if (printer != null)
					printer.accept(source + ": " + e.getMessage());
			}
		}
	}

	private void read(SourceFile source) throws IOException, InterruptedException {
		CacheBlock[] block = { takeBlock(source.getName()) };
		block[0].startMarker = true;
		int stride = Math.max(1, config.stride);
		long[] n = { 0 };
		try {
			source.read(p -> {
				if (n[0]++ % stride != 0)
					return;
				done.incrementAndGet();
				IndexNode leaf = root.leafFor(p[0], p[1], p[2]);
				if (leaf == null)
					return;
				if (block[0].add(leaf, p, source.getIndex())) {
					outbox.add(block[0]);
					try {
						block[0] = takeBlock(source.getName());
					} catch (InterruptedException e) {
						throw new IllegalStateException(e);
					}
				}
			});
		} catch (IllegalStateException e) {
			if (e.getCause() instanceof InterruptedException)
				throw (InterruptedException) e.getCause();
			throw e;
		} catch (IOException e) {
			outbox.add(block[0]);
			throw e;
		}
		block[0].endMarker = true;
		outbox.add(block[0]);
		if (listener != null)
			listener.accept(getProgress(), 0f);
	}

	/** @return a free block for the source, waiting for one while there is none or memory is short */
	private CacheBlock takeBlock(String name) throws InterruptedException {
		while (true) {
			CacheBlock block = throttled ? null : PointCloudIndexer.pollBlock(freeBlocks);
			if (block != null) {
				block.reset();
				block.name = name;
				return block;
			}
			Thread.sleep(10);
		}
	}

	public boolean isRunning() {
		return running;
	}

	/** @return the share of the points read, 0 to 1 */
	public float getProgress() {
		return total <= 0 ? 1f : Math.min(1f, (float) done.get() / total);
	}

	/** @return the points the pipeline has to read, all told: the indexer's count of points to index */
	public long getRemaining() {
		return total;
	}

	/** @return the full blocks waiting to be written */
	public Queue<CacheBlock> getOutbox() {
		return outbox;
	}

	public boolean hasError() {
		return error != null;
	}

	public Exception getError() {
		return error;
	}
}
