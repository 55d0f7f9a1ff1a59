package unnamed;

/** A change of a task's state, told to the chain it belongs to ({@link MenuProvider}). */
public class TaskEvent {
	private final Item data;

	public TaskEvent(Item data) {
		this.data = data;
	}

	/** @return the values of the event, by key; "task" holds the task */
	public Item getData() {
		return data;
	}
}
