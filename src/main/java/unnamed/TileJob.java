package unnamed;

import java.util.List;

/**
 * One batch of a projection run, and the list its batch joins when it has been projected.
 */
public class TileJob {
	private final ProjectionBatch batch;
	private final List<ProjectionBatch> finished;
	/** Order of the job among others: lower runs later (monochrome point clouds: -2). */
	private final int priority;

	public TileJob(ProjectionBatch batch, List<ProjectionBatch> finished, int priority) {
		this.batch = batch;
		this.finished = finished;
		this.priority = priority;
	}

	public ProjectionBatch getNode() {
		return batch;
	}

	/** Records the batch as projected. */
	public void complete() {
		finished.add(batch);
	}

	@Override
	public String toString() {
		return batch + " [" + priority + "]";
	}
}
