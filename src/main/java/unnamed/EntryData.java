package unnamed;

/**
 * The data of a view entry: the group of the model it shows.
 */
public class EntryData implements Content {

	private final Object config;
	private BodyItem body;

	/**
	 * @param config the configuration the entry is shown with; null for the view's own
	 */
	public EntryData(Object config) {
		this.config = config;
	}

	/** @return the group of the model the entry shows, or null */
	public BodyItem getBody() {
		return body;
	}

	/** Sets the group of the model the entry shows. */
	public void setBody(BodyItem body) {
		this.body = body;
	}
}
