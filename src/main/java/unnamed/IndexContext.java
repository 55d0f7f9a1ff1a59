package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.LongConsumer;
import java.util.function.LongSupplier;

/**
 * One run of an indexer: its settings, the index's box, times, and what the cache file gets: a header (layout,
 * entry count, data length, then per node its id, place and length) followed by the nodes' data.
 *
 * @param <T> the kind of index built
 */
public class IndexContext<T> {

	/** Layout of a cache file whose header gives the place of each node's data */
	public static final int RANDOM_ACCESS_FILE = 1;

	public final IndexConfig config;
	public BoundingBox bounds;
	public int randomAccessFile;
	public int headerCount;
	public ByteArrayOutputStream headerStream;
	public long dataLength;
	/** Writes the nodes' data; returns the bytes written */
	public LongSupplier dataWriter;

	private final Class<T> type;
	private final T index;
	private long timestamp;
	private long finished;
	private byte[] header;

	public IndexContext(Class<T> type, T index, IndexConfig config) {
		this.type = type;
		this.index = index;
		this.config = config;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/** Forgets what a former run left. */
	public void reset() {
		bounds = null;
		randomAccessFile = 0;
		headerCount = 0;
		headerStream = null;
		dataLength = 0;
		dataWriter = null;
		header = null;
		finished = 0;
	}

	/** @return the index file: the name in the output folder, with the suffix .idx */
	public File getOutputFile() {
		return config.outputDir.resolve(config.name + ".idx").toFile();
	}

	/** Builds the cache file's header from the header entries. */
	public void writeHeader() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (DataOutputStream out = new DataOutputStream(bytes)) {
			out.writeInt(randomAccessFile);
			out.writeInt(headerCount);
			out.writeLong(dataLength);
			if (headerStream != null)
				headerStream.writeTo(out);
		}
		header = bytes.toByteArray();
	}

	/**
	 * Writes the header, then the data.
	 * @param written told the bytes written in all
	 * @return the bytes written
	 */
	public long writeData(DataOutputStream out, LongConsumer written) throws IOException {
		long n = 0;
		if (header != null) {
			out.write(header);
			n += header.length;
		}
		if (dataWriter != null)
			n += dataWriter.getAsLong();
		out.flush();
		written.accept(n);
		return n;
	}

	/** Marks the run done. */
	public void finish() {
		finished = System.currentTimeMillis();
	}

	/** Writes what the run made, key=value a line, beside the index file (suffix .properties). */
	public void save() {
		List<String> lines = new ArrayList<>();
		lines.add("index=" + type.getSimpleName());
		lines.add("name=" + config.name);
		lines.add("timestamp=" + timestamp);
		lines.add("finished=" + finished);
		if (bounds != null) {
			lines.add("min=" + bounds.getMin());
			lines.add("max=" + bounds.getMax());
		}
		lines.add("entries=" + headerCount);
		lines.add("dataLength=" + dataLength);
		try {
			Files.write(config.outputDir.resolve(config.name + ".properties"), lines);
		} catch (IOException e) {
			Log.logger.error(Log.describe(e));
		}
	}
}
