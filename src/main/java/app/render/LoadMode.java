package app.render;

/**
 * When a layer image asked for is read.
 */
public enum LoadMode {
	/** Start reading it in the background at once. */
	PRELOAD
}
