package unnamed;

/**
 * A source of form values whose changes are held until they are committed: rolling back drops them, reloading
 * reads the values anew.
 */
public interface EditableSource extends SourceFactory {

	/** Makes the changes held final. */
	void commit();

	/** Drops the changes held. */
	void rollback();

	/** Reads the values anew. */
	void reload();
}
