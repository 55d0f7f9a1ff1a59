package unnamed;

/**
 * How a run of an image task ended.
 */
public enum PublishResult {
	/** Finished, results stored. */
	SUCCESS,
	/** Not run yet. */
	UNKNOWN,
	/** The output size or pixel angle is not set. */
	VOLUME_PARAMS,
	/** No OpenCL device to run on. */
	OCL_NOT_READY,
	/** The OpenCL buffers could not be made or read back. */
	DL_BUFFERS,
	/** An input or an intermediate result is missing. */
	UNPREPARED,
	/** Projecting a tile failed. */
	PROJECTION,
	/** Nothing to do. */
	SKIPPED,
	/** Stopped by the user. */
	ABORT
}
