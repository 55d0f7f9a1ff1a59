package unnamed;

/**
 * A key of the labelled values a scene object shows in its property list.
 */
public interface FilterKey extends DataSource {

	/** @return the key's name */
	String name();

	/** @return the label of the key's option in a form: the message of its name */
	default Messages2 getLabel() {
		return new Messages2(name());
	}
}
