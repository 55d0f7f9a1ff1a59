package unnamed;

/** The status of a {@link TaskChain}, told to its {@link ProgressListener}s. */
public class StatusEvent {
	private final Item data;

	public StatusEvent(Item data) {
		this.data = data;
	}

	/** @return the values of the event, by key */
	public Item getData() {
		return data;
	}
}
