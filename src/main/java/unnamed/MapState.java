package unnamed;

/**
 * Where the image file of a {@link MapSheet} stands: a file of the user's own, or one the program keeps in a
 * building's cache, as taken (raw) or as published.
 */
public enum MapState {
	INCOMPLETE, RAW, PUBLISHED
}
