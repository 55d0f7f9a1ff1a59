/*
 * Ties a face to its cached OpenCL buffers: loading builds a buffer pair from the face, and
 * release frees that pair's buffers.
 */
package app.render;

import unnamed.Face;

/**
 * Cached OpenCL buffers of a face.
 */
public class ContextValue extends CacheFlags<ClBufferPair> {
	private final Face face;

	private ContextValue(Face face) {
		this.face = face;
	}

	public static ContextValue create(Face face) {
		return new ContextValue(face);
	}

	@Override
	protected ClBufferPair load() {
		return new ClBufferPair(face);
	}

	@Override
	protected long sizeOf(ClBufferPair pair) {
		// A pair missing either buffer counts as taking no memory.
		if (pair.getInputBuffer() == null || pair.getOutputBuffer() == null) {
			return 0L;
		}
		return pair.byteSize(false);
	}

	@Override
	protected void dispose(ClBufferPair pair) {
		if (pair.hasBuffers()) {
			pair.releaseBuffers();
		}
	}
}
