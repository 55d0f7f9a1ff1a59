/*
 * Writes an index's header to a stream as UTF-8 text, one key=value per line: name, type, format,
 * box corners, grid length, point distance, size mode, bytes per point, then each entry of the
 * header info.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import geometry.Position2;

/** Writes the text header of an index file: its box, node size, layout and the header values, key=value a line. */
public final class IndexHeaderWriter {

	private IndexHeaderWriter() {
	}

	public static void write(BoundingBox bounds, OutputStream out, int gridLength, SizeMode sizeMode, IndexConfig config,
			HeaderInfo info) throws IOException {
		// Closing this writer also closes the caller's stream, so nothing more can be written to
		// it afterwards.
		try (PrintWriter writer = new PrintWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8))) {
			Position2 min = bounds.getMin();
			Position2 max = bounds.getMax();
			writer.println("name=" + config.name);
			writer.println("type=" + config.indexType);
			writer.println("format=" + config.format);
			writer.println("min=" + min.x + " " + min.y + " " + min.z);
			writer.println("max=" + max.x + " " + max.y + " " + max.z);
			writer.println("gridLength=" + gridLength);
			writer.println("pointDistance=" + config.pointDistance);
			writer.println("sizeMode=" + sizeMode);
			writer.println("bytesPerPoint=" + config.block.bytesPerPoint());
			for (Map.Entry<String, Object> e : info.entrySet())
				writer.println(e.getKey() + "=" + e.getValue());
			// PrintWriter hides its I/O errors, so a failed write shows only through checkError,
			// which flushes first; the index name becomes the message.
			if (writer.checkError())
				throw new IOException(config.name);
		}
	}
}
