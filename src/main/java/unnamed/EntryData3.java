package unnamed;

/**
 * The entry of a context's editor that new items go into: an entry of the view tree that knows its context, and
 * so the store the items are added to and the bus that tells the views.
 */
public class EntryData3 extends EntryData {

	private final Context context;
	private final ViewConfig events = new ViewConfig();

	public EntryData3(Object config, Context context) {
		super(config);
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	/** @return the store the entry's items are added to */
	public DataStore getTree() {
		return context.getStore();
	}

	/** @return the bus that tells the views of the entry's changes */
	public ViewConfig getEvents() {
		return events;
	}
}
