package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.Consumer;

/**
 * A text file of points for the indexer: one point a line, x y z and optionally the intensity, separated by blanks
 * or commas; lines that do not start with three numbers (a count line of a .pts file, comments) are skipped.
 */
public class SourceFile {

	private final File file;
	private final int index;
	private long pointCount = -1;

	/** @param index the number of the file's path in the index's path registry; -1 when it is not there */
	public SourceFile(File file, int index) {
		this.file = file;
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	public File getFile() {
		return file;
	}

	public String getName() {
		return file.getName();
	}

	/** @return the number of points the file holds (counted once) */
	public synchronized long getPointCount() {
		if (pointCount < 0) {
			long[] n = { 0 };
			try {
				read(p -> n[0]++);
			} catch (IOException e) {
				Log.logger.error(Log.describe(e));
				return n[0];
			}
			pointCount = n[0];
		}
		return pointCount;
	}

	/** Hands each point of the file, as {x, y, z, intensity}, to the consumer. */
	public void read(Consumer<float[]> points) throws IOException {
		try (BufferedReader reader = Files.newBufferedReader(file.toPath())) {
			String line;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.trim().split("[\\s,;]+");
				if (parts.length < 3)
					continue;
				try {
					float[] p = new float[4];
					for (int i = 0; i < 3; i++)
						p[i] = Float.parseFloat(parts[i]);
					p[3] = parts.length > 3 ? Float.parseFloat(parts[3]) : 0f;
					points.accept(p);
				} catch (NumberFormatException e) {
					// not a point line
				}
			}
		}
	}

	@Override
	public String toString() {
		return file.toString();
	}
}
