package unnamed;

/** Told of the states a task goes through (a {@link TaskChain} listens to its tasks). */
public interface MenuProvider {
	void onTaskCreate(TaskEvent event);

	void onTaskStart(TaskEvent event);

	void onTaskRetry(TaskEvent event);

	void onTaskComplete(TaskEvent event);

	void onTaskFailed(TaskEvent event);

	void onTaskSkipped(TaskEvent event);

	void onTaskCancelled(TaskEvent event);
}
