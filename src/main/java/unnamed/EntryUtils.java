package unnamed;

/**
 * Finds what an entry of the view tree belongs to.
 */
public final class EntryUtils {

	private EntryUtils() {
	}

	/** @return the entry's context when it is of the type, else null */
	public static <T> T find(EntryData3 entry, Class<T> type) {
		if (entry == null || entry.getContext() == null)
			return null;
		return type.isInstance(entry.getContext()) ? type.cast(entry.getContext()) : null;
	}
}
