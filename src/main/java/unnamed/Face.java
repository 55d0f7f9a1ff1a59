package unnamed;

import java.util.stream.IntStream;
import java.util.stream.Stream;

import app.render.ContextHandle;

/**
 * Face data for OpenCL: points with x, y, z and an id.
 */
public class Face {
	/** User data of scene nodes that picks pass through. */
	public static final String NO_PICK = "noPick";

	/** x, y, z of each point. */
	private final float[] coords;
	private final int[] ids;
	private final ContextHandle contextHandle = new ContextHandle();

	public Face(float[] coords, int[] ids) {
		if (coords.length != 3 * ids.length) {
			throw new IllegalArgumentException("Expected 3 coordinates per id");
		}
		this.coords = coords;
		this.ids = ids;
	}

	/** Number of points. */
	public int faceCount() {
		return ids.length;
	}

	/** Streams every {@code step}-th point. */
	public Stream<Vertex> stream(int step) {
		return IntStream.iterate(0, i -> i < ids.length, i -> i + step).mapToObj(Vertex::new);
	}

	/** Key of the face's OpenCL buffers in the OpenCL cache. */
	public ContextHandle getContextHandle() {
		return contextHandle;
	}

	/** One point of the face. */
	public class Vertex {
		private final int index;

		Vertex(int index) {
			this.index = index;
		}

		public float getX() {
			return coords[3 * index];
		}

		public float getY() {
			return coords[3 * index + 1];
		}

		public float getZ() {
			return coords[3 * index + 2];
		}

		public int getId() {
			return ids[index];
		}
	}
}
