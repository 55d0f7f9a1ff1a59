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

	/** @return whether a candidate going from the one inclusion state to the other changes what is counted */
	public static boolean isStateChange(InclusionState from, InclusionState to) {
		return from != to;
	}

	/** x, y, z of each point. */
	private final float[] coords;
	private final int[] ids;
	private final ContextHandle contextHandle = new ContextHandle();
	private static final java.util.concurrent.atomic.AtomicLong NEXT_ID = new java.util.concurrent.atomic.AtomicLong();
	/** Number of the face, in the order faces were made. */
	private final long id = NEXT_ID.incrementAndGet();

	/** A face with no points, for point data that has none of its own. */
	public static final Face DEFAULT = new Face(new float[0], new int[0]);

	public Face(float[] coords, int[] ids) {
		if (coords.length != 3 * ids.length) {
			throw new IllegalArgumentException("Expected 3 coordinates per id");
		}
		this.coords = coords;
		this.ids = ids;
	}

	/** @return the number of the face, unique in the run and in the order faces were made */
	public long getId() {
		return id;
	}

	/** Number of points. */
	public int faceCount() {
		return ids.length;
	}

	/** Streams every {@code step}-th point. */
	public Stream<Vertex> stream(int step) {
		return IntStream.iterate(0, i -> i < ids.length, i -> i + step).mapToObj(Vertex::new);
	}

	/** @return the distance from the camera of the view to the nearest point of the face; infinite for no point */
	public double resolve(Condition view) {
		geometry.Position2 eye = view.getCameraPosition();
		double nearest = Double.POSITIVE_INFINITY;
		for (int i = 0; i < ids.length; i++) {
			double dx = coords[3 * i] - eye.x, dy = coords[3 * i + 1] - eye.y, dz = coords[3 * i + 2] - eye.z;
			nearest = Math.min(nearest, dx * dx + dy * dy + dz * dz);
		}
		return Math.sqrt(nearest);
	}

	/** @return the face's points, each made by the factory from its place and id */
	public <T> java.util.List<T> getCandidates(java.util.function.Function<CandidateBase, T> factory) {
		java.util.List<T> out = new java.util.ArrayList<>(ids.length);
		for (int i = 0; i < ids.length; i++)
			out.add(factory.apply(new CandidateBase(coords[3 * i], coords[3 * i + 1], coords[3 * i + 2], ids[i])));
		return out;
	}

	/** Lets go of the face's OpenCL buffers: takes them out of the OpenCL cache. */
	public void release() {
		app.render.AbstractCache.openClCache.release(this);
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
