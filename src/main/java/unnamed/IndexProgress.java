package unnamed;

/** Told, from the indexer's threads, how far an index has come. The default logs it. */
public class IndexProgress {

	/**
	 * @param progress  the share of the points read, 0 to 1
	 * @param completed the share of the points written, 0 to 1
	 */
	public void accept(float progress, float completed) {
		Log.logger.debug(String.format("%.1f%% read, %.1f%% written", 100 * progress, 100 * completed));
	}

	/** @param name the source whose points now come in */
	public void onSource(String name) {
		Log.logger.debug(name);
	}
}
