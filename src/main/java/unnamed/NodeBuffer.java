package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** The points sorted into one node, held in memory until they are written; smaller buffers sort first. */
public class NodeBuffer implements Comparable<NodeBuffer> {

	private final BatchSource source;
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

	public NodeBuffer(BatchSource source) {
		this.source = source;
	}

	public BatchSource getSource() {
		return source;
	}

	public synchronized void write(byte[] data, int offset, int length) {
		bytes.write(data, offset, length);
	}

	public synchronized int size() {
		return bytes.size();
	}

	public synchronized void writeTo(OutputStream out) throws IOException {
		bytes.writeTo(out);
	}

	@Override
	public int compareTo(NodeBuffer other) {
		return Integer.compare(size(), other.size());
	}
}
