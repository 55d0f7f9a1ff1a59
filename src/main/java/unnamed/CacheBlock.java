package unnamed;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Map;

/**
 * A reusable buffer of points on their way from a source to the nodes of the index: each point with the node it
 * belongs to. The first block of a source carries the start marker, its last one the end marker.
 */
public class CacheBlock {

	public String name;
	public boolean startMarker;
	public boolean endMarker;

	private final ByteBuffer buffer;
	private final BatchSource[] nodes;
	private int count;
	private long cachedBytes;

	public CacheBlock(String name, ByteBuffer buffer, int capacity) {
		this.name = name;
		this.buffer = buffer;
		this.nodes = new BatchSource[capacity];
	}

	/** Empties the block for its next use. */
	public synchronized void reset() {
		buffer.clear();
		count = 0;
		cachedBytes = 0;
		name = "";
		startMarker = false;
		endMarker = false;
	}

	/**
	 * Adds the point (x, y, z, intensity as floats) of the numbered source for the node.
	 * @return whether the block is now full
	 */
	public synchronized boolean add(BatchSource node, float[] point, int sourceIndex) {
		for (int i = 0; i < 4; i++)
			buffer.putFloat(point[i]);
		buffer.putInt(sourceIndex);
		nodes[count++] = node;
		return isFull();
	}

	public synchronized boolean isFull() {
		return count >= nodes.length;
	}

	public synchronized int size() {
		return count;
	}

	/**
	 * Moves the block's points to the buffers of their nodes (made as needed); points of a node already written
	 * out to its own file are appended to that file instead (the cached bytes).
	 * @param readbuffer room for the bytes of the block
	 * @return the bytes moved into the buffers
	 */
	public synchronized int drainInto(Map<BatchSource, NodeBuffer> buffers, byte[] readbuffer) throws IOException {
		int bytesPerPoint = count == 0 ? 0 : buffer.position() / count;
		ByteBuffer data = buffer.duplicate();
		data.flip();
		data.get(readbuffer, 0, data.remaining());
		int read = 0;
		for (int i = 0; i < count; i++) {
			BatchSource node = nodes[i];
			if (node instanceof IndexNode)
				((IndexNode) node).addBytes(bytesPerPoint);
			if (node.getFile().exists()) {
				try (OutputStream out = new FileOutputStream(node.getFile(), true)) {
					out.write(readbuffer, i * bytesPerPoint, bytesPerPoint);
				}
				cachedBytes += bytesPerPoint;
				continue;
			}
			buffers.computeIfAbsent(node, NodeBuffer::new).write(readbuffer, i * bytesPerPoint, bytesPerPoint);
			read += bytesPerPoint;
		}
		return read;
	}

	/** @return the bytes of the last drain that went straight to the nodes' own files */
	public synchronized long getCachedBytes() {
		return cachedBytes;
	}

	/** @return the bytes of all points in the block */
	public synchronized long getTotalBytes() {
		return buffer.position();
	}

	/**
	 * Writes the buffer's points out of memory: to the stream, or when it is null appended to the node's own file.
	 */
	public static void writeOut(BatchSource source, OutputStream target, NodeBuffer buffer) throws IOException {
		if (target != null) {
			buffer.writeTo(target);
			return;
		}
		try (OutputStream out = new BufferedOutputStream(new FileOutputStream(source.getFile(), true))) {
			buffer.writeTo(out);
		}
	}

	@Override
	public String toString() {
		return name + " (" + count + ")";
	}
}
